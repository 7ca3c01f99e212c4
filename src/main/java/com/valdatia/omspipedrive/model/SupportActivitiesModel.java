/*
 * Holds one support activity together with text about its ticket, stage, assigned user and contact
 * person, all as strings that are stored and returned unchanged. No field is validated or parsed:
 * date, time and duration stay in whatever text form the caller supplies, and each getter returns
 * null until its setter runs.
 */
package com.valdatia.omspipedrive.model;

public class SupportActivitiesModel {
    /**
     * These fields are package-private, so code in the same package can read or write them
     * directly and bypass the accessors.
     */
    String  ID,   ActivityDescription,   TicketTitle,
    PriorityTitle,
  StageName,
  ActivityTitle,
  ActivityName,
  ActivityDate,
  ActivityTime,
  ActivityDuration,
  TicketStatus,
  ActivityStatus;
    /**
     * These two fields use lower-case names, unlike the rest, so their accessors are getClasses
     * and getAlertcolor; keep that spelling in mind when adding code that looks them up by name.
     */
    String classes, alertcolor;
    String AssignedUser,TicketRepresentation,PersonTelephone,PersonName;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getActivityDescription() {
        return ActivityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.ActivityDescription = activityDescription;
    }

    public String getTicketTitle() {
        return TicketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.TicketTitle = ticketTitle;
    }

    public String getPriorityTitle() {
        return PriorityTitle;
    }

    public void setPriorityTitle(String priorityTitle) {
        this.PriorityTitle = priorityTitle;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        this.StageName = stageName;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.ActivityTitle = activityTitle;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        this.ActivityName = activityName;
    }

    /**
     * Date, time and duration are three separate strings; combining them into one point in time is
     * left to the callers.
     */
    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String activityDate) {
        this.ActivityDate = activityDate;
    }

    public String getActivityTime() {
        return ActivityTime;
    }

    public void setActivityTime(String activityTime) {
        this.ActivityTime = activityTime;
    }

    public String getActivityDuration() {
        return ActivityDuration;
    }

    public void setActivityDuration(String activityDuration) {
        this.ActivityDuration = activityDuration;
    }

    public String getTicketStatus() {
        return TicketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.TicketStatus = ticketStatus;
    }

    public String getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.ActivityStatus = activityStatus;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getAlertcolor() {
        return alertcolor;
    }

    public void setAlertcolor(String alertcolor) {
        this.alertcolor = alertcolor;
    }

    public String getAssignedUser() {
        return AssignedUser;
    }

    /**
     * The field is assigned without this because the lower-case parameter does not shadow the
     * upper-case field; renaming the parameter to AssignedUser would turn this into a
     * self-assignment and leave the field unchanged.
     */
    public void setAssignedUser(String assignedUser) {
        AssignedUser = assignedUser;
    }

    public String getTicketRepresentation() {
        return TicketRepresentation;
    }

    public void setTicketRepresentation(String ticketRepresentation) {
        TicketRepresentation = ticketRepresentation;
    }

    public String getPersonTelephone() {
        return PersonTelephone;
    }

    public void setPersonTelephone(String personTelephone) {
        PersonTelephone = personTelephone;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }
}
