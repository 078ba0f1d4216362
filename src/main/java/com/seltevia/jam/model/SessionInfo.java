package com.seltevia.jam.model;

/**
 * Session holder. Strings stay null and intField1 stays 0 until set. No setter validates its
 * argument.
 */
public class SessionInfo {

    public String getField1() { return field1; }
    String field1;

    int intField1;

    String field2;

    String field3;

    public void setIntField1(int intField1) { this.intField1 = intField1; }
    public void setField1(String field1) { this.field1 = field1; }
    public void setField2(String field2) { this.field2 = field2; }

    public int getIntField1() {
        return intField1;
    }
    public String getField2() {
        return field2;
    }
    public void setField3(String field3) { this.field3 = field3; }
    public String getField3() {
        return field3;
    }

    // Named accessors: id, full name, email and phone.
    public void setId(int intField1) { this.intField1 = intField1; }
    public int getId() { return intField1; }
    public void setFullName(String field1) { this.field1 = field1; }
    public String getFullName() { return field1; }
    public void setEmail(String field2) { this.field2 = field2; }
    public String getEmail() { return field2; }
    public void setPhone(String field3) { this.field3 = field3; }
    public String getPhone() { return field3; }
}
