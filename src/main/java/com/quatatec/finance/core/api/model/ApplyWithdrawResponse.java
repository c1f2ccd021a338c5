/*
 * Withdrawal application reply holding order numbers, channel fee and code, a token and URLs.
 * getParseType lets Gson parse it inside Response, and Gson skips any JSON fields this class does
 * not declare.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ApplyWithdrawResponse{
	public String reqType;	
	public String sendOrderNo;
	public String recvOrderNo;
	public double channelFee;
	public String channelCode;
	public String platformOrderNo;
	public String token;	
	public boolean supportVoice;
	public String  rechargeURL;
    public String url;

    public static Type getParseType() {
        return new TypeToken<Response<ApplyWithdrawResponse>>() {
        }.getType();
    }

}
