/*
 * Mutable holder for one organization: name, address, telephone, image, status, creator and owner,
 * plus deal figures, next activity date, and pending and solved values. Every field is a String
 * with a plain getter and setter and no constructor logic, so all fields start null.
 */
package com.valdatia.omspipedrive.model;

public class OrganizationModel {

    /**
     * The field is a lower-case id while the name field is Organizationname; the accessors follow
     * those exact spellings.
     */
    String id;
    String Organizationname;
    String OrganizationAddress;
    String status;
    String OrganizationTelephone;
    /**
     * createdBy and owner are separate fields; setting one does not change the other.
     */
    String createdBy;
    String owner;
    String OrganizationImage;
    /**
     * Deal figures are text, so three won deals are held as "3"; parse them before comparing or
     * summing.
     */
    String WonDeal;
    String OpenDeal;
    String LostDeal;
    /**
     * The next activity date is an unparsed String, so any format checks have to happen in
     * callers.
     */
    String NextActivityDate;
    String Pending;
    String Solved;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganizationname() {
        return Organizationname;
    }

    public void setOrganizationname(String organizationname) {
        this.Organizationname = organizationname;
    }

    public String getOrganizationAddress() {
        return OrganizationAddress;
    }

    public void setOrganizationAddress(String organizationAddress) {
        this.OrganizationAddress = organizationAddress;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrganizationTelephone() {
        return OrganizationTelephone;
    }

    public void setOrganizationTelephone(String organizationTelephone) {
        this.OrganizationTelephone = organizationTelephone;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOrganizationImage() {
        return OrganizationImage;
    }

    public void setOrganizationImage(String organizationImage) {
        OrganizationImage = organizationImage;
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
