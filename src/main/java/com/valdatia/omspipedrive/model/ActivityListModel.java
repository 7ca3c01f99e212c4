/*
 * Plain holder for one activity list entry, with a getter and setter per field and no validation.
 */
package com.valdatia.omspipedrive.model;

public class ActivityListModel {

    /**
     * All five fields are Strings, including ID and Status, and stay null until set, so callers
     * convert types themselves.
     */
    String ID;
    String ActivityTitle;
    String ActivityIcon;
    String ActivityDescription;
    String Status;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        ActivityTitle = activityTitle;
    }

    public String getActivityIcon() {
        return ActivityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        ActivityIcon = activityIcon;
    }

    public String getActivityDescription() {
        return ActivityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        ActivityDescription = activityDescription;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
