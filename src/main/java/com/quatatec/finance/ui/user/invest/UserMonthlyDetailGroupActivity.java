/*
 * Shows the detail screen of one monthly product investment. start packs the title, product id,
 * invest id, detail URL and agreement URL into the intent. onCreate copies these extras into
 * fields before calling the base onCreate. That order matters because createFragment, run from the
 * base class, builds the group fragment from productId, investId and detailUrl. The title bar
 * shows the product name inside a formatted string resource, and the screen requires a logged-in
 * user.
 */
package com.quatatec.finance.ui.user.invest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;

public class UserMonthlyDetailGroupActivity extends BaseFrameActivity {
    private static final String TAG = UserMonthlyDetailGroupActivity.class.getSimpleName();
    private static final String TITLE_KEY = "title";
    private static final String PRODUCT_ID_KEY = "productId";
    private static final String DETAIL_URL_KEY = "detailUrl";
    private static final String AGREEMENT_URL_KEY = "agreementUrl";
    private static final String INVEST_ID_KEY = "investId";
    private UserMonthlyDetailGroupFragment groupFragment;
    private String productId;
    private String detailUrl;
    private String agreementUrl;
    private String investId;

    public static void start(Context context, String title,
                             String productId, String investId,
                             String detailUrl, String agreementUrl) {
        final Intent intent = new Intent(context, UserMonthlyDetailGroupActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(PRODUCT_ID_KEY, productId);
        intent.putExtra(DETAIL_URL_KEY, detailUrl);
        intent.putExtra(AGREEMENT_URL_KEY, agreementUrl);
        intent.putExtra(INVEST_ID_KEY, investId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A null or empty title becomes "", so the formatted title never shows the text "null".
        final String productName = intent == null ? "" :
                TextUtils.isEmpty(intent.getStringExtra(TITLE_KEY)) ? "" : intent.getStringExtra(TITLE_KEY);
        productId = intent.getStringExtra(PRODUCT_ID_KEY);
        detailUrl = intent.getStringExtra(DETAIL_URL_KEY);
        agreementUrl = intent.getStringExtra(AGREEMENT_URL_KEY);
        investId = intent.getStringExtra(INVEST_ID_KEY);
        // The base onCreate runs only after the fields are filled, because it calls
        // createFragment, and createFragment reads productId, investId and detailUrl.
        super.onCreate(savedInstanceState);
        // detail_title_name is a format string, and productName fills its argument.
        setTitle(getString(R.string.detail_title_name, productName));
    }

    @Override
    protected boolean isNeedLogin() {
        // Returning true marks this screen as requiring login, a check left to the base activity.
        return true;
    }

    @Override
    public Fragment createFragment() {
        // The fragment receives its ids and URL through its constructor rather than an argument
        // bundle.
        groupFragment = new UserMonthlyDetailGroupFragment(productId, investId, detailUrl);
        return groupFragment;
    }
}
