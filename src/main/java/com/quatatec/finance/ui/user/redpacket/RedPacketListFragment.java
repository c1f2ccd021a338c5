/*
 * Shows the user's own red packets one page at a time and offers a button to use them.
 * onCreateContentView sets up a RedPacketListAdapter, doRequest asks UserApi for a page through
 * computePageIndex, and the UserRedPacketResponseEvent handler passes the reply to the base class,
 * which calls handleListResponse to fill the adapter. The bottom use button starts disabled. It is
 * enabled or disabled from the reply's ifUsable flag and disabled again when the list is shown
 * empty. Tapping it calls proccessEvent on the hosting UserRedPacketActivity.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketListFragment extends XNListFragment {

    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 10;
    private Context context;
    RedPacketListAdapter adapter;
    private com.rey.material.widget.Button useButton;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        context = getActivity();
        getBaseViewContainer().setPullRefreshEnabled(true);
        listView.setDivider(null);
        adapter = new RedPacketListAdapter(context);
        setAdapter(adapter);
        return view;
    }

    @Override
    public View createEmptyView(ViewGroup parent) {
        return new ViewStub(getActivity());
    }

    @Override
    public void onInit(View view) {

    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the bottom slot is built. The layout is inflated unattached and then added to
        // container at full width and wrapped height, so container itself is what gets returned.
        if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
            View view = inflater.inflate(R.layout.bottom_redpacket_view, container, false);
            useButton = (Button) view.findViewById(R.id.btn_use);
            useButton.setText(getString(R.string.use_redpacket_coupon_immediatel));
            container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            useButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((UserRedPacketActivity) context).proccessEvent();
                }
            });
            // The button stays disabled until a reply reports a usable packet.
            setUseButtonEnabled(false);
        } else {
            // Any other slot type gets no outside view.
            container = null;
        }
        return container;
    }

    @Override
    protected void doRequest(int iDirect, int page) {
        super.doRequest(iDirect, page);
        Logger.log(simpleName, "doRequest");
        // With an empty adapter the plain content view is shown instead of a loading indicator.
        if (adapter.getCount() == 0) {
            showContent();
        }
        computePageIndex(page);
    }

    protected void computePageIndex(int loadType) {
        // loadType is sent as the page index with a fixed page size of 10; the reply comes back as
        // a UserRedPacketResponseEvent.
        UserApi.queryRedPacketList(loadType, PAGE_SIZE, new EventCallback(new MessageEvent.UserRedPacketResponseEvent()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processUserRedPacketResponseEvent(MessageEvent.UserRedPacketResponseEvent e) {
        super.onListResponse(e);
    }

    @Override
    protected boolean handleListResponse(int requestId, String url, int responseCode, Object obj,
                                     int pageIndex, Request request, Map<String, String> responseHeaders) {
        // The reply's data is cast to RedPacketListBean; when its list is null nothing changes,
        // including the button state.
        RedPacketListBean redPacketListBean = ((RedPacketListBean) ((Response) obj).data);
        ArrayList<RedPacketListBean.RedPacketItem> redPacketBeanList = redPacketListBean.list;
        if (null != redPacketBeanList) {
            // 2 = next page appended; anything else replaces the list
            if (requestId == 2) {
                adapter.addMore(redPacketBeanList);
            } else {
                adapter.setDataList(redPacketBeanList);
            }
            // The button follows the server's ifUsable flag from the latest reply, not the state
            // of the individual rows.
            setUseButtonEnabled(redPacketListBean.ifUsable);
            adapter.notifyDataSetChanged();
            if (requestId != 2) {
                listView.setSelection(0);
            }
        }
        return true;
    }

    private void setUseButtonEnabled(boolean enable) {
        // Relies on useButton, which is assigned only when the bottom view is built.
        useButton.setEnabled(enable);
    }

    @Override
    public void showContent() {
        getBaseViewContainer().showContent();
    }

    @Override
    public void showErrorView(boolean refresh, String errorMsg) {
        // Always passes false for refresh, whatever value the caller gave.
        super.showErrorView(false, errorMsg);
    }

    @Override
    public void showEmpty(String message) {
        super.showEmpty(message);
        // An empty list also disables the use button.
        setUseButtonEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentPresenter createFrame() {
        // This presenter accepts every scheme.
        return new FragmentPresenter() {
            public boolean shouldRenderForScheme(String scheme) {
                return true;
            }
        };
    }
}
