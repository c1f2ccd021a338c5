/*
 * List response whose items carry an id, terms, counts, image, countdown, state, winning numbers
 * and award texts; getParseType gives the Gson Response type.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PassedDuobaoBean extends ListResponeData<PassedDuobaoBean.Item> {

    public static Type getParseType() {
        return new TypeToken<Response<PassedDuobaoBean>>() {
        }.getType();
    }

    public static class Item {
        public String tzdbId;
        public String terms = "";

        public long totalNums;// 总数量
        public long winnerJoinNums;// 获奖人投资的数量
        public String imageUrl;// 商品图片地址
        public int countDown;  //活动开奖时间，单位秒
        public int state; // 状态 1：进行中，2：开奖中，3：已揭晓
        /**
         * These constants match the state note, so state can be compared by name rather than by
         * raw number.
         */
        public static final int STATE_PROGRESSING = 1;
        public static final int STATE_OPENING = 2;
        public static final int STATE_OPENED = 3;
        public ArrayList<MyDuobaoBean.Item> winnerNumbers;//获胜号码数组

        /**
         * The award texts default to empty strings, so a missing key leaves them non-null.
         */
        public String awardName = "";

        public String awardsUserName = "";  //获奖人
        public String awardsNumber = "";   //获奖号码
        public String awardsDate = ""; //中奖时间 例如 "2017-04-28 11:12"

    }
}
