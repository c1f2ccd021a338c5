/*
 * Wraps the WeChat SDK API object for one app ID: the constructor creates it, registerWithWx and
 * unregisterFromWx register the app, and sendPayRequest turns a server prepay order into a PayReq.
 */
package com.quatatec.finance.core.support;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quatatec.finance.core.api.model.WXPayPrepayOrder;
import com.quatatec.finance.utils.Logger;

public class WXPayHelper {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI wxApi;

    private static final String TAG = WXPayHelper.class.getSimpleName();

    public WXPayHelper(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, APP_ID);
    }

    /**
     * A null order sends nothing; otherwise each PayReq field is copied from the order and the
     * SDK's send result is only logged, not returned.
     */
    public void sendPayRequest(WXPayPrepayOrder wxpay) {
        if (wxpay != null) {
            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = wxpay.mch_id;
            req.prepayId = wxpay.prepay_id;
            req.nonceStr = wxpay.nonce_str;
            req.timeStamp = wxpay.timeStamp;
            req.packageValue = wxpay.packageInfo;
            req.sign = wxpay.sign;
            req.extData = "app data";

            boolean sendReq = wxApi.sendReq(req);
            Logger.d(TAG, "拉起支付" + sendReq);

        }
    }

    public boolean registerWithWx() {
        return wxApi.registerApp(APP_ID);
    }

    public void unregisterFromWx() {
        wxApi.unregisterApp();
    }

    public boolean isWXAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public boolean isWXAppSupportAPI() {
        return wxApi.isWXAppSupportAPI();
    }

}
