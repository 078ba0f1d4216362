package com.seltevia.jam.model;

/**
 * Plain holder for one gift row. String fields start null and the two ints start at 0. Setters
 * store values as given, with no checks, so callers must handle nulls.
 */
public class GiftRecord {

    int intField1;
    String field1;
    String field3;
    String field4;
    String field5;
    String field6;
    String field7;
    String field8;
    String field9;
    String field10;
    String field11;
    String field12;
    int intField2;

    /**
     * Accessors are listed in no particular order. Each one only reads or writes its own field.
     */
    public String getField11() {
        return field11;
    }

    public void setIntField1(int intField1) {
        this.intField1 = intField1;
    }

    public void setField11(String field11) {
        this.field11 = field11;
    }

    public int getIntField1() {
        return intField1;
    }

    public void setIntField2(int intField2) {
        this.intField2 = intField2;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField1() {
        return field1;
    }

    public void setField3(String field3) {
        this.field3 = field3;
    }

    public int getIntField2() {
        return intField2;
    }

    public void setField12(String field12) {
        this.field12 = field12;
    }

    public String getField3() {
        return field3;
    }

    public void setField10(String field10) {
        this.field10 = field10;
    }

    public String getField12() {
        return field12;
    }

    public void setField9(String field9) {
        this.field9 = field9;
    }

    public String getField10() {
        return field10;
    }

    public void setField7(String field7) {
        this.field7 = field7;
    }

    public String getField9() {
        return field9;
    }

    public void setField8(String field8) {
        this.field8 = field8;
    }

    public String getField7() {
        return field7;
    }

    public void setField6(String field6) {
        this.field6 = field6;
    }

    public String getField8() {
        return field8;
    }

    public void setField4(String field4) {
        this.field4 = field4;
    }

    public String getField6() {
        return field6;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    public String getField4() {
        return field4;
    }

    public String getField5() {
        return field5;
    }

    // Named accessors: image url field1, order id field3, date field4, passcode field5, receiver email field6,
    // sender id field7, receiver name field8, sender email field9, receiver id field10, amount field11,
    // sender name field12.
    public void setId(int intField1) { this.intField1 = intField1; }
    public void setRedeemed(int intField2) { this.intField2 = intField2; }
    public int getRedeemed() { return intField2; }
    public void setImageUrl(String field1) { this.field1 = field1; }
    public String getImageUrl() { return field1; }
    public String getImage() { return field1; }
    public void setOrderId(String field3) { this.field3 = field3; }
    public String getOrderId() { return field3; }
    public void setOrderOn(String field4) { this.field4 = field4; }
    public void setOrderDate(String field4) { this.field4 = field4; }
    public String getOrderOn() { return field4; }
    public String getSendOn() { return field4; }
    public void setPasscode(String field5) { this.field5 = field5; }
    public String getPassCode() { return field5; }
    public void setReceiverEmail(String field6) { this.field6 = field6; }
    public String getReceiverEmail() { return field6; }
    public void setSenderId(String field7) { this.field7 = field7; }
    public String getSenderId() { return field7; }
    public void setReceiverName(String field8) { this.field8 = field8; }
    public String getReceiverName() { return field8; }
    public String getName() { return field8; }
    public void setSenderEmail(String field9) { this.field9 = field9; }
    public void setReceiverId(String field10) { this.field10 = field10; }
    public String getReceiverId() { return field10; }
    public void setOriginalAmount(String field11) { this.field11 = field11; }
    public void setAmount(String field11) { this.field11 = field11; }
    public String getAmount() { return field11; }
    public void setSenderName(String field12) { this.field12 = field12; }
}
