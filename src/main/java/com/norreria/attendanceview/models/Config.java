package com.norreria.attendanceview.models;

import java.io.Serializable;

/**
 * Settings of one feedback panel part, keyed by name: whether it shows, its message, and whether
 * it must be filled.
 */
public class Config implements Serializable {

    private Integer id;
    private String name;
    private String message;
    private Boolean display;
    private Boolean mandatory;

    public Config(Integer id, String name, String message, Boolean display, Boolean mandatory) {
        this.id = id;
        this.name = name;
        this.message = message;
        this.display = display;
        this.mandatory = mandatory;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getDisplay() {
        return display;
    }

    public Boolean getMandatory() {
        return mandatory;
    }
}
