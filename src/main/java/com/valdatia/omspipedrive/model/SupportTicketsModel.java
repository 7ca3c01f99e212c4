/*
 * Holds one support ticket as strings: the contact person and organization details, the ticket's
 * title, priority, description and status, its place in a support pipeline by pipeline and stage
 * IDs, and links to a deal, an assigned user and an engineer. Values are stored and returned as
 * given with no checks. IDs are text, so they must be compared with equals rather than
 * numerically, and unset fields read as null.
 */
package com.valdatia.omspipedrive.model;

public class SupportTicketsModel {
    /**
     * PersonName and TicketStatus also appear on SupportActivitiesModel, and nothing here keeps
     * the two copies in step.
     */
    String ID,   ContactPersonID,   PersonName,   PersonAddress,
   PersonEmail,
   OrganizationID,
    OrganizationName,
   OrganizationAddress,
   OrganizationTelephone,
   TicketTitle,
   TicketPriorityID,
   TicketDescription,
   SupportPipeLineID,
   SupportPipeLineStageID,
   SupportIndex,
   TicketStatus,
    Dealid;
    /**
     * UserAssigned and SupportEngineer are separate fields with no link between them, so setting
     * one leaves the other unchanged.
     */
    String UserAssigned;
    String TicketRepresentation,SupportEngineer;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getContactPersonID() {
        return ContactPersonID;
    }

    public void setContactPersonID(String contactPersonID) {
        this.ContactPersonID = contactPersonID;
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

    public String getPersonEmail() {
        return PersonEmail;
    }

    public void setPersonEmail(String personEmail) {
        this.PersonEmail = personEmail;
    }

    public String getOrganizationID() {
        return OrganizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.OrganizationID = organizationID;
    }

    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.OrganizationName = organizationName;
    }

    public String getOrganizationAddress() {
        return OrganizationAddress;
    }

    public void setOrganizationAddress(String organizationAddress) {
        this.OrganizationAddress = organizationAddress;
    }

    public String getOrganizationTelephone() {
        return OrganizationTelephone;
    }

    public void setOrganizationTelephone(String organizationTelephone) {
        this.OrganizationTelephone = organizationTelephone;
    }

    public String getTicketTitle() {
        return TicketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.TicketTitle = ticketTitle;
    }

    public String getTicketPriorityID() {
        return TicketPriorityID;
    }

    public void setTicketPriorityID(String ticketPriorityID) {
        this.TicketPriorityID = ticketPriorityID;
    }

    public String getTicketDescription() {
        return TicketDescription;
    }

    public void setTicketDescription(String ticketDescription) {
        this.TicketDescription = ticketDescription;
    }

    /**
     * The pipeline ID and the stage ID are set independently, and nothing here checks that the
     * stage belongs to that pipeline.
     */
    public String getSupportPipeLineID() {
        return SupportPipeLineID;
    }

    public void setSupportPipeLineID(String supportPipeLineID) {
        this.SupportPipeLineID = supportPipeLineID;
    }

    public String getSupportPipeLineStageID() {
        return SupportPipeLineStageID;
    }

    public void setSupportPipeLineStageID(String supportPipeLineStageID) {
        this.SupportPipeLineStageID = supportPipeLineStageID;
    }

    /**
     * SupportIndex is a string, so sorting tickets by it compares text: "10" sorts before "9"
     * unless the value is parsed first.
     */
    public String getSupportIndex() {
        return SupportIndex;
    }

    public void setSupportIndex(String supportIndex) {
        this.SupportIndex = supportIndex;
    }

    public String getTicketStatus() {
        return TicketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.TicketStatus = ticketStatus;
    }

    public String getUserAssigned() {
        return UserAssigned;
    }

    public void setUserAssigned(String userAssigned) {
        // Assigned without this because the lower-case parameter does not shadow the upper-case
        // field; the same holds for the setters of TicketRepresentation, SupportEngineer and
        // Dealid.
        UserAssigned = userAssigned;
    }

    public String getTicketRepresentation() {
        return TicketRepresentation;
    }

    public void setTicketRepresentation(String ticketRepresentation) {
        TicketRepresentation = ticketRepresentation;
    }

    public String getSupportEngineer() {
        return SupportEngineer;
    }

    public void setSupportEngineer(String supportEngineer) {
        SupportEngineer = supportEngineer;
    }

    /**
     * The accessor pair is named getDealid and setDealid, following the field's lower-case i
     * rather than Id.
     */
    public String getDealid() {
        return Dealid;
    }

    public void setDealid(String dealid) {
        Dealid = dealid;
    }
}
