/*
 * A keyword's id and title are fixed at construction; only the selected flag changes afterwards.
 */
package com.norreria.attendanceview.models;

import java.io.Serializable;

/**
 * A feedback keyword; the selected flag is the feedback panel's own state.
 */
public class Keyword implements Serializable {

    private Integer id;
    private String title;
    /**
     * Starts false for each new keyword, so nothing is selected until setSelected is called.
     */
    private Boolean selected = false;

    public Keyword(Integer id, String title) {
        this.id = id;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
