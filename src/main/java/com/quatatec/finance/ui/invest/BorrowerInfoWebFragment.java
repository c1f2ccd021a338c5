/*
 * Supplies the base web fragment with a TouchProcessWebView created from the host activity.
 */
package com.quatatec.finance.ui.invest;

import android.webkit.WebView;

import com.quatatec.finance.ui.WebFragment;
import com.quatatec.finance.widget.TouchProcessWebView;

public class BorrowerInfoWebFragment extends WebFragment {
	@Override
	protected WebView onCreateWebView() {
		return new TouchProcessWebView(this.getActivity());
	}
}
