/*
 * Mutable holder for one sales activity: subject, description and title, the deal and contact
 * person involved, due date, duration, assignee, several status flags and the contact's telephone.
 * All seventeen fields are Strings with plain accessors, no constructor and no checks. Flags and
 * dates therefore hold whatever text the caller set.
 */
package com.valdatia.omspipedrive.model;

public class SalesActivitiesModel {

    String ID;
    String Subject;
    String ActivityDescription;
    String DealTitle;
    String ContactPersonName;
    /**
     * The due date and duration are unparsed text, so date arithmetic or sorting needs conversion
     * first.
     */
    String DueDate;
    String Duration;
    String AssignedTo;
    /**
     * Status, ActivityDone, Disabled and ActivityStatus are separate text fields; setting one
     * never updates the others.
     */
    String Status;
    String ActivityDone;
    String ActivityTitle;
    String Disabled;
    /**
     * Marks and classe are stored exactly as given; their accessors are getMarks and getClasse.
     */
    String Marks;
    String classe;
    String ActivityStatus;
    String PersonTelephone;
    /**
     * The lower-case contactpersonid is reached through getContactpersonid and setContactpersonid,
     * and is kept apart from ContactPersonName.
     */
    String contactpersonid;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getActivityDescription() {
        return ActivityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        ActivityDescription = activityDescription;
    }

    public String getDealTitle() {
        return DealTitle;
    }

    public void setDealTitle(String dealTitle) {
        DealTitle = dealTitle;
    }

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getAssignedTo() {
        return AssignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        AssignedTo = assignedTo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getActivityDone() {
        return ActivityDone;
    }

    public void setActivityDone(String activityDone) {
        ActivityDone = activityDone;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        ActivityTitle = activityTitle;
    }

    public String getDisabled() {
        return Disabled;
    }

    public void setDisabled(String disabled) {
        Disabled = disabled;
    }

    public String getMarks() {
        return Marks;
    }

    public void setMarks(String marks) {
        Marks = marks;
    }

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        ActivityStatus = activityStatus;
    }

    public String getPersonTelephone() {
        return PersonTelephone;
    }

    public void setPersonTelephone(String personTelephone) {
        PersonTelephone = personTelephone;
    }

    public String getContactpersonid() {
        return contactpersonid;
    }

    public void setContactpersonid(String contactpersonid) {
        this.contactpersonid = contactpersonid;
    }
}
