/*
 * Shows the user's delivery addresses as a paged list, with a bottom button for adding one, and
 * sends delete and set-default requests for single rows. List pages are fetched through UserApi
 * with an EventCallback and come back as EventBus events on the main thread, where the base list
 * fragment hands them to handleListResponse. Delete and set-default replies share one event type
 * and are told apart by a tag made of simpleName plus "1" or "2". The affected bean travels on the
 * event so the reply can update the adapter's rows in place. A successful change, or an OK result
 * from the add/edit screen, sets addressChanged.
 */
package com.quatatec.finance.ui.addressmng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AddressBeanListData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.addressmng.AddOrEditAddressActivity;
import com.quatatec.finance.ui.addressmng.adapter.AddressMngAdapter;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AddressMngFragment extends XNListFragment implements View.OnClickListener {
	/**
	 * Request codes passed to the add/edit screen; onActivityResult handles both the same way, by
	 * reloading the list.
	 */
	public static final int REQUEST_EDIT = 1;
	public static final int REQUEST_ADD = 2;
	
	private AddressMngAdapter addressAdapter;
	/**
	 * Compared with the mode the base class passes to handleListResponse: MODE_APPEND adds a page
	 * to the rows, and any other value replaces them.
	 */
	private static final int MODE_REFRESH = 1;
	private static final int MODE_APPEND = 2;
	/**
	 * Set to true after a delete, a default change or an OK return from the add/edit screen;
	 * nothing in this class sets it back to false.
	 */
	public boolean addressChanged;
	/**
	 * Created in onInit; shown by deleteAddress and setDefaultAddress and dismissed when a list or
	 * change reply arrives.
	 */
	private LoadingHelper loadingHelper;

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateContentView(inflater, container, savedInstanceState);
	}

	@Override
	public void onInit(View vRoot) {
		super.onInit(vRoot);
		loadingHelper = new LoadingHelper();
		getBaseViewContainer().getTitleBar().setTitle(getString(R.string.manager_delivery_address));
		getBaseViewContainer().setPullRefreshEnabled(true);
		
		// 15dp converted to pixels for the current screen, e.g. 30px at density 2.0, used as a
		// transparent gap between rows.
		int dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
				getResources().getDisplayMetrics());
		listView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		listView.setDivider(getResources().getDrawable(android.R.color.transparent));
		listView.setDividerHeight(dividerHeight);
		addressAdapter = new AddressMngAdapter(this);
        listView.setAdapter(addressAdapter);
        // The left title view is routed to onClick, which calls onBackPressed on the host
        // activity.
        vRoot.findViewById(R.id.titlebar_tv_left).setOnClickListener(this);
	}
	

	@Override
	public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewTYpe,
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the bottom slot gets content; every other outside slot returns null, so nothing is
		// added there.
		if (viewTYpe !=  IBaseViewCallback.ContentViewType.contentBottomView) {
			return null;
		}
		return createBottomView(inflater, container);
	}

	private View createBottomView(LayoutInflater inflater, ViewGroup container) {
		// With a non-null root, inflate attaches the layout to container and returns container, so
		// the button lookup searches the whole container.
		View vBottom = inflater.inflate(R.layout.comm_btn, container);
		Button btnAddNewAddress = (Button)vBottom.findViewById(R.id.btn_view);
		btnAddNewAddress.setText(getResources().getString(R.string.add_new_address));
		btnAddNewAddress.setOnClickListener(this);
		return vBottom;

	}

	@Override
	protected void doRequest(int requestMode, int pageNumber) {
		super.doRequest(requestMode, pageNumber);
		// Asks for pageNumber with a page size of 10; the reply arrives later as an
		// AddressListResponseEvent on proccessListResponse.
		UserApi.queryAddressBeans(pageNumber, 10, new EventCallback<MessageEvent.AddressListResponseEvent>(new MessageEvent.AddressListResponseEvent()));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(MessageEvent.AddressListResponseEvent responseEvent) {
		Logger.info(simpleName, "listResponseEvent.url:" + responseEvent.url);
		super.onListResponse(responseEvent);
		loadingHelper.dismissDialog();
	}

	@Override
	protected boolean handleListResponse(int fromType, String url, int state, Object response,
			int code, Request request,
			Map<String, String> headerMap) {
		// Casts the reply to a Response holding AddressBeanListData; a null list leaves the rows
		// unchanged, and the method returns true in every case.
		Response resp = (Response) response;
		AddressBeanListData addressBeanListData = (AddressBeanListData) resp.data;
		ArrayList<AddressBeanListData.AddressBean> beanList = addressBeanListData.list;
		if (beanList != null) {
			if (fromType == MODE_APPEND) {
				addressAdapter.addData(beanList);
			} else {
				addressAdapter.setData(beanList);
			}
			addressAdapter.notifyDataSetChanged();
			if (fromType != MODE_APPEND) { // 非加载更多模式下，列表选中第一个
				listView.setSelection(0);
			}
		}
		return true;
	}
	
	/**
	 * The bean is stored on the callback so the reply carries it back and proccessResponse can
	 * remove that same row; tag suffix "1" marks the reply as a delete.
	 */
	public void deleteAddress(AddressBeanListData.AddressBean bean) {
		loadingHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
		ListRefreshEvents.RiskAssessEventBase responseEvent = new ListRefreshEvents.RiskAssessEventBase();
		responseEvent.tag = simpleName + "1";
		EventCallback<ListRefreshEvents.RiskAssessEventBase> callback = new EventCallback<ListRefreshEvents.RiskAssessEventBase>(responseEvent);
		callback.setData(bean);
		UserApi.deleteAddress(bean.addressId, callback);
	}

	/**
	 * Calls getAddressById for the bean's id under tag suffix "2"; on a successful reply
	 * proccessResponse marks this bean as the only default row.
	 */
	public void setDefaultAddress(AddressBeanListData.AddressBean bean) {
		loadingHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
		ListRefreshEvents.RiskAssessEventBase responseEvent = new ListRefreshEvents.RiskAssessEventBase();
		responseEvent.tag = simpleName + "2";
		EventCallback<ListRefreshEvents.RiskAssessEventBase> callback = new EventCallback<ListRefreshEvents.RiskAssessEventBase>(responseEvent);
		callback.setData(bean);
		UserApi.getAddressById(bean.addressId, callback);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessResponse(ListRefreshEvents.RiskAssessEventBase responseEvent) {
		// Untagged events of this type come from other senders and are dropped before the dialog
		// is touched.
		if (responseEvent.tag == null) {
			Logger.debug(simpleName, "其他误入responseEvent.url：" + responseEvent.url);
			return;
		}
		loadingHelper.dismissDialog();
		// A non-empty message means the request failed and the rows stay as they are; a result
		// code of MF9998 also suppresses the toast.
		String errMsg = ErrorMessageUtils.buildErrorMessage(mActivity, responseEvent.state, responseEvent.result, false);
		
		if (!TextUtils.isEmpty(errMsg)) {
			Response r = (Response) responseEvent.result;
			if (r == null || !"MF9998".equals(r.code)) { // MF9998 不弹提示
				ToastUtil.showToast(errMsg);
			}
		} else {
			if ((simpleName + "1").equals(responseEvent.tag)) {
				addressChanged = true;
				List<AddressBeanListData.AddressBean> beans = addressAdapter.getData();
				AddressBeanListData.AddressBean bean = (AddressBeanListData.AddressBean) responseEvent.data;
				// Removal relies on AddressBean.equals matching the bean carried on the event; if
				// no row matches, only the redraw happens.
				if (beans != null && beans.contains(bean)) { // 删除指定地址
					beans.remove(bean);
				}
				addressAdapter.notifyDataSetChanged();
				
			} else if ((simpleName + "2").equals(responseEvent.tag)) { // 修改默认地址
				addressChanged = true;
				List<AddressBeanListData.AddressBean> beans = addressAdapter.getData();
				AddressBeanListData.AddressBean bean = (AddressBeanListData.AddressBean) responseEvent.data;
				// Example: with rows A, B and C and B carried on the event, B gets isDefault 1 and
				// A and C get 0.
				for (int i = 0; beans != null && i < beans.size(); i++) {
					AddressBeanListData.AddressBean row = beans.get(i);
					if (row.equals(bean)) {
						row.isDefault = 1;
					} else {
						row.isDefault = 0;
					}
				}
				addressAdapter.notifyDataSetChanged();
			}
		}
		}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		switch (id) {
			case R.id.btn_view: {
				// Adding is refused once five or more rows are loaded, and a toast is shown
				// instead. The early return calls onClickEventExit itself, so every enter still
				// has a matching exit.
				if (addressAdapter.getData() != null && addressAdapter.getData().size() >= 5) {
					ToastUtil.showToast(getString(R.string.address_full_please_del));
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// The add screen receives REQUEST_ADD and the current row count.
				AddOrEditAddressActivity.launchAdd(this, REQUEST_ADD, addressAdapter.getCount());
			}break;
			
			case R.id.titlebar_tv_left: {
				mActivity.onBackPressed();
			}break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and other request codes leave the list as it is.
		if (resultCode == Activity.RESULT_OK
				) {
			if (requestCode == REQUEST_ADD || requestCode == REQUEST_EDIT) {
				addressChanged = true;
				// Paging is reset and a MODE_REFRESH request is made, so handleListResponse
				// replaces the rows and scrolls to the top instead of appending.
				resetPage();
				requestPage(MODE_REFRESH);
			}
		}
	}
	
}
