/*
 * Page data for withdrawing an MRN order: invested and planned amounts, plan and exit tips, and an
 * agreement given as a name and link.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * define the MRNOrderWithdrawPageBean
 */
public class MRNOrderWithdrawPageBean implements Serializable{
    public double investAmount;
    public double planAmount;
    public String planTips;
    public String exitTips;
    public Agreement agreement;

    /**
     * Agreement link and display name.
     */
    public static class Agreement implements Serializable{
        public String link;
        public String name;
    }

    public static Type getParseType() {
        return new TypeToken<Response<MRNOrderWithdrawPageBean>>() {
        }.getType();
    }
}
