/*
 * Duobao entries for the user: award name, terms and join count. myNumbers and the inherited list
 * both hold Item rows, each a date and its application numbers.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyDuobaoBean extends ListResponeData<MyDuobaoBean.Item>{

    private static final long serialVersionUID = 1L;

    public String awardName;
    public String terms;
    /** 我的申请量*/
    public String myJoinNums;
    public ArrayList<Item> myNumbers;

    /**
     * Numbers are grouped by investment date, one Item per date.
     */
    public static class Item implements Serializable{
        /** 投资日期*/
        public String date;
        /** 申请编号*/
        public ArrayList<String> numbers;
    }

    public static Type getParseType() {
        return new TypeToken<Response<MyDuobaoBean>>() {
        }.getType();
    }
}
