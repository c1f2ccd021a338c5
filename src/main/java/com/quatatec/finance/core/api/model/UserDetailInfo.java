/*
 * Holds a user's identity, mobile, bank card and password flags. It extends Response of itself,
 * yet getParseType still wraps it in Response, so parsing yields a Response whose type argument is
 * this class.
 */
package com.quatatec.finance.core.api.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class UserDetailInfo extends Response<UserDetailInfo> {

    private static final String TAG = "UserDetailInfo";

    public String idNo;

    public String realName;

    public String mobile;

    public boolean isHasMobile;

    public boolean isHasRealName;

    public boolean isCardAuth;

    public String bankName;

    public String cardNo;

    public boolean isHasLoginPassword;
    public boolean isHasTransPassword;

    public int cardStatus;
    public static Type getParseType() {
        return new TypeToken<Response<UserDetailInfo>>() {
        }.getType();
    }
}
