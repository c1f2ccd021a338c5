/*
 * Routes an incoming URI to a product screen and then closes itself, so it never stays on screen.
 * The type, productId and productName query parameters pick the target: CURRENT and CURRENT2 go to
 * the current-product home, MMN to the monthly home, COUPON to the coupon detail, and any other or
 * absent type to the general detail.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quatatec.finance.ui.invest.cuppon.CupponProjectDetailActivity;
import com.quatatec.finance.ui.invest.current.CurrentProductHomeActivity;
import com.quatatec.finance.ui.invest.general.GeneralProjectDetailActivity;
import com.quatatec.finance.ui.invest.monthly.MonthlyProductHomeActivity;
import com.quatatec.finance.utils.Logger;

public class ProductDetailTransferActivity extends Activity {

    private final static String TAG = "ProductDetailTransferActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        Logger.d(TAG, "onCreate ");
        if (uri != null) {
            // Missing query parameters come back as null and are forwarded as null.
            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("productId");
            String name = uri.getQueryParameter("productName");
            Logger.d(TAG, "onCreate type:" + type + ",id :" + id + ",name:" + name);
            if ("CURRENT".equals(type) || "CURRENT2".equals(type)) {
                CurrentProductHomeActivity.start(this, id, type, name, 0);
            } else if ("MMN".equals(type)) {
                MonthlyProductHomeActivity.start(this, id, name, 0);
            } else if ("COUPON".equals(type)) {
                CupponProjectDetailActivity.start(this, id, type, name, 0);
            } else {
                GeneralProjectDetailActivity.start(this, id, type, name, 0);
            }
        }
        // finish runs even when the intent carries no URI, and in that case nothing is started.
        finish();
    }
}
