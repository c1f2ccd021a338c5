/*
 * Delivery details: emsNumber, company and address, parsed as Response<LogisticsInfo>.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 物流信息
 *
 */
public class LogisticsInfo implements Serializable{

    public String emsNumber;
    
    public String company;
    
    public String address;

    public static Type getParseType() {
        return new TypeToken<Response<LogisticsInfo>>() {
        }.getType();
    }
}
