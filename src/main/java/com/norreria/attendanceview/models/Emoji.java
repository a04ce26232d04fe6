/*
 * One emoji offered for feedback: id, unicode text and title, set in the constructor and only read
 * afterwards.
 */
package com.norreria.attendanceview.models;

import java.io.Serializable;

public class Emoji implements Serializable {

    private Integer id;
    private String unicode;
    private String title;

    public Emoji(Integer id, String unicode, String title) {
        this.id = id;
        this.unicode = unicode;
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getTitle() {
        return title;
    }
}
