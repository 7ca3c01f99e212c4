package com.valdatia.omspipedrive.model;

/**
 * One spinner entry: a drawable resource id shown beside its name.
 */
public class SpinnerIconTextModel {

    int icon;
    String iconName;

    public SpinnerIconTextModel(int icon, String iconName) {
        this.icon = icon;
        this.iconName = iconName;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconName() {
        return iconName;
    }
}
