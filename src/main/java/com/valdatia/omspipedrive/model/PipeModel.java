/*
 * Mutable holder for one pipeline record: its id, name, description, status and type, and the
 * company, organization and branch ids it belongs to. It also records who created and last updated
 * it, and when. Every field is a String with a plain getter and setter, and all start null.
 */
package com.valdatia.omspipedrive.model;

public class PipeModel {

    String ID;
    String PipelineName;
    String Description;
    String Status;
    /**
     * Company, organization and branch ids are independent text values with no check that they
     * agree with each other.
     */
    String CompanyID;
    String OrgID;
    String BranchID;
    String CreatedBy;
    /**
     * Created and updated dates are raw text, so ordering records by them compares strings, not
     * dates.
     */
    String CreatedDate;
    String UpdatedBy;
    String UpdatedDate;
    String Type;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPipelineName() {
        return PipelineName;
    }

    public void setPipelineName(String pipelineName) {
        PipelineName = pipelineName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getOrgID() {
        return OrgID;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        UpdatedBy = updatedBy;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        UpdatedDate = updatedDate;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
