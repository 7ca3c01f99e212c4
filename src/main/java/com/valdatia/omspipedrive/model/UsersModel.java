package com.valdatia.omspipedrive.model;

/**
 * Plain holder for a user row of the users table; every field is a String.
 */
public class UsersModel {

    String id;
    String FirstName;
    String MiddleName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }
}
