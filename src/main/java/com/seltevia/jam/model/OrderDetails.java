/*
 * Mutable holder for one order: an int id and string fields for merchant name and email, amount,
 * gift name, coupon value, send time and image. Each has a getter and setter that store and return
 * values unchanged.
 */
package com.seltevia.jam.model;

/**
 * Order holder. All String fields start null and id starts at 0. Setters store values
 * unchecked, and accessors are listed out of order.
 */
public class OrderDetails {

    public String getCouponValue() {
        return couponValue;
    }

    public void setImage(String image) { this.image = image;  }

    /**
     * Starts at 0. The accessors above these declarations still see them, because a field's scope
     * covers the whole class body.
     */
    int id;

    String merchantName;

    String merchantEmail;

    /**
     * Amount and couponValue are plain strings; nothing is parsed here, so any format the caller
     * stores comes back unchanged.
     */
    String amount;
    String giftName;

    String couponValue;
    String sendOn;
    String image;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() { return id; }

    public void setMerchantEmail(String merchantEmail) {
        this.merchantEmail = merchantEmail;
    }
    public String getImage() {
        return image;
    }
    public void setAmount(String amount) { this.amount = amount; }
    public String getMerchantEmail() {
        return merchantEmail;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getAmount() { return amount; }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setSendOn(String sendOn) { this.sendOn = sendOn; }

    public String getMerchantName() { return merchantName; }

    public String getSendOn() {
        return sendOn;
    }
}
