/*
 * Shows the user's delivery addresses as a paged list with an add button under it. doRequest
 * fetches pages of 10. The result comes back as a BankResponse56 event on the main thread and goes
 * to the base class, and onResponseSuccess fills the adapter. Delete and set-default send HttpCall
 * events tagged by type, which proccessResponse tells apart by tag before editing the adapter's
 * list in place. A successful add or edit result reloads the list, and every change sets
 * dataChanged.
 */
package com.quatatec.finance.ui.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.AddressBeanListData;
import com.quatatec.finance.core.api.model.AddressBeanListData.AddressBean;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents.BankResponse56;
import com.quatatec.finance.core.http.HttpTypes.HttpCall;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.address.AddressEditActivity;
import com.quatatec.finance.ui.address.adapter.ManageAddressAdapter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ManageAddressFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Set to true after a delete, a default change or an add or edit result; it is never reset in
     * this class.
     */
    public boolean dataChanged;
    private ManageAddressAdapter adapter;
    /**
     * Created in onInit, so the dialog calls work only after initialization.
     */
    private LoadingHelper loadingDialog;

    private View createAddButtonView(LayoutInflater inflater, ViewGroup container) {
        // With a non-null container, inflate attaches the layout and returns the container, and
        // the button is then looked up inside it.
        View view = inflater.inflate(R.layout.comm_btn, container);
        Button btn = (Button) view.findViewById(R.id.btn_view);
        btn.setText(getResources().getString(R.string.add_new_address));
        btn.setOnClickListener(this);
        return view;
    }

    @Override
    protected void doRequest(int type, int pageIndex) {
        super.doRequest(type, pageIndex);

        BankResponse56 response = new BankResponse56();
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher<>(response);
        // proccessListResponse subscribes to this event type; the page size is fixed at 10.
        UserApi.queryAddressBeans(pageIndex, 10, dispatcher);
    }

    public void deleteAddress(AddressBean item) {
        loadingDialog.showDialog(mActivity, false, getString(R.string.xn_loading));
        HttpCall response = new HttpCall();
        // logTag + 1 is string concatenation, so the tag is logTag followed by "1".
        // proccessResponse matches this exact string to recognise a delete.
        response.tag = logTag + 1;
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(response);
        // The item travels with the request; proccessResponse expects it back as response.data so
        // it can remove that same bean.
        dispatcher.setData(item);
        UserApi.deleteAddress(item.addressId, dispatcher);
    }

    @Override
    protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object data, int length, Request request,
            Map<String, String> headMap) {
        // Expects a Response whose data is an AddressBeanListData. A null list leaves the adapter
        // untouched.
        com.quatatec.finance.core.api.model.Response rsp = (com.quatatec.finance.core.api.model.Response) data;

        AddressBeanListData listData = (AddressBeanListData) rsp.data;
        List<AddressBean> list = listData.list;
        if (list != null) {
            // 2 为加载更多
            if (requestType == 2) {
                adapter.addMore(list);
            } else {
                adapter.setDataList(list);
            }
            adapter.notifyDataSetChanged();

            if (requestType != 2) {
                listView.setSelection(0);
            }
        }

        return true;
    }

    public void setDefaultAddress(AddressBean item) {
        loadingDialog.showDialog(mActivity, false, getString(R.string.xn_loading));
        HttpCall response = new HttpCall();
        // The tag is logTag followed by "2", which marks a default change. The request itself is
        // getAddressById with the item's id.
        response.tag = logTag + 2;
        ResponseEventDispatcher dispatcher = new ResponseEventDispatcher(response);
        dispatcher.setData(item);
        UserApi.getAddressById(item.addressId, dispatcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 1 and 2 equal REQUEST_EDIT and REQUEST_ADD, so edits started by
        // AddressItemClickListener also land here. Cancelled results and other codes do nothing.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_ADD_LOCAL || requestCode == REQUEST_EDIT_LOCAL)) {
            // 如果添加或者编辑的有修改
            dataChanged = true;
            showLoading();
            loadData(1);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {

        case R.id.titlebar_tv_left:// back event
            mActivity.onBackPressed();
            break;

        case R.id.btn_view: {// goto add address
            // Adding is limited to 5 addresses. With a null list or 4 entries the editor opens;
            // with 5 entries a toast asks the user to delete one first.
            if (adapter.getDatas() == null || adapter.getDatas().size() < 5) {
                AddressEditActivity.startForAdd(this, REQUEST_ADD_LOCAL, adapter.getCount());
            }else{
                ToastUtil.showToast(getString(R.string.address_full_please_del));
                // The exit event is sent before the early return so that every enter event has a
                // matching exit.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            break;
        }

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateContentView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType contentViewType, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Only the bottom slot gets a view, the add button; every other slot gets none.
        if (contentViewType != IBaseViewCallback.ContentViewType.contentBottomView) {
            return null;
        }

        return createAddButtonView(inflater, container);
    }

    public void onInit(View view) {
        super.onInit(view);

        loadingDialog = new LoadingHelper();

        getBaseViewContainer().setCenterTitle(getString(R.string.manager_delivery_address));
        getBaseViewContainer().setTitleBarFlag(true);
        // Converts 15 dp to pixels, for example 30 px at density 2.0. This becomes a transparent
        // gap between rows.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        listView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.setDivider(getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(size);

        adapter = new ManageAddressAdapter(this);
        listView.setAdapter(adapter);
        
        view.findViewById(R.id.titlebar_tv_left).setOnClickListener(this);
    }

    public static final int REQUEST_EDIT = 1;
    public static final int REQUEST_ADD = 2;

    private static final int REQUEST_EDIT_LOCAL = 1;
    private static final int REQUEST_ADD_LOCAL = 2;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(BankResponse56 response) {
        Logger.info(logTag, "listResponseEvent.url:" + response.url);
        // The loading dialog is dismissed after the base class has handled the response, whatever
        // the outcome.
        super.onResponse(response);
        loadingDialog.dismissDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessResponse(HttpCall response) {
        // HttpCall events without a tag come from other senders; they are logged and not handled.
        if (response.tag == null) {
            Logger.error(logTag, "其他误入responseEvent.url：" + response.url);
            return;
        }
        loadingDialog.dismissDialog();
        // A non-empty message takes the error path. It is shown as a toast unless the response
        // carries code MF9998.
        String errMsg = CommonUtils.getFormattedTextWithFlag(mActivity, response.state, response.result, false);
        if (!TextUtils.isEmpty(errMsg)) {
            com.quatatec.finance.core.api.model.Response rsp = (com.quatatec.finance.core.api.model.Response) response.result;
            if(rsp == null){
                ToastUtil.showToast(errMsg);
            } else if (!"MF9998".equals(rsp.code)) {
                ToastUtil.showToast(errMsg);
            }

        } else if ((logTag + 1).equals(response.tag)) {
            // 删除地址
            AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
            // Removal matches by equals, so the bean sent with the request must match a list
            // entry. When the last entry goes, the empty view is shown.
            dataChanged = true;
            List<AddressBean> dataList = adapter.getDatas();
            AddressBean item = (AddressBean) response.data;
            if (dataList != null && dataList.contains(item)) {
                dataList.remove(item);
            }
            adapter.notifyDataSetChanged();
            if(dataList.size() == 0){
                showEmptyView(false, null);
            }

        } else if ((logTag + 2).equals(response.tag)) {
            // 设置默认地址
            AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
            dataChanged = true;
            List<AddressBean> dataList = adapter.getDatas();
            AddressBean item = (AddressBean) response.data;
            // The entry equal to the sent bean gets isDefault 1 and every other entry gets 0, so
            // the list shows the new default without being fetched again.
            for (int i = 0; dataList != null && i < dataList.size(); i++) {
                AddressBean curItem = dataList.get(i);
                if (curItem.equals(item)) {
                    curItem.isDefault = 1;
                } else {
                    curItem.isDefault = 0;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

}
