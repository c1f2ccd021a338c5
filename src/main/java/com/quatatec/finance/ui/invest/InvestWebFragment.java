/*
 * A WebFragment whose only change is to create a TouchProcessWebView on the host activity.
 */
package com.quatatec.finance.ui.invest;

import android.webkit.WebView;

import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.widget.TouchProcessWebView;

public class InvestWebFragment extends WebFragment {

    @Override
    protected WebView onCreateWebView() {
        return new TouchProcessWebView(getActivity());
    }
}
