/*
 * Web fragment whose web view clips its corners to a radius taken from the ARG_RADIUS argument, 0
 * when absent. The root view returned by the parent gets a transparent background, so nothing is
 * painted outside the rounded corners.
 */
package com.quatatec.finance.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quatatec.finance.core.R;
import com.quatatec.finance.tinker.BaseApplicationProxy;

public class RoundedWebFragment extends WebFragment{

    public static final String ARG_RADIUS="PARAM_RADIUS";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        contentView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.transparent));

        return contentView;
    }

    @Override
    protected WebView onCreateWebView() {
        // The fragment's arguments must be set before the web view is created.
        int radius=getArguments().getInt(ARG_RADIUS,0);
        // Built on the application context, with the same radius for all four corners.
        RoundedWebView webView =new RoundedWebView(BaseApplicationProxy.getApplicationContext(),radius);
        // A software layer makes the clipPath in RoundedWebView.onDraw run on the software
        // renderer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return webView;
    }
}
