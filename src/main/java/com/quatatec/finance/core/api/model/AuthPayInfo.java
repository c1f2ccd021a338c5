/*
 * Name, phone, bank card, bank and ID number for a payment account, parsed by Gson through the
 * Response type from getParseType.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AuthPayInfo implements Serializable {
        public String realName;
        public String mobile;
        public String bankCardNo;
        public String bankType;
        public String bankName;
        public String idCardNo;

       public static Type getParseType() {
            return new TypeToken<Response<AuthPayInfo>>() {
            }.getType();
       }
}
