package com.seltevia.jam.model;

/**
 * Two-string pair. Both strings stay null until set, and nothing is checked.
 */
public class KeyValuePair {
    String field1;
    String field2;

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

    // Named accessors: the key is field1 and the value field2.
    public void setKey(String field1) { this.field1 = field1; }
    public String getKey() { return field1; }
    public void setValue(String field2) { this.field2 = field2; }
    public String getValue() { return field2; }
}
