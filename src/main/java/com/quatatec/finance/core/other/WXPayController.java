/*
 * Wraps a WeChat SDK API handle created with APP_ID, covering registration, install and support
 * checks, and starting a payment. startPay copies the server's prepay order fields into a PayReq
 * and hands it to the SDK.
 */
package com.quatatec.finance.core.other;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quatatec.finance.core.api.model.WXPayPrepayOrder;
import com.quatatec.finance.utils.Logger;

public class WXPayController {

    private static final String TAG = WXPayController.class.getSimpleName();

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;

    public WXPayController(Context ctx) {
        api = WXAPIFactory.createWXAPI(ctx, APP_ID);
    }

    public boolean registerWithWeChat() {
        return api.registerApp(APP_ID);
    }

    public void unregister() {
        api.unregisterApp();
    }

    public boolean isWeChatInstalled() {
        return api.isWXAppInstalled();
    }

    public boolean isPayApiSupported() {
        return api.isWXAppSupportAPI();
    }

    public void startPay(WXPayPrepayOrder order) {
        // A null order is ignored without any signal to the caller.
        if (order != null) {
            PayReq req = new PayReq();
            req.appId = APP_ID;
            req.partnerId = order.mch_id;
            req.prepayId = order.prepay_id;
            req.nonceStr = order.nonce_str;
            req.timeStamp = order.timeStamp;
            req.packageValue = order.packageInfo;
            req.sign = order.sign;
            // extData is a fixed string, the same for every request.
            req.extData = "app data";
            boolean result = api.sendReq(req);
            // The send result is only logged; startPay returns nothing to the caller.
            Logger.debug(TAG, "拉起支付" + result);
        }
    }

}
