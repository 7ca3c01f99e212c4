/*
 * Carries one activity record between the local table and the screens as nine String values. Each
 * value sits behind a plain getter and setter with no checks, conversion or defaults.
 */
package com.valdatia.omspipedrive.model;

/**
 * Plain holder for a row of the local activity table; every field is a String.
 */
public class ContactActivityModel {

    /**
     * The fields are package-private, so code in the model package can read or write them without
     * the accessors. Each starts as null until its setter runs.
     */
    String contact;
    String actDate;
    String actTime;
    String actDuration;
    String assigned;
    String note;
    String personName;
    String organizationName;
    /**
     * dealTiltle keeps that spelling in both accessor names, so callers must use getDealTiltle and
     * setDealTiltle.
     */
    String dealTiltle;

    /**
     * The getters return the stored reference as is, including null when the setter was never
     * called.
     */
    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getActDate() {
        return actDate;
    }

    public void setActDate(String actDate) {
        this.actDate = actDate;
    }

    public String getActTime() {
        return actTime;
    }

    public void setActTime(String actTime) {
        this.actTime = actTime;
    }

    public String getActDuration() {
        return actDuration;
    }

    public void setActDuration(String actDuration) {
        this.actDuration = actDuration;
    }

    public String getAssigned() {
        return assigned;
    }

    public void setAssigned(String assigned) {
        this.assigned = assigned;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getDealTiltle() {
        return dealTiltle;
    }

    public void setDealTiltle(String dealTiltle) {
        this.dealTiltle = dealTiltle;
    }
}
