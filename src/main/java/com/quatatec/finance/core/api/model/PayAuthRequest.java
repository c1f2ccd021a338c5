/*
 * Public-field holder for the bank-card and identity details of a payment authorization request;
 * it is Serializable and has no behaviour.
 */
package com.quatatec.finance.core.api.model;

import java.io.Serializable;

public class PayAuthRequest implements Serializable {

    private static final long serialVersionUID = 1394456056075092957L;
    public String userName;
    public String bankName;
    public String realName;
    public String bankType;
    public String cardNo;
    public String idNo;
    public String cardMobile;
    public String accountType;
}
