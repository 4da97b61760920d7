package com.galnera.library.bean;

import java.io.Serializable;

/**
 * The fields every server reply carries: an empty errorCode means success, "100" that the login
 * has expired, anything else a failure described by errorMsg.
 */
public class BaseBean implements Serializable {

    public String errorCode;
    public String errorMsg;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
