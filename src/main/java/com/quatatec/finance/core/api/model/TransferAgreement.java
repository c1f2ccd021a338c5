/*
 * Pairs an agreement name with its link and gives the Response-wrapped type for parsing it.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class TransferAgreement implements Serializable {

    /** 名称 */
    public String name;

    /** 链接 */
    public String link;

    public static Type getParseType() {
        return new TypeToken<Response<TransferAgreement>>() {
        }.getType();
    }
}
