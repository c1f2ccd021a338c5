/*
 * List of banks, each with a code, a name and patterns that pair a card type with a reg string,
 * parsed via getParseType.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class BankCardInfoList  implements Serializable {

    public ArrayList<BankCardInfo> bankList;

    /**
     * This is a non-static inner class, so each instance belongs to an outer BankCardInfoList
     * instance.
     */
    public class BankCardInfo implements Serializable{
        public String bankCode, bankName;
        public ArrayList<BankPatter> patterns;
    }
    public class BankPatter implements Serializable{
        public String cardType, reg;
    }

    public static Type getParseType() {
        return new TypeToken<Response<BankCardInfoList>>() {
        }.getType();
    }
}
