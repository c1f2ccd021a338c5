/*
 * Shows the user's delivery addresses in a pull-to-refresh list and hands the chosen one back to
 * the caller. Pages are requested through UserApi and arrive as BankResponse56 events, which are
 * forwarded to the base class. onResponseSuccess then marks the entry whose id equals the
 * "DEFAULTADDRESSID" intent extra. Tapping an entry takes one of two paths. If the intent carries
 * "PARAM_TZDBID", the address is saved through InvestApi, and a matching HttpCall reply finishes
 * the activity with the saved data. Otherwise the address is broadcast as JSON and the activity
 * finishes. The add and manage screens are started for a result, and an OK result reloads page 1.
 */
package com.quatatec.finance.ui.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.InvestApi;
import com.quatatec.finance.core.api.model.AddressBeanListData;
import com.quatatec.finance.core.api.model.AddressBeanListData.AddressBean;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SaveAdressBeanIn;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.http.HttpTypes;
import com.quatatec.finance.ui.BaseListFragment;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.address.AddressEditActivity;
import com.quatatec.finance.ui.address.AddressEditHostActivity;
import com.quatatec.finance.ui.address.adapter.SelectAddressAdapter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;
import com.quatatec.finance.utils.http.RequestDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AddressSelectFragment extends BaseListFragment implements
		OnClickListener, OnItemClickListener {

	/**
	 * Request code for the add screen; an OK result reloads the list from page 1.
	 */
	public static final int REQUEST_ADD = 1;

	/**
	 * Request code for the manage screen. onResponseSuccess also compares the response's request
	 * type with this value, to choose appending over replacing.
	 */
	public static final int REQUEST_EDIT = 2;

	private SelectAddressAdapter addressAdapter;

	/**
	 * Owns the loading dialog shown while an address is saved; submitAddress opens it and
	 * proccessResponse dismisses it.
	 */
	private LoadingHelper requestHelper;

	@Override
	public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Only the bottom area gets custom content, the add button; every other area type gets
		// null.
		if (type == IBaseViewCallback.ContentViewType.contentBottomView) {
			return createBottomButton(inflater, container);
		}
		return null;
	}

	@Override
	public void onInit(View v) {
		super.onInit(v);
		requestHelper = new LoadingHelper();

		// 使用标准的title bar
		getBaseViewContainer().setCenterTitle(getString(R.string.delivery_address));
		getBaseViewContainer().setPullRefreshEnabled(true);
		getBaseViewContainer().setRightText(getString(R.string.manager));

		// The right title text ("manage") takes its colours from a selector, so its pressed and
		// selected states differ.
		ColorStateList csl = getResources().getColorStateList( //
				R.color.gray_to_orange_select);
		getBaseViewContainer().getRightTextView().setTextColor(csl);
		getBaseViewContainer().getRightTextView().setOnClickListener(this);

		// 去掉item分割线
		listView.setDivider(null);

		addressAdapter = new SelectAddressAdapter(this);
		listView.setAdapter(new RippleAdapter(addressAdapter));

		// 监听item被点击事件
		listView.setOnItemClickListener(this);
		
		// The left title button does not just close the screen: it returns the currently checked
		// address first.
		v.findViewById(R.id.titlebar_tv_left).setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful add, show loading and reload from the first page so the new address
		// appears.
		if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK) {
			// 添加成功，重新刷新地址
			showLoading();
			loadData(1);
		} else if (requestCode == REQUEST_EDIT
				&& resultCode == Activity.RESULT_OK) {
			// The manage screen reports through "isModify" whether anything changed; the list is
			// reloaded only when it did.
			boolean isModify = data.getBooleanExtra("isModify", false);
			Logger.d(logTag, "isModify: " + isModify);
			if (isModify) {
				showLoading();
				loadData(1);
			}
		}
	}

	@Override
	protected void doRequest(int fromType, int page) {
		super.doRequest(fromType, page);
		// Requests one page of 10 addresses. The reply comes back over the event bus as a
		// BankResponse56 and is picked up by proccessListResponse.
		UserApi.queryAddressBeans(page, 10, new ResponseEventDispatcher<BankCardEvents.BankResponse56>(
				new BankCardEvents.BankResponse56()));
	}

	@SuppressWarnings("unchecked")
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(BankCardEvents.BankResponse56 response) {
		// Runs on the main thread, so the base class can touch views while handling the list
		// reply.
		super.onResponse(response);
	}

	@Override
	protected boolean onResponseSuccess(int requestType, String url, int httpCode, Object result, int length,
			Request request, Map<String, String> headMap) {
		Response<AddressBeanListData> response = (Response<AddressBeanListData>) result;
		ArrayList<AddressBeanListData.AddressBean> list = response.data.list;
		// Long.MIN_VALUE is the fallback when no default id was passed, so normally no entry is
		// marked. For example, an extra of 42 marks only the bean whose addressId is 42.
		long defaultAddressId = mActivity.getIntent().getLongExtra("DEFAULTADDRESSID", Long.MIN_VALUE);
		if (list != null) {
			for (AddressBean bean : list) {
				bean.isCheck = bean.addressId == defaultAddressId;
			}
			// A reply of the edit type is appended to the loaded data; any other type replaces it.
			if (requestType == REQUEST_EDIT) {
				addressAdapter.addMore(list);
			} else {
				addressAdapter.setDataList(list);
			}
			addressAdapter.notifyDataSetChanged();
			if (requestType != REQUEST_EDIT) {
				// After a replace, the list scrolls back to the first row.
				listView.setSelection(0);
			}
		}
		// Returns true even when the reply holds no list, in which case the adapter is left
		// unchanged.
		return true;
	}

	private View createBottomButton(LayoutInflater inflater, ViewGroup parent) {
		// Because a non-null root is passed, inflate attaches the layout to parent and returns
		// parent itself, so the button is looked up inside that container.
		View view = inflater.inflate(R.layout.comm_btn, parent);
		Button button = (Button) view.findViewById(R.id.btn_view);
		button.setText(getResources().getString(R.string.add_new_address));
		button.setOnClickListener(AddressSelectFragment.this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// Every exit from this method must be paired with onClickEventExit, including the early
		// return for a full list.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		case R.id.btn_view:
			// 新增按钮
			if (addressAdapter.getDatas() != null && addressAdapter.getDatas().size() >= 5) {
				ToastUtil.showToast(getString(R.string.address_full_please_del));
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// Passes the current number of entries to the add screen.
			AddressEditActivity.startForAdd(AddressSelectFragment.this, REQUEST_ADD, addressAdapter.getCount());
			break;
		case R.id.titlebar_tv_right:
			// 管理按钮
			AddressEditHostActivity.startForResult(AddressSelectFragment.this, REQUEST_EDIT);
			break;
		case R.id.titlebar_tv_left:
			returnCheckedAddress();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// The item is read through the list's own adapter, the ripple wrapper, rather than
		// addressAdapter directly.
		AddressBeanListData.AddressBean bean = (AddressBeanListData.AddressBean) parent
				.getAdapter().getItem(position);

		if (bean == null) {
			NBSEventTraceEngine.onItemClickExit();
			return;
		}

		Logger.d(logTag, "onclick...bean:" + bean);

		// Tapping the entry that is already checked does nothing, so the same address is not
		// submitted or returned twice.
		if (bean.isCheck) {
			// 如果点击的已是选中项
			NBSEventTraceEngine.onItemClickExit();
			return;
		}

		// 先全部修改为false, 在将点击的修改为true
		List<AddressBean> list = addressAdapter.getDatas();
		// Unchecks every entry and checks only the one equal to the tapped bean, so at most one
		// stays selected.
		for (int i = 0; list != null && i < list.size(); i++) {
			AddressBean itemBean = list.get(i);
			itemBean.isCheck = itemBean.equals(bean);
		}
		addressAdapter.notifyDataSetChanged();

		// The presence of "PARAM_TZDBID" decides between saving to the server and returning the
		// address by broadcast.
		String tzdbId = mActivity.getIntent().getStringExtra("PARAM_TZDBID");
		if (tzdbId != null) {
			submitAddress(bean);
		} else {
			returnSelectedAddress(bean);
		}
		NBSEventTraceEngine.onItemClickExit();
	}

	private void submitAddress(AddressBean bean) {
		requestHelper.showDialog(mActivity, false, getString(R.string.xn_loading));
		SaveAdressBeanIn saveInfo = buildSaveRequest(bean);
		HttpTypes.HttpCall event = new HttpTypes.HttpCall();
		// Tagging the call with logTag lets proccessResponse ignore HttpCall events meant for
		// other screens.
		event.tag = logTag;
		ResponseEventDispatcher<HttpTypes.HttpCall> dispatcher = new ResponseEventDispatcher<HttpTypes.HttpCall>(event);
		// The save request travels with the dispatcher. On success it is read back from event.data
		// and becomes the activity result.
		dispatcher.setData(saveInfo);
		InvestApi.saveAddress(saveInfo, dispatcher);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessResponse(HttpTypes.HttpCall event) {
		// Events without this screen's tag are only logged and dropped.
		if (event.tag == null || !logTag.equals(event.tag)) {
			Logger.d(logTag, "消息误入responseEvent.url:" + event.url);
			return;
		}
		requestHelper.dismissDialog();
		// A non-empty formatted message means the save failed. Network errors and timeouts get
		// their own fixed toasts.
		String errMsg = CommonUtils.getFormattedTextWithFlag(mActivity, event.state, event.result, false);
		if (!TextUtils.isEmpty(errMsg)) {
			if (event.state == RequestDispatcher.STATE_NET_ERROR) {
				ToastUtil.showToast(getString(R.string.err_net_tip));
			} else if (event.state == RequestDispatcher.STATE_TIMEOUT) {
				ToastUtil.showToast(getString(R.string.net_req_timeout));
			} else {
				@SuppressWarnings("unchecked")
				Response<Object> response = (Response<Object>) event.result;
				// A reply with code "MF9998" returns at once: no toast, and the selection is left
				// as it was.
				if (response != null && "MF9998".equals(response.code))
					return;
				ToastUtil.showToast(errMsg);
			}
			// submit error, clear the selected
			List<AddressBean> list = addressAdapter.getDatas();
			for (int i = 0; list != null && i < list.size(); i++) {
				AddressBean itemBean = list.get(i);
				itemBean.isCheck = false;
			}
			addressAdapter.notifyDataSetChanged();
			return;
		}
		ToastUtil.showToast(getString(R.string.save_address_ok_tip));
		finishWithAddress((SaveAdressBeanIn) event.data);
	}

	private void finishWithAddress(SaveAdressBeanIn data) {
		// The launching intent is reused as the result, with the saved request stored under
		// SaveAdressBeanIn's class name.
		Intent intent = mActivity.getIntent();
		intent.putExtra(SaveAdressBeanIn.class.getName(), data);
		mActivity.setResult(Activity.RESULT_OK, intent);
		mActivity.finish();
	}

	@NonNull
	private SaveAdressBeanIn buildSaveRequest(AddressBean address) {
		SaveAdressBeanIn saveInfo = new SaveAdressBeanIn();
		saveInfo.tzdbId = mActivity.getIntent().getStringExtra("PARAM_TZDBID");
		saveInfo.addressId = address.addressId;
		saveInfo.realName = address.realName;
		saveInfo.mobile = address.mobile;
		saveInfo.provinceCode = address.provinceCode;
		saveInfo.cityCode = address.cityCode;
		saveInfo.areaCode = address.areaCode;
		saveInfo.provinceName = address.provinceName;
		saveInfo.cityName = address.cityName;
		saveInfo.areaName = address.areaName;
		saveInfo.address = address.address;
		return saveInfo;
	}

	private void returnSelectedAddress(AddressBeanListData.AddressBean bean) {
		Logger.d(logTag, "返回选中AddressBean: " + bean);
		// 返回Json字符串
		String beanString = null;
		// When no address is checked, bean is null and "web_address" is sent as a null extra.
		if (bean != null) {
			Gson gson = new Gson();
			beanString = NBSGsonInstrumentation.toJson(gson, bean);
		}
		// 发广播
		Intent intent = new Intent(
				"com.quatatec.finance.webview.ACTION_SELECT_ADDRESS");
		intent.putExtra("web_address", beanString);
		// Only receivers holding the permission named by R.string.permission get the broadcast;
		// the activity finishes right after.
		getActivity().sendBroadcast(intent, getString(R.string.permission));
		getActivity().finish();
	}
	
	// 点击返回键,传递給h5选中的地址信息
	public void returnCheckedAddress() {
		// Finds the first checked entry and returns it, or returns null when the list is null or
		// nothing is checked; both branches end in the same call.
		List<AddressBean> list = addressAdapter.getDatas();
		AddressBean selectItem = null;
		if (list != null) {
			for (AddressBean itemBean : list) {
				if (itemBean.isCheck) {
					selectItem = itemBean;
					break;
				}
			}
			returnSelectedAddress(selectItem);	
		}else {
			returnSelectedAddress(selectItem);
		}
	}
}
