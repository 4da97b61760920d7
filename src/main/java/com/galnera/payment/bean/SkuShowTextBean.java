/*
 * Carries one product's display data: ready-made text for duration, monthly price and savings,
 * plus the numeric price, month count, currency unit, sku and a subscription flag. It is a mutable
 * holder whose setters store values as given with no checks, so unset strings stay null, numbers
 * stay zero and isSub stays false.
 */
package com.galnera.payment.bean;

/**
 * 功能：购买产品数据
 */
public class SkuShowTextBean {
    private String payTime; // 时长，如1 month
    private int month; // 月数
    /**
     * Holds already formatted text, while price holds the numeric total; this class sets them
     * separately and does not keep the two in step.
     */
    private String payMoPrice; // 月费
    private String paySave; // 节省费用
    private String unit; // 货币单位，如$
    private float price; // 金额，如2.99
    private String sku; // sku id
    private boolean isSub; // 是否订阅

    public int getMonth() {
        return month;
    }

    public String getPayMoPrice() {
        return payMoPrice;
    }

    public String getPaySave() {
        return paySave;
    }

    public String getPayTime() {
        return payTime;
    }

    public float getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPayMoPrice(String payMoPrice) {
        this.payMoPrice = payMoPrice;
    }

    public void setPaySave(String paySave) {
        this.paySave = paySave;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
