/*
 * A list fragment that supplies its own layout. It binds listView and a section container from
 * that layout and wraps the list for load-more, with the base refreshListener as the refresh
 * handler.
 */
package com.quatatec.finance.ui.fundstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.widget.LoadMoreListViewWrap;

public class FundListFragment extends BaseListFragment {
    /**
     * Bound from the inflated layout for subclasses to fill; null if the layout lacks that id.
     */
    protected LinearLayout sectionContainer;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview_fund, null);
        listView = (ListView) view.findViewById(R.id.listview);
        sectionContainer = (LinearLayout) view.findViewById(R.id.main_section_b_outside);
        // The wrap must be made after listView is bound, because it is built around that list.
        listViewWrap = new LoadMoreListViewWrap(listView);
        listViewWrap.setOnRefreshListener(refreshListener);
        return view;
    }
}
