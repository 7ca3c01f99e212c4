/*
 * Carries one deal activity as six String values between the dealactivity table and the screens,
 * with no checks or conversion.
 */
package com.valdatia.omspipedrive.model;

/**
 * Plain holder for a row of the dealactivity table; every field is a String.
 */
public class dealActivityModel {

    /**
     * The fields are package-private and start as null.
     */
    String contactPerson;
    String organizationName;
    String dealTitle;
    String dealValue;
    String dealDate;
    String dealStage;

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getDealTitle() {
        return dealTitle;
    }

    public void setDealTitle(String dealTitle) {
        this.dealTitle = dealTitle;
    }

    public String getDealValue() {
        return dealValue;
    }

    public void setDealValue(String dealValue) {
        this.dealValue = dealValue;
    }

    /**
     * dealDate and dealStage have getters but no setters. They stay null unless code in this
     * package assigns the fields directly.
     */
    public String getDealDate() {
        return dealDate;
    }

    public String getDealStage() {
        return dealStage;
    }
}
