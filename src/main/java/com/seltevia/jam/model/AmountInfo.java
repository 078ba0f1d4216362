package com.seltevia.jam.model;

/**
 * Amount holder. The two ints start at 0 and the two strings start null. Setters store values
 * without any range check.
 */
public class AmountInfo {

    int intField1;
    int intField2;
    String field1;
    String field2;

    public int getIntField2() {
        return intField2;
    }

    public void setIntField2(int intField2) {
        this.intField2 = intField2;
    }

    public void setField2(String field2) { this.field2 = field2; }
    public String getField2() {
        return field2;
    }
    public void setIntField1(int intField1) {
        this.intField1 = intField1;
    }
    public void setField1(String field1) {
        this.field1 = field1;
    }
    public String getField1() {
        return field1;
    }
    public int getIntField1() {
        return intField1;
    }

    // Named accessors: id, category id, title and image url.
    public void setId(int intField1) { this.intField1 = intField1; }
    public void setCatId(int intField2) { this.intField2 = intField2; }
    public void setTitle(String field1) { this.field1 = field1; }
    public void setImage(String field2) { this.field2 = field2; }
}
