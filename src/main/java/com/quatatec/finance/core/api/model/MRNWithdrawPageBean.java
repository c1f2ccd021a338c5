/*
 * Page data for an MRN withdrawal: expected date, amount, tip and note text, and an agreement with
 * a link and name.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * define the MRNWithdrawPageBean
 */
public class MRNWithdrawPageBean implements Serializable{

    public String expectedDate;
    public double amount;
    public String withdrawTips;
    public String withdrawNote;
    public Agreement agreement;

    /**
     * Its own agreement type, separate from MRNOrderWithdrawPageBean.Agreement though it has the
     * same fields.
     */
    public static class Agreement implements Serializable {
        public String link;
        public String name;
    }

    public static Type getParseType() {
        return new TypeToken<Response<MRNWithdrawPageBean>>() {
        }.getType();
    }

    /**
     * Lists every field for logging. Agreement does not override toString, so it prints through
     * the default Object.toString.
     */
    @Override
    public String toString() {
        return "MRNWithdrawPageBean{" +
                "expectedDate='" + expectedDate + '\'' +
                ", amount=" + amount +
                ", withdrawTips='" + withdrawTips + '\'' +
                ", withdrawNote='" + withdrawNote + '\'' +
                ", agreement=" + agreement +
                '}';
    }
}
