/*
 * Holds one pipeline stage as plain text fields with no parsing or checks, and can also carry a
 * list of further objects of the same type, so one instance may serve as a container for several
 * stages. Each getter returns what its setter last stored, or null if it was never set.
 */
package com.valdatia.omspipedrive.model;

import java.util.ArrayList;

public class StagesModel {


    /**
     * The rotting-day values are kept as strings, so any numeric use must parse them first.
     */
    String ID, StageName,  Description, PipeLineID,  RottingDays,
    Status, HasRottingDays, Type;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter; it stays null until set.
     */
    ArrayList<StagesModel> stagesModels;

    public ArrayList<StagesModel> getStagesModels() {
        return stagesModels;
    }

    public void setStagesModels(ArrayList<StagesModel> stagesModels) {
        this.stagesModels = stagesModels;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        this.StageName = stageName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getPipeLineID() {
        return PipeLineID;
    }

    public void setPipeLineID(String pipeLineID) {
        this.PipeLineID = pipeLineID;
    }

    public String getRottingDays() {
        return RottingDays;
    }

    public void setRottingDays(String rottingDays) {
        this.RottingDays = rottingDays;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getHasRottingDays() {
        return HasRottingDays;
    }

    public void setHasRottingDays(String hasRottingDays) {
        this.HasRottingDays = hasRottingDays;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }
}
