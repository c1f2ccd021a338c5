package com.quatatec.finance.ui.discover.invite;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an award row expands or collapses it; list positions count the header, the adapter's
 * do not.
 */
class AwardItemClickListener implements AdapterView.OnItemClickListener {
    final AwardFragment fragment;

    AwardItemClickListener(AwardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one header, list position 3 is adapter item 2, and a tap on the header itself gives
        // -1.
        fragment.adapter.toggleItem(position - fragment.listView.getHeaderViewsCount());
    }
}
