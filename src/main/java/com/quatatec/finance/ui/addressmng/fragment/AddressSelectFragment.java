/*
 * Lets the user pick a delivery address from a paged list and hands the choice back to the screen
 * that opened it. Pages load through UserApi and arrive as EventBus events, and each row's isCheck
 * is set from the DEFAULTADDRESSID extra so the current choice shows as checked. Tapping an
 * unchecked row has two outcomes. If the launching intent carries PARAM_TZDBID, the row is saved
 * through InvestApi and the activity finishes with the saved data as its result; otherwise the row
 * is broadcast as JSON inside this app's package and the activity finishes. The left title button
 * broadcasts whichever row is checked, and the right one opens the management screen; returns from
 * that screen or from the add screen can reload the list.
 */
package com.quatatec.finance.ui.addressmng.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.AddressBeanListData;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SaveAdressBeanIn;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.addressmng.AddOrEditAddressActivity;
import com.quatatec.finance.ui.addressmng.AddressMngActivity;
import com.quatatec.finance.ui.addressmng.adapter.AddressSelectAdapter;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 列表选择收货地址
 */
@NBSInstrumented
public class AddressSelectFragment extends XNListFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * The add button starts its screen with REQUEST_EDIT, and the management screen is started
	 * with 2, the value of REQUEST_ADD; onActivityResult uses these codes to tell the two returns
	 * apart.
	 */
	public static final int REQUEST_EDIT = 1;
	public static final int REQUEST_ADD = 2;
	
	private AddressSelectAdapter addressAdapter;
	/**
	 * Shown only while a save request is running and dismissed when its tagged reply comes back.
	 */
	private LoadingHelper loadingHelper;

	@Override
	public void onInit(View vRoot) {
		super.onInit(vRoot);
		loadingHelper = new LoadingHelper();
		getBaseViewContainer().getTitleBar().setTitle(getString(R.string.delivery_address));
		getBaseViewContainer().setPullRefreshEnabled(true);
		// The right title text opens the management screen through onClick; its color follows the
		// gray_to_orange_select state list.
		getBaseViewContainer().getTitleBar().setRightText((CharSequence) getString(R.string.manager));
		ColorStateList csl = getResources().getColorStateList(R.color.gray_to_orange_select);
		getBaseViewContainer().getRightTextView().setTextColor(csl);
		getBaseViewContainer().getRightTextView().setOnClickListener(this);
		listView.setDivider(null);
		addressAdapter = new AddressSelectAdapter(this);
        // The RippleAdapter sits between the list and the adapter, so onItemClick reads items
        // through parent.getAdapter() and may get null.
        listView.setAdapter(new RippleAdapter(addressAdapter));
        listView.setOnItemClickListener(this);
        vRoot.findViewById(R.id.titlebar_tv_left).setOnClickListener(this);
	}
	

	@Override
	public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewTYpe,
			LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the bottom slot gets the add button; other outside slots stay empty.
		if (viewTYpe !=  IBaseViewCallback.ContentViewType.contentBottomView) {
			return null;
		}
		return createBottomView(inflater, container);
	}

	private View createBottomView(LayoutInflater inflater, ViewGroup container) {
		// With a non-null root, inflate attaches the layout and returns container, which is then
		// searched for the button.
		View vBottom = inflater.inflate(R.layout.comm_btn, container);
		Button btnAddNewAddress = (Button)vBottom.findViewById(R.id.btn_view);
		btnAddNewAddress.setText(getResources().getString(R.string.add_new_address));
		btnAddNewAddress.setOnClickListener(this);
		return vBottom;

	}

	@Override
	protected void doRequest(int requestMode, int pageNumber) {
		super.doRequest(requestMode, pageNumber);
		// Page size 10; the reply comes back as an event on proccessListResponse, which passes it
		// to the base class and so on to handleListResponse.
		UserApi.queryAddressBeans(pageNumber, 10, new EventCallback<MessageEvent.AddressListResponseEvent>(new MessageEvent.AddressListResponseEvent()));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(MessageEvent.AddressListResponseEvent responseEvent) {
		super.onListResponse(responseEvent);
	}
	
	@Override
	protected boolean handleListResponse(int requestMode, String url, int statusCode, Object response,
			int state, Request request,
			Map<String, String> additionalRequestInfo) {
		Response resp = (Response) response;
		AddressBeanListData addressBeanListData = (AddressBeanListData) resp.data;
		ArrayList<AddressBeanListData.AddressBean> beanList = addressBeanListData.list;
		Intent inIntent = mActivity.getIntent();
		// Long.MIN_VALUE is the fallback when the extra is missing, so no row matches unless its
		// addressId is Long.MIN_VALUE. For example, with DEFAULTADDRESSID 42 only the row whose
		// addressId is 42 gets isCheck true.
		long checkedAddressId = inIntent.getLongExtra("DEFAULTADDRESSID", Long.MIN_VALUE);
		if (beanList != null) {
			for (AddressBeanListData.AddressBean bean : beanList) {
				bean.isCheck = bean.addressId == checkedAddressId ? true : false;
			}
			
			// Mode 2 appends a page, and other modes replace the rows and scroll to the top; check
			// flags are set on every page, appended ones included.
			if (requestMode == 2) { // 2：加载更多，追加数据
				addressAdapter.addData(beanList);
			} else {
				addressAdapter.setData(beanList);
			}
			addressAdapter.notifyDataSetChanged();
			if (requestMode != 2) { // 非加载更多模式下，列表选中第一个
				listView.setSelection(0);
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		switch (id) {
			case R.id.btn_view: {
				// Adding is refused once five or more rows are loaded. The early return closes the
				// trace itself, so enter and exit stay paired.
				if (addressAdapter.getData() != null && addressAdapter.getData().size() >= 5) {
					ToastUtil.showToast(getString(R.string.address_full_please_del));
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				// The add screen is started with REQUEST_EDIT, which onActivityResult answers with
				// a full reload.
				AddOrEditAddressActivity.startForResult(this, REQUEST_EDIT, 
						addressAdapter.getCount());
			}break;
			
			case R.id.titlebar_tv_right: {
				// Started with request code 2, which the REQUEST_ADD branch of onActivityResult
				// matches.
				AddressMngActivity.startForResult(this, 2);
			}break;
			
			case R.id.titlebar_tv_left: {
				// Going back through the left title returns the checked row, or null, by
				// broadcast, and the activity then finishes.
				cancelPendingRequest();
			}break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Picks the first row with isCheck set, or null when none is checked or there is no data. It
	 * hands that value to sendAddressBroadcast, which also finishes the activity.
	 */
	public void cancelPendingRequest() {
		List<AddressBeanListData.AddressBean> beans = addressAdapter.getData();
		AddressBeanListData.AddressBean checked = null;
		if (beans != null) {
			for (AddressBeanListData.AddressBean bean : beans) {
				if (bean.isCheck) {
					checked = bean;
					break;
				}
			}
		}
		sendAddressBroadcast(checked);
	}
	
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// After the add screen returns OK, the list is reloaded with mode 1, so rows are
				// replaced rather than appended.
				if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) { // 新增地址
					resetPage();
					requestPage(1);
		} else if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
			// The management screen reports through the isModify extra; the list is reloaded only
			// when it is true, and otherwise the shown rows are kept.
			boolean isModify = data.getBooleanExtra("isModify", false);
			Logger.debug(simpleName, "isModify: " + isModify);
			if (isModify) {
				resetPage();
				requestPage(1);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Reads the item at the clicked position; a null item ends the click with nothing changed.
		AddressBeanListData.AddressBean bean = (AddressBeanListData.AddressBean) parent.getAdapter().getItem(position);
		if (bean == null) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		Logger.debug(simpleName, "onclick...bean:" + bean);

		// Clicking the row that is already checked does nothing, so no second save or broadcast is
		// sent.
		if (bean.isCheck) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}
		List<AddressBeanListData.AddressBean> beans = addressAdapter.getData();
		// Marks only the clicked bean as checked, matched with equals, so the list shows the new
		// choice while a save is running.
		for (int i = 0; beans != null && i < beans.size(); i++) {
			AddressBeanListData.AddressBean bean2 = beans.get(i);
			bean2.isCheck = bean2.equals(bean);
		}
		addressAdapter.notifyDataSetChanged();
		
		// With PARAM_TZDBID present, the choice is saved before the screen closes; without it, the
		// bean is broadcast at once.
		if (mActivity.getIntent().getStringExtra("PARAM_TZDBID") != null) {
			saveSelectedAddress(bean);
		} else {
			sendAddressBroadcast(bean);
		}
		
		NBSEventTraceEngine.onItemClickExit();
	}
	
	// 带有 PARAM_TZDBID 时，先通过接口保存所选地址
	private void saveSelectedAddress(AddressBeanListData.AddressBean bean) {
		loadingHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
		SaveAdressBeanIn abIn = buildSaveAddressIn(bean);
		ListRefreshEvents.RiskAssessEventBase responseEvent = new ListRefreshEvents.RiskAssessEventBase();
		// The tag is exactly simpleName, the only tag proccessResponse accepts. The request object
		// rides on the callback and returns as the event's data for finishWithSavedAddress.
		responseEvent.tag = simpleName;
		EventCallback<ListRefreshEvents.RiskAssessEventBase> callback = new EventCallback<ListRefreshEvents.RiskAssessEventBase>(responseEvent);
		callback.setData(abIn);
		InvestApi.saveAddress(abIn, callback);	
	}


	@NonNull
	private SaveAdressBeanIn buildSaveAddressIn(AddressBeanListData.AddressBean bean) {
		// Copies the bean's id, contact and region fields into the save request and takes tzdbId
		// from the launching intent.
		SaveAdressBeanIn abIn = new SaveAdressBeanIn();
		abIn.tzdbId = mActivity.getIntent().getStringExtra("PARAM_TZDBID");
		abIn.addressId = bean.addressId;
		abIn.realName = bean.realName;
		abIn.mobile = bean.mobile;
		abIn.provinceCode = bean.provinceCode;
		abIn.cityCode = bean.cityCode;
		abIn.areaCode = bean.areaCode;
		abIn.provinceName = bean.provinceName;
		abIn.cityName = bean.cityName;
		abIn.areaName = bean.areaName;
		abIn.address = bean.address;
		return abIn;
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessResponse(ListRefreshEvents.RiskAssessEventBase responseEvent) {
		// Events of this type with any other tag, or with none, are ignored and the dialog stays
		// open.
		if (responseEvent.tag == null || !simpleName.equals(responseEvent.tag)) {
			Logger.debug(simpleName, "消息误入responseEvent.url:" + responseEvent.url);
			return;
		}
		loadingHelper.dismissDialog();
		String errMsg = ErrorMessageUtils.buildErrorMessage(mActivity, responseEvent.state, responseEvent.result, false);

		if (!TextUtils.isEmpty(errMsg)) {
			// States 3 and 2 show the err_net_tip and net_req_timeout strings in place of the
			// built message.
			if (responseEvent.state == 3) {
				ToastUtil.showToast(getString(R.string.err_net_tip));
			} else if (responseEvent.state == 2) {
				ToastUtil.showToast(getString(R.string.net_req_timeout));
			} else {
				Response r = (Response) responseEvent.result;
				if (r == null || !"MF9998".equals(r.code)) { // MF9998 不弹提示
					ToastUtil.showToast(errMsg);
				} else {
					// For MF9998 the handler returns here, so no toast appears and the rows keep
					// their checks.
					return;
				}
			}
			// The outer list holds only the adapter's rows. Every row's isCheck is cleared, so
			// after a failed save no row shows as chosen.
			List<List<AddressBeanListData.AddressBean>> beans = new ArrayList<List<AddressBeanListData.AddressBean>>();
			beans.add(addressAdapter.getData());
			for (int i = 0; beans != null && i < beans.size(); i++) {
				List<AddressBeanListData.AddressBean> bs1 = beans.get(i);
				for (int j = 0; bs1 != null && j < bs1.size(); j++) {
					AddressBeanListData.AddressBean bean2 = bs1.get(j);
					bean2.isCheck = false;
				}
				}
			addressAdapter.notifyDataSetChanged();
		} else {
			ToastUtil.showToast(getString(R.string.save_address_ok_tip));
			// The event's data is the SaveAdressBeanIn that saveSelectedAddress set on the
			// callback.
			SaveAdressBeanIn adressBean = (SaveAdressBeanIn) responseEvent.data;
			finishWithSavedAddress(adressBean);
		}
	}
	

	/**
	 * Reuses the launching intent as the result and adds the saved request under
	 * SaveAdressBeanIn's class name as the key. It then sets RESULT_OK and finishes.
	 */
	private void finishWithSavedAddress(SaveAdressBeanIn adressBean) {
		Intent inIntent = mActivity.getIntent();
		inIntent.putExtra(SaveAdressBeanIn.class.getName(), adressBean);
		mActivity.setResult(Activity.RESULT_OK, inIntent);
		mActivity.finish();
	}
	
	private void sendAddressBroadcast(AddressBeanListData.AddressBean addressBean) {
		Logger.debug(simpleName, "返回选中AddressBean: " + addressBean);
		String jsonAddress = null;
		// A null bean leaves jsonAddress null, so the web_address extra is sent as null.
		if (addressBean != null) {
			Gson gson = new Gson();
			jsonAddress = NBSGsonInstrumentation.toJson(gson, addressBean);
		}
		Intent intent = new Intent("com.quatatec.finance.webview.ACTION_SELECT_ADDRESS");
		// setPackage limits delivery to receivers in this app's own package.
		intent.setPackage(getActivity().getPackageName());
		intent.putExtra("web_address", jsonAddress);
		getActivity().sendBroadcast(intent);
		// The activity closes right after sending, whether or not a bean was passed.
		getActivity().finish();
	}
}
