/*
 * Holds one recipient address with every string defaulting to empty. Any field missing from the
 * JSON therefore stays empty instead of null. getParseType wraps it in Response for Gson.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class AddressBeanResponseOld implements Serializable {
    public String realName="";/*收件人姓名*/
    public String mobile="";/*收件人号码*/
    public String zipCode="";/*邮政编码*/
    public String provinceCode="";/*省份编码*/
    public String provinceName="";/*省份*/
    public String cityCode="";/*地级市编码*/
    public String cityName="";/*地级市*/
    public String areaCode="";/*区县编码*/
    public String areaName="";/*区县*/
    public String address="";/*精确到门牌号（街道+号码）*/

    public static Type getParseType() {
        return new TypeToken<Response<AddressBeanResponseOld>>() {
        }.getType();
    }

}
