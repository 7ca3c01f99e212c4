/*
 * Process-wide holder for a selected pipeline id and a list of stage strings, kept in static
 * fields so any class can read what another set.
 */
package com.valdatia.omspipedrive.model;

import java.util.List;

public class GlobalModel {

    private static String selectedId;

    private static List<String> stagesModelList;

    public static String getSelectedId() {
        return selectedId;
    }

    public static void setSelectedId(String pipeId) {
        selectedId = pipeId;
    }

    public static List<String> getStagesModelList() {
        return stagesModelList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show here.
     */
    public static void setStagesModelList(List<String> stagesModelList) {
        GlobalModel.stagesModelList = stagesModelList;
    }
}
