package com.seltevia.jam.model;

/**
 * Order holder. All String fields start null and intField1 starts at 0. Setters store values
 * unchecked, and accessors are listed out of order.
 */
public class OrderDetails {

    public String getField6() {
        return field6;
    }

    public void setField8(String field8) { this.field8 = field8;  }

    int intField1;

    String field1;

    String field3;

    String field4;
    String field5;

    String field6;
    String field7;
    String field8;

    public void setIntField1(int intField1) {
        this.intField1 = intField1;
    }

    public int getIntField1() { return intField1; }

    public void setField3(String field3) {
        this.field3 = field3;
    }
    public String getField8() {
        return field8;
    }
    public void setField4(String field4) { this.field4 = field4; }
    public String getField3() {
        return field3;
    }

    public void setField5(String field5) {
        this.field5 = field5;
    }

    public String getField4() { return field4; }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField5() {
        return field5;
    }

    public void setField7(String field7) { this.field7 = field7; }

    public String getField1() { return field1; }

    public String getField7() {
        return field7;
    }

    // Named accessors: id field1 (int), merchant name field1, merchant email field3, amount field4, gift name
    // field5, coupon value field6, date field7, image field8.
    public void setId(int intField1) { this.intField1 = intField1; }
    public int getTransactionId() { return intField1; }
    public void setMerchantName(String field1) { this.field1 = field1; }
    public String getMerchantName() { return field1; }
    public String getRedeemedBy() { return field1; }
    public void setMerchantEmail(String field3) { this.field3 = field3; }
    public String getMerchantEmail() { return field3; }
    public String getAccountEmail() { return field3; }
    public void setAmount(String field4) { this.field4 = field4; }
    public void setMerchantEnteredAmount(String field4) { this.field4 = field4; }
    public String getAmount() { return field4; }
    public String getRedeemedAmount() { return field4; }
    public void setGiftName(String field5) { this.field5 = field5; }
    public void setMerchantEnteredGiftName(String field5) { this.field5 = field5; }
    public String getGiftName() { return field5; }
    public String getStatus() { return field5; }
    public String getCouponValue() { return field6; }
    public void setSendOn(String field7) { this.field7 = field7; }
    public String getDate() { return field7; }
    public String getCouponDate() { return field7; }
    public void setImg(String field8) { this.field8 = field8; }
    public void setImage(String field8) { this.field8 = field8; }
    public String getImageUrl() { return field8; }
}
