/*
 * Mutable holder for one gift record: an int id, string fields for order, sender, receiver,
 * passcode, amount and image URL, and an int redeemed value. Each field has a getter and setter
 * that store and return it unchanged. No method validates or converts its argument, and nothing
 * here ties one field to another.
 */
package com.seltevia.jam.model;

public class GiftRecord {

    /**
     * Starts at 0 until setId is called; nothing in this class assigns or checks it otherwise.
     */
    int id;
    String imageUrl;
    String orderId;
    String orderOn;
    String passcode;
    String receiverEmail;
    String senderId;
    String receiverName;
    String senderEmail;
    String receiverId;
    /**
     * Held as text, so setAmount accepts any string, including null or non-numeric values, and
     * getAmount returns it exactly as stored.
     */
    String amount;
    String senderName;
    /**
     * An int rather than a boolean; it starts at 0 and setRedeemed stores any value, so callers
     * decide which numbers mean redeemed.
     */
    int redeemed;

    public String getAmount() {
        return amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getId() {
        return id;
    }

    public void setRedeemed(int redeemed) {
        this.redeemed = redeemed;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getRedeemed() {
        return redeemed;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderEmail(String senderEmail) {
        this.senderEmail = senderEmail;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderEmail() {
        return senderEmail;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setOrderOn(String orderOn) {
        this.orderOn = orderOn;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getOrderOn() {
        return orderOn;
    }

    public String getPasscode() {
        return passcode;
    }
}
