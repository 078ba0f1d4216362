package com.seltevia.jam.model;

/**
 * User holder. Strings stay null and intField1 stays 0 until set. Values are stored exactly as
 * passed, with no checks.
 */
public class UserInfo {
    int intField1;
    String field1;
    String field2;
    String field3;

    public int getIntField1() { return intField1; }
    public void setIntField1(int intField1) {
        this.intField1 = intField1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField1() {
        return field1;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public String getField2() {
        return field2;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public String getField3() {
        return field3;
    }
}
