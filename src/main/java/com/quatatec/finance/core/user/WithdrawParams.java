/*
 * Saves the fields of an ApplyWithdrawResponse through the PreferenceStore base class, under the
 * preference name "withdraw". Each value is addressed by one of the int KEY_ constants, and getKey
 * turns that constant into the string key it is stored under. putResponseParams writes all seven
 * response fields in one pass.
 */
package com.quatatec.finance.core.user;

import android.content.Context;

import com.quatatec.finance.core.api.model.ApplyWithdrawResponse;
import com.quatatec.finance.utils.PreferenceStore;

public class WithdrawParams extends PreferenceStore {

    /**
     * The seven KEY_ constants run from 0x01 to 0x07, and each has exactly one case in getKey. A
     * new constant needs a matching string field and case there.
     */
    public static final int KEY_CHANNEL_CODE = 0x01;

    public static final int KEY_RECHARGE_URL = 0x02;

    public static final int KEY_SEND_ORDER_NO = 0x03;

    public static final int KEY_PLATFORM_ORDER_NO = 0x04;

    public static final int KEY_RECV_ORDER_NO = 0x05;

    public static final int KEY_CHANNEL_FEE = 0x06;

    public static final int KEY_REQ_TYPE = 0x07;

    private final String channelCodeKey = "CHANNELCODE_KEY";

    private final String rechargeUrlKey = "RECHARGEURL_KEY";

    private final String sendOrderNoKey = "SENDORDERNO_KEY";

    private final String platformOrderNoKey = "PLATFORMORDERNO_KEY";

    private final String recvOrderNoKey = "RECVORDERNO_KEY";

    private final String channelFeeKey = "CHANNELFEE_KEY";

    private final String reqTypeKey = "REQTYPE_KEY";

    private static final String BIZ_TYPE = "withdraw";

    @Override
    protected String getPreferenceName() {
        return BIZ_TYPE;
    }

    @Override
    protected String getKey(int which) {
        // Starts as null, so an int outside 0x01–0x07 falls through the switch and returns null
        // instead of a key.
        String key = null;
        switch (which) {
            case KEY_CHANNEL_CODE:
                key = channelCodeKey;
                break;
            case KEY_RECHARGE_URL:
                key = rechargeUrlKey;
                break;
            case KEY_SEND_ORDER_NO:
                key = sendOrderNoKey;
                break;
            case KEY_PLATFORM_ORDER_NO:
                key = platformOrderNoKey;
                break;
            case KEY_RECV_ORDER_NO:
                key = recvOrderNoKey;
                break;
            case KEY_CHANNEL_FEE:
                key = channelFeeKey;
                break;
            case KEY_REQ_TYPE:
                key = reqTypeKey;
                break;
        }
        return key;
    }

    /**
     * Requires a non-null response, since every field is read from it. The fee is a double
     * narrowed to float before it is stored, so it keeps only float precision; the other six
     * fields go in as strings.
     */
    public void putResponseParams(Context context, ApplyWithdrawResponse response) {
        putString2(context, KEY_CHANNEL_CODE, response.channelCode);
        putString2(context, KEY_RECHARGE_URL, response.rechargeURL);
        putString2(context, KEY_SEND_ORDER_NO, response.sendOrderNo);
        putString2(context, KEY_PLATFORM_ORDER_NO, response.platformOrderNo);
        putString2(context, KEY_RECV_ORDER_NO, response.recvOrderNo);
        putFloat2(context, KEY_CHANNEL_FEE, (float) response.channelFee);
        putString2(context, KEY_REQ_TYPE, response.reqType);
    }
}
