/*
 * Wraps a single PaymentRecordBean as its data field; it is null until set.
 */
package com.galnera.library.bean;

public class PaymentHistoryBean extends BaseBean {
    private PaymentRecordBean data;

    public PaymentRecordBean getData() {
        return data;
    }

    public void setData(PaymentRecordBean data) {
        this.data = data;
    }
}
