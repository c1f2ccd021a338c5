package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 基金开户的税收居民身份信息
 */
public class FundTaxModel implements Serializable {

    /**
     * 投资人税务类别："1" 仅为中国税收居民
     */
    public String taxestype;
    public String birthplace;
    public String currentaddress;
    public String investorsbirthday;
    public String taxesplace;
    public String taxesno;
    public String nogetreason;

    /**
     * Only the tax type is required; the other fields start null and are set by the caller when
     * needed.
     */
    public FundTaxModel(String taxestype) {
        this.taxestype = taxestype;
    }
}
