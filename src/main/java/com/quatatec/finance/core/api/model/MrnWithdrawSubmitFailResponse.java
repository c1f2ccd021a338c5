/*
 * Reply to an MRN withdrawal submission: warm, fail and success tip texts and the transfertAmount,
 * parsed as Response<MrnWithdrawSubmitFailResponse>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * define the MrnWithdrawSubmitFailResponse
 */
public class MrnWithdrawSubmitFailResponse implements Serializable{
    public String warmTips ;
    public String failTips;
    public String successTips;
    public double transfertAmount;
    public static Type getParseType() {
        return new TypeToken<Response<MrnWithdrawSubmitFailResponse>>() {
        }.getType();
    }
}
