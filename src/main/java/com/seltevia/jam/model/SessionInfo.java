package com.seltevia.jam.model;

/**
 * User holder. Strings stay null and id stays 0 until set. No setter validates its
 * argument.
 */
public class SessionInfo {

    public String getFullName() { return fullName; }
    String fullName;

    int id;

    String email;

    String phone;

    public void setId(int id) { this.id = id; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public void setEmail(String email) { this.email = email; }

    public int getId() {
        return id;
    }
    public String getEmail() {
        return email;
    }
    public void setPhone(String phone) { this.phone = phone; }
    public String getPhone() {
        return phone;
    }
}
