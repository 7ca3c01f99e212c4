/*
 * Mutable holder for one deal: its id, title, value and position, the organization and contact
 * person involved, and the users it is assigned to. There is no constructor, logic or validation,
 * so a new instance has every field null until its setters run.
 */
package com.valdatia.omspipedrive.model;

public class DealModel {

    String Organizationname;
    String OrganizationAddress;
    String OrganizationTelephone;
    /**
     * ID, DealValue and DealIndex are text, so numeric ordering or totals need parsing first; as
     * Strings, "10" sorts before "9".
     */
    String ID;
    String DealTitle;
    String DealValue;
    String PersonName;
    String PersonAddress;
    String PersonTelephone;
    /**
     * AssignedUser and UserAssigned are independent fields with separate accessors; writing one
     * leaves the other unchanged.
     */
    String AssignedUser;
    /**
     * Pipeline and stage identifiers are stored as given, with no check that the stage belongs to
     * the pipeline.
     */
    String PipeLineID;
    String PipeLineStageID;
    String DealIndex;
    /**
     * OrgInvolved and ContactPersonid hold references as text, alongside the copied organization
     * and person details above.
     */
    String OrgInvolved;
    String ContactPersonid;
    String UserAssigned;

    public String getOrganizationname() {
        return Organizationname;
    }

    public void setOrganizationname(String organizationname) {
        Organizationname = organizationname;
    }

    public String getOrganizationAddress() {
        return OrganizationAddress;
    }

    public void setOrganizationAddress(String organizationAddress) {
        OrganizationAddress = organizationAddress;
    }

    public String getOrganizationTelephone() {
        return OrganizationTelephone;
    }

    public void setOrganizationTelephone(String organizationTelephone) {
        OrganizationTelephone = organizationTelephone;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getPersonAddress() {
        return PersonAddress;
    }

    public void setPersonAddress(String personAddress) {
        PersonAddress = personAddress;
    }

    public String getPersonTelephone() {
        return PersonTelephone;
    }

    public void setPersonTelephone(String personTelephone) {
        PersonTelephone = personTelephone;
    }

    public String getAssignedUser() {
        return AssignedUser;
    }

    public void setAssignedUser(String assignedUser) {
        AssignedUser = assignedUser;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDealTitle() {
        return DealTitle;
    }

    public void setDealTitle(String dealTitle) {
        DealTitle = dealTitle;
    }

    public String getDealValue() {
        return DealValue;
    }

    public void setDealValue(String dealValue) {
        DealValue = dealValue;
    }

    public String getPipeLineID() {
        return PipeLineID;
    }

    public void setPipeLineID(String pipeLineID) {
        PipeLineID = pipeLineID;
    }

    public String getPipeLineStageID() {
        return PipeLineStageID;
    }

    public void setPipeLineStageID(String pipeLineStageID) {
        PipeLineStageID = pipeLineStageID;
    }

    public String getDealIndex() {
        return DealIndex;
    }

    public void setDealIndex(String dealIndex) {
        DealIndex = dealIndex;
    }

    public String getOrgInvolved() {
        return OrgInvolved;
    }

    public void setOrgInvolved(String orgInvolved) {
        OrgInvolved = orgInvolved;
    }

    public String getContactPersonid() {
        return ContactPersonid;
    }

    public void setContactPersonid(String contactPersonid) {
        ContactPersonid = contactPersonid;
    }

    public String getUserAssigned() {
        return UserAssigned;
    }

    public void setUserAssigned(String userAssigned) {
        UserAssigned = userAssigned;
    }
}
