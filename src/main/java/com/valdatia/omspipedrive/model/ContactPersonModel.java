/*
 * Mutable holder for one contact person: identity, contact and personal details, the linked
 * organization, deal figures, next activity date, and pending and solved values. It has no logic
 * beyond getters and setters and stores every value as a String without checks. Nulls and unparsed
 * numbers therefore pass straight through to whoever reads them.
 */
package com.valdatia.omspipedrive.model;

public class ContactPersonModel {

    /**
     * The identifier is kept as text; setId stores it unchanged.
     */
    String id;
    String PersonName;
    String PersonAddress;
    String PersonTelephone;
    String PersonImage;
    String status;
    String PersonEmail;
    String Gender;
    String OrgInvolvedID;
    String Designation;
    String Nationality;
    String CitizenShipNo;
    /**
     * Displayid is a separate field from id, so setting one never updates the other.
     */
    String Displayid;
    String Organization;
    /**
     * Deal figures are Strings, so a count of three is held as "3" and must be parsed before any
     * arithmetic or numeric comparison.
     */
    String WonDeal;
    String OpenDeal;
    String LostDeal;
    /**
     * The next activity date is raw text, so ordering contacts by it compares strings, not dates.
     */
    String NextActivityDate;
    String Pending;
    String Solved;

    /**
     * Leaves every field null; callers fill it in through the setters.
     */
    public ContactPersonModel(){

    }

    /**
     * Sets only the name and id, in that parameter order, and leaves all other fields null.
     */
    public ContactPersonModel(String personName, String id) {
        this.PersonName = personName;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        this.PersonName = personName;
    }

    public String getPersonAddress() {
        return PersonAddress;
    }

    public void setPersonAddress(String personAddress) {
        this.PersonAddress = personAddress;
    }

    public String getPersonTelephone() {
        return PersonTelephone;
    }

    public void setPersonTelephone(String personTelephone) {
        this.PersonTelephone = personTelephone;
    }

    public String getPersonImage() {
        return PersonImage;
    }

    public void setPersonImage(String personImage) {
        this.PersonImage = personImage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPersonEmail() {
        return PersonEmail;
    }

    public void setPersonEmail(String personEmail) {
        this.PersonEmail = personEmail;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getOrgInvolvedID() {
        return OrgInvolvedID;
    }

    public void setOrgInvolvedID(String orgInvolvedID) {
        OrgInvolvedID = orgInvolvedID;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getCitizenShipNo() {
        return CitizenShipNo;
    }

    public void setCitizenShipNo(String citizenShipNo) {
        CitizenShipNo = citizenShipNo;
    }

    public String getDisplayid() {
        return Displayid;
    }

    public void setDisplayid(String displayid) {
        Displayid = displayid;
    }

    public String getOrganization() {
        return Organization;
    }

    public void setOrganization(String organization) {
        Organization = organization;
    }

    public String getWonDeal() {
        return WonDeal;
    }

    public void setWonDeal(String wonDeal) {
        WonDeal = wonDeal;
    }

    public String getOpenDeal() {
        return OpenDeal;
    }

    public void setOpenDeal(String openDeal) {
        OpenDeal = openDeal;
    }

    public String getLostDeal() {
        return LostDeal;
    }

    public void setLostDeal(String lostDeal) {
        LostDeal = lostDeal;
    }

    public String getNextActivityDate() {
        return NextActivityDate;
    }

    public void setNextActivityDate(String nextActivityDate) {
        NextActivityDate = nextActivityDate;
    }

    public String getSolved() {
        return Solved;
    }

    public void setSolved(String solved) {
        Solved = solved;
    }

    public String getPending() {
        return Pending;
    }

    public void setPending(String pending) {
        Pending = pending;
    }
}
