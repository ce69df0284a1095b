/*
 * Holds the logged-in user's id, name, phone and email. They are set only through the constructor
 * and have no setters.
 */
package com.bradalin.service;

/**
 * The logged-in user as the account service returns it.
 */
public class ACUserInfo {
    private long userId;
    private String name;
    private String phone;
    private String email;

    /**
     * Any of the strings may be null; nothing is checked.
     */
    public ACUserInfo(long userId, String name, String phone, String email) {
        this.userId = userId;
        this.name = name;
        this.phone = phone;
        this.email = email;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
