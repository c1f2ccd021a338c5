/*
 * One participation record: a user name, join count and date, and the user's numbers as
 * MyDuobaoBean.Item entries.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RaidersRecord implements Serializable {


    /**
     * Parses a single record; lists of records go through RaidersRecordList.
     */
    public static Type getParseType() {
        return new TypeToken<Response<RaidersRecord>>(){}.getType();
    }

    public String userName;
    public int joinTimes;
    public String joinDate;
    public ArrayList<MyDuobaoBean.Item> userNumbers;
}
