/*
 * Holds what the check-out feedback panel offers, filled once by the constructor.
 */
package com.norreria.attendanceview.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The feedback offered with a check-out: emojis, keywords and the panel config by name.
 */
public class FeedbackAttendanceOut implements Serializable {

    /**
     * The constructor keeps the given lists and map, not copies, and the getters return them, so a
     * keyword's selected flag set through one holder is seen by all.
     */
    private ArrayList<Emoji> emojis;
    private ArrayList<Keyword> keywords;
    /**
     * Keyed by panel part name; get returns null for a name that is not present.
     */
    private HashMap<String, Config> config;

    public FeedbackAttendanceOut(ArrayList<Emoji> emojis, ArrayList<Keyword> keywords, HashMap<String, Config> config) {
        this.emojis = emojis;
        this.keywords = keywords;
        this.config = config;
    }

    public ArrayList<Emoji> getEmojis() {
        return emojis;
    }

    public ArrayList<Keyword> getKeywords() {
        return keywords;
    }

    public HashMap<String, Config> getConfig() {
        return config;
    }
}
