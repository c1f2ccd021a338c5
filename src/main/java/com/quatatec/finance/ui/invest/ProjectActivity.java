/*
 * Hosts a ProductFragment for one product category in an otherwise empty layout with no visible
 * title bar. The category and name come from a data URI's query parameters, or from the extras set
 * by start when there is no URI. An empty or missing type falls back to AXN. The screen also
 * closes itself, passing the same code up, when a screen it started finishes with result 1001.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.home.ProductFragment;

public class ProjectActivity extends XNBaseActivity {
    private static final String EXTRA_PRODUCT_TYPE = "product_type";
    private static final String EXTRA_PRODUCT_TYPE_NAME = "product_type_name";

    private static final String TAG = ProjectActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_fragment);
        ButterKnife.bind(this);
        initFragment();
    }

    public static void start(Activity activtiy, String type, String typeName) {
        Intent intent = new Intent(activtiy, ProjectActivity.class);
        intent.putExtra(EXTRA_PRODUCT_TYPE, type);
        intent.putExtra(EXTRA_PRODUCT_TYPE_NAME, typeName);
        activtiy.startActivityForResult(intent, 0);
    }

    private void initFragment() {
        Intent intent = getIntent();
        // The layout is already set by the time this runs, so a missing intent finishes the screen
        // before any fragment is added.
        if (intent == null) {
            finish();
            return;
        }

        String productType, productName;
        Uri uri = intent.getData();
        // URI parameters take precedence; when the URI lacks one, the value is null and the extras
        // are not consulted.
        if (uri != null) {
            productType = uri.getQueryParameter("type");
            productName = uri.getQueryParameter("productName");
        } else {
            productType = intent.getStringExtra(EXTRA_PRODUCT_TYPE);
            productName = intent.getStringExtra(EXTRA_PRODUCT_TYPE_NAME);
        }
        ProductFragment fragment = new ProductFragment();
        // TextUtils.isEmpty covers both null and an empty string, so either gives the AXN
        // category. productName is passed on unchanged, possibly null.
        fragment.setCategory(TextUtils.isEmpty(productType) ? "AXN" : productType, productName);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content, fragment).commit();
    }

    @Override
    protected View createTitleBar() {
        // A ViewStub has no size and draws nothing, so returning one leaves this screen without a
        // visible title bar.
        return new ViewStub(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 下级页面返回 1001 时一并关闭
        if (resultCode == 1001) {
            // Forwarding 1001 lets the screen that opened this one close as well.
            // ProjectInvestResultSuccessActivity sets this code when its investment item is
            // tapped.
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }
}
