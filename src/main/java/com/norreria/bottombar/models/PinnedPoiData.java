/*
 * Immutable holder of one pinned point of interest. The constructor sets all six fields once and
 * there are no setters, so an instance never changes after it is built.
 */
package com.norreria.bottombar.models;

/**
 * A point of interest pinned to the bottom bar, as the stored user data lists it.
 */
public class PinnedPoiData {

    private int m_id;
    private String m_title;
    private String m_type;
    private String m_searchTag;
    private String m_icon;
    private boolean m_cameraMovementRestricted;

    /**
     * Stores each argument as given with no checks, so title, type, search tag and icon may be
     * null.
     */
    public PinnedPoiData(int id, String title, String type, String searchTag, String icon, boolean cameraMovementRestricted) {
        m_id = id;
        m_title = title;
        m_type = type;
        m_searchTag = searchTag;
        m_icon = icon;
        m_cameraMovementRestricted = cameraMovementRestricted;
    }

    public int getId() { return m_id; }

    public String getTitle() { return m_title; }

    public String getType() { return m_type; }

    public String getSearchTag() { return m_searchTag; }

    public String getIcon() { return m_icon; }

    public boolean getCameraMovementRestricted() { return m_cameraMovementRestricted; }
}
