package com.norreria.mobileexampleapp.contactservices.models;

/**
 * One employee number or address from the contacts endpoint, with the point of interest (PID and its
 * POI sets) that the synced contact links to.
 */
public class Contact {

    private String m_pid;
    private String m_poiSets;
    private String m_mobileNumber;
    private String m_multipleNumbers;
    private String m_email;

    public String getPID() { return m_pid; }

    public void setPID(String pid) { m_pid = pid; }

    public String getPoiSets() { return m_poiSets; }

    public void setPoiSets(String poiSets) { m_poiSets = poiSets; }

    public String getMobileNumber() { return m_mobileNumber; }

    public void setMobileNumber(String mobileNumber) { m_mobileNumber = mobileNumber; }

    /** All of the employee's numbers, comma separated as the server sends them. */
    public String getMultipleNumbers() { return m_multipleNumbers; }

    public void setMultipleNumbers(String multipleNumbers) { m_multipleNumbers = multipleNumbers; }

    public String getEmail() { return m_email; }

    public void setEmail(String email) { m_email = email; }
}
