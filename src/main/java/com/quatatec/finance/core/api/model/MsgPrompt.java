/*
 * Message badge data: a show flag, a msgNum count, and separate counts for info, activity,
 * important and notice messages, parsed as Response<MsgPrompt>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class MsgPrompt implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public int showFlag;
    
    public int msgNum;
    
    public int infoNum;
    
    public int activityNum;
    
    public int importantNum;
    
    public int noticeNum;

    public static Type getParseType() {
        return new TypeToken<Response<MsgPrompt>>() {
        }.getType();
    }
    
}
