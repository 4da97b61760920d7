/*
 * Describes one payment: order ID, price and currency as strings, with start and end times as
 * longs. The price stays text, so any numeric work and the time unit are left to callers.
 */
package com.galnera.library.bean;

public class PaymentRecordBean {
    private String currency;
    /**
     * Both times default to 0 when not set, and nothing checks that endTime comes after startTime.
     */
    private long endTime;
    private String orderID;
    private String price;
    private long startTime;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
