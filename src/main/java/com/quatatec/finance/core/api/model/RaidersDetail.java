/*
 * Detail of one round identified by tzdbId, parsed via Response<RaidersDetail>. It holds number
 * counts, a countdown, winner data, ad images and an info url.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class RaidersDetail implements Serializable {


    public static Type getParseType() {
        return new TypeToken<Response<RaidersDetail>>(){}.getType();
    }

    public int tzdbId;
    public String terms;
    public int state;
    /**
     * The counts are longs. remaingNums keeps its spelling because Gson maps each field by its
     * exact name.
     */
    public long totalNums;
    public long remaingNums;
    public long joinNums;
    public String countDown;
    public long myJoinNums;
    public ArrayList<MyDuobaoBean.Item> winnerNumbers;
    public String awardName;
    public String awardsDate;
    public String awardsNumber;
    public long winnerJoinNums;
    public String awardsUserName;
    public ArrayList<ImageInfo> adImages;
    public String infoUrl;
}
