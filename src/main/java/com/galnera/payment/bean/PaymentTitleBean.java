/*
 * Carries an int free_trial and a String payment_note on top of BaseBean through getters and
 * setters; until set, free_trial is 0 and payment_note is null.
 */
package com.galnera.payment.bean;

import com.galnera.library.bean.BaseBean;

/**
 * 功能：订阅页面顶部数据
 */
public class PaymentTitleBean extends BaseBean {
    private int free_trial;
    private String payment_note;

    public int getFree_trial() {
        return free_trial;
    }

    public String getPayment_note() {
        return payment_note;
    }

    public void setFree_trial(int free_trial) {
        this.free_trial = free_trial;
    }

    public void setPayment_note(String payment_note) {
        this.payment_note = payment_note;
    }
}
