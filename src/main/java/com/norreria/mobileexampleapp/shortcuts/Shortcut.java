/*
 * Mutable bean filled through setters. Every field starts null, including the boxed count, so
 * getCount returns null until setCount is called.
 */
package com.norreria.mobileexampleapp.shortcuts;

/**
 * A point of interest that the user opened, with its use count; ShortcutsPersistentState keeps the
 * list as JSON.
 */
public class Shortcut {

    private String m_title;
    private String m_subTitle;
    private String m_pid;
    private String m_iconId;
    private String m_poiSets;
    /**
     * Boxed so it can be null before it is set; unboxing an unset count into an int throws
     * NullPointerException.
     */
    private Integer m_count;

    public String getTitle() { return m_title; }

    public void setTitle(String title) { m_title = title; }

    public void setSubTitle(String subTitle) { m_subTitle = subTitle; }

    public String getPID() { return m_pid; }

    public void setPID(String pid) { m_pid = pid; }

    public String getIconId() { return m_iconId; }

    public void setIconId(String iconId) { m_iconId = iconId; }

    public String getPoiSets() { return m_poiSets; }

    public void setPoiSets(String poiSets) { m_poiSets = poiSets; }

    public Integer getCount() { return m_count; }

    /**
     * Takes a primitive int, so once set the count cannot be cleared back to null through this
     * method.
     */
    public void setCount(int count) { m_count = count; }
}
