package com.seltevia.jam.model;

/**
 * Feedback holder. Strings stay null and id stays 0 until set. Values are stored exactly as
 * passed, with no checks.
 */
public class UserInfo {
    int id;
    String feedback;
    String email;
    String sendOn;

    public int getId() { return id; }
    public void setId(int id) {
        this.id = id;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setSendOn(String sendOn) {
        this.sendOn = sendOn;
    }

    public String getSendOn() {
        return sendOn;
    }
}
