/*
 * Lets a logged-in user add a receiver address or edit an existing one, then returns the saved
 * address to the calling fragment as the activity result. Callers use startForAdd or startForEdit
 * to set the "type" and "size" extras. AddressContentCallback builds the form from these extras,
 * AddressRegionCallback fills the region fields, and the three text watchers clear masked values
 * and cap lengths. Saving validates the form, builds an AddressBean and sends it through UserApi.
 * proccessListResponse, subscribed on the EventBus main thread, then matches the reply by its call
 * tag to show an error or finish.
 */
package com.quatatec.finance.ui.address;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.AddressBeanListData;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.HttpTypes.HttpCall;
import com.quatatec.finance.core.support.ProvincePicker;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.ViewContainer;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.XNProvinceCityDistrictPopup;
import com.quatatec.finance.utils.http.RequestDispatcher;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AddressEditActivity extends BaseActivity implements
		View.OnClickListener, TraceFieldInterface {

	/**
	 * Values of the "type" extra. The callback and watchers compare against the literals 1 and 2,
	 * so these must stay in step with them.
	 */
	private final static int TYPE_ADD = 1;

	private final static int TYPE_EDIT = 2;

	ViewContainer baseViewContainer;

	/**
	 * A TextView used as a checkbox. Its Integer tag holds 1 for default and 0 otherwise, and its
	 * left drawable mirrors that state.
	 */
	TextView defaultCheckBox;

	View contentView;

	EditText nameEdit;

	EditText phoneEdit;

	TextView areaText;

	EditText detailEdit;

	Button saveButton;

	int type = TYPE_ADD;

	boolean editing;

	AddressBeanListData.AddressBean address;

	private LoadingDialog loadingDialog;

	/**
	 * Blocks a second submit until proccessListResponse handles a tagged reply.
	 */
	private boolean submitting = false;

	/**
	 * The region codes and names are set by fillForm on edit and by AddressRegionCallback after a
	 * pick. buildAddressBean sends them unchanged, so on an add they stay null until a region is
	 * chosen.
	 */
	String provinceCode;

	String cityCode;

	String areaCode;

	String provinceName;

	String cityName;

	String areaName;

	/**
	 * Set by fillForm so that the first change to a prefilled name or phone can clear a masked
	 * value. Each watcher resets its own flag after that first change.
	 */
	boolean nameChecked;

	boolean mobileChecked;

	/**
	 * A name or phone containing this character is treated as masked: the watchers may clear it,
	 * and validateForm rejects any new name that contains it.
	 */
	String mask = "*";

	/**
	 * Counts matches of the range U+4E00 to U+9FA5 one at a time. For example, "ab中文" gives 2 and
	 * an empty string gives 0.
	 */
	public static int countChineseChars(String strName) {
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(strName);
		int count = 0;
		while (m.find()) {
			count++;
		}
		return count;
	}

	/**
	 * Copies the current form into a new bean. Only an edit copies addressId from address, which
	 * must then be non-null.
	 */
	@NonNull
	private AddressBeanListData.AddressBean buildAddressBean(int type) {
		AddressBeanListData.AddressBean bodyObj = new AddressBeanListData.AddressBean();
		if (type == TYPE_EDIT) {
			bodyObj.addressId = address.addressId;
		}
		bodyObj.realName = nameEdit.getText().toString().trim();
		bodyObj.mobile = phoneEdit.getText().toString().trim();
		bodyObj.provinceCode = provinceCode;
		bodyObj.cityCode = cityCode;
		bodyObj.areaCode = areaCode;
		bodyObj.provinceName = provinceName;
		bodyObj.cityName = cityName;
		bodyObj.areaName = areaName;
		bodyObj.address = detailEdit.getText().toString().trim();
		// Unboxes the tag that onInit or fillForm always sets, so it holds an Integer.
		bodyObj.isDefault = (Integer) defaultCheckBox.getTag();
		return bodyObj;
	}

	/**
	 * size is the caller's current address count. A value of 0 locks the new address as default in
	 * onInit.
	 */
	public static void startForAdd(Fragment fragment, int rc, int size) {
		Intent intent = new Intent(fragment.getActivity(),
				AddressEditActivity.class);
		intent.putExtra("type", TYPE_ADD);
		intent.putExtra("size", size);
		fragment.startActivityForResult(intent, rc);
	}

	/**
	 * The address travels as a Serializable extra keyed by the bean's class name. With size 1,
	 * fillForm forces the address to stay default.
	 */
	public static void startForEdit(Fragment fragment, int rc,
			AddressBeanListData.AddressBean address, int size) {
		Intent intent = new Intent(fragment.getActivity(),
				AddressEditActivity.class);
		intent.putExtra(AddressBeanListData.AddressBean.class.getName(),
				address);
		intent.putExtra("type", TYPE_EDIT);
		intent.putExtra("size", size);
		fragment.startActivityForResult(intent, rc);
	}

	/**
	 * Marks the name and phone as not yet touched and copies the region data from this.address,
	 * which onInit also passes in as the argument. It then fills the fields, the default tag and
	 * the matching icon.
	 */
	void fillForm(AddressBeanListData.AddressBean address) {
		nameChecked = mobileChecked = true;

		provinceCode = this.address.provinceCode;
		cityCode = this.address.cityCode;
		areaCode = this.address.areaCode;
		provinceName = this.address.provinceName;
		cityName = this.address.cityName;
		areaName = this.address.areaName;

		nameEdit.setText(address.realName);
		nameEdit.setSelection(nameEdit.getText().length());
		phoneEdit.setText(address.mobile);
		areaText.setText(address.provinceName + address.cityName
				+ address.areaName);
		detailEdit.setText(address.address);
		defaultCheckBox.setTag(address.isDefault);

		Drawable drawable = null;
		if (address.isDefault == 1) {
			drawable = getResources().getDrawable(
					R.drawable.icon_recharge_checked);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			defaultCheckBox.setCompoundDrawables(drawable, null, null, null);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.icon_recharge_uncheck);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			defaultCheckBox.setCompoundDrawables(drawable, null, null, null);
		}

		// When editing the only address (size 1), it is forced to default and the box is disabled,
		// overriding the icon chosen above.
		int size = getIntent().getIntExtra("size", -1);
		if (type == TYPE_EDIT && size == 1) {
			defaultCheckBox.setTag(1);
			defaultCheckBox.setEnabled(false);
			Drawable checkedIcon = getResources().getDrawable(
					R.drawable.icon_recharge_checked);
			checkedIcon.setBounds(0, 0, checkedIcon.getIntrinsicWidth(),
					checkedIcon.getIntrinsicHeight());
			defaultCheckBox
					.setCompoundDrawables(checkedIcon, null, null, null);
		}
	}

	/**
	 * Sets whether the four inputs can be edited and records the result in editing. Enabling also
	 * moves the cursor to the end of the name and shows the keyboard.
	 */
	private void setFormEnabled(boolean enabled) {
		nameEdit.setEnabled(enabled);
		phoneEdit.setEnabled(enabled);
		areaText.setEnabled(enabled);
		detailEdit.setEnabled(enabled);
		nameEdit.requestFocus();
		nameEdit.requestFocusFromTouch();
		editing = enabled;
		if (enabled) {
			nameEdit.setSelection(nameEdit.getText().length());
			CommonUtils.showSoftInput2(mActivity, nameEdit);
		}
	}

	/**
	 * Counts a char above 255 (binary form longer than 8 bits) as 2 and any other char as 1. While
	 * the total exceeds maxLength, it drops the last char and recurses. Example: four Chinese
	 * chars with maxLength 6 weigh 8, then three weigh 6, so three remain. When the text already
	 * fits, src itself is returned, and the watchers rely on that reference check.
	 */
	final char[] truncateToLength(char[] src, int maxLength) {
		int charLength = 0;
		for (int i = 0; i < src.length; i++) {

			if (Integer.toBinaryString(src[i]).length() > 8) {
				charLength += 2;
			} else {
				charLength += 1;
			}
		}
		Logger.d(TAG, "charLength:" + charLength);
		return charLength > maxLength ? truncateToLength(
				Arrays.copyOf(src, src.length - 1), maxLength) : src;
	}

	/**
	 * Does nothing while the activity is finishing or a request is in flight. The call tag TAG+"1"
	 * or TAG+"2" is what lets proccessListResponse tell an add reply from an update reply.
	 */
	private void submit(int type) {
		if (!mActivity.isFinishing() && !submitting) {
			showLoading();
			submitting = true;
			AddressBeanListData.AddressBean bodyObj;
			HttpCall httpCall;
			ResponseEventDispatcher<AddressBeanListData.AddressBean> dispatcher;
			if (type == TYPE_ADD) {
				bodyObj = buildAddressBean(this.type);
				httpCall = new HttpCall();
				httpCall.tag = TAG + "1";
				dispatcher = new ResponseEventDispatcher<>(httpCall);
				// The bean is attached to the dispatcher, and proccessListResponse later casts
				// call.data back to an AddressBean.
				dispatcher.setData(bodyObj);
				UserApi.saveAddress(bodyObj, dispatcher);
			} else if (type == TYPE_EDIT) {
				bodyObj = buildAddressBean(this.type);
				httpCall = new HttpCall();
				httpCall.tag = TAG + "2";
				dispatcher = new ResponseEventDispatcher<>(httpCall);
				dispatcher.setData(bodyObj);
				UserApi.updateAddress(bodyObj, dispatcher);
			}
		}
	}

	/**
	 * Reuses the launching intent, adds the address under the bean's class name and returns
	 * RESULT_OK.
	 */
	private void finishWithResult(AddressBeanListData.AddressBean address) {
		Intent intent = getIntent();
		intent.putExtra(AddressBeanListData.AddressBean.class.getName(),
				address);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Runs its checks in order and stops at the first failure with a toast. An edit that changes
	 * nothing, compared with equalsAll, just closes the screen and returns false, so no request is
	 * sent.
	 */
	private boolean validateForm() {
		if (type == TYPE_EDIT) {
			AddressBeanListData.AddressBean beanInput = buildAddressBean(type);
			if (beanInput.equalsAll(address)) {
				finish();
				return false;
			}
		}
		String name = nameEdit.getText().toString();
		if (CommonUtils.isEmpty(name)) {
			ToastUtil.showToast(getString(R.string.receive_name_empty_tip));
			return false;
		}
		// On edit, a name containing the mask passes only if it is still exactly the original
		// name.
		if (type == TYPE_EDIT) {
			if (!name.equals(address.realName)) {
				if (name.contains(mask)) {
					ToastUtil.showToast(getString(R.string.receive_name_illegal_tip));
					return false;
				}
			}
		} else {
			if (name.contains(mask)) {
				ToastUtil.showToast(getString(R.string.receive_name_illegal_tip));
				return false;
			}
		}
		if (CommonUtils.isEmpty(phoneEdit.getText())) {
			ToastUtil.showToast(getString(R.string.receive_phone_empty_tip));
			return false;
		}
		if (CommonUtils.isEmpty(areaText.getText())) {
			ToastUtil.showToast(getString(R.string.receive_area_empty_tip));
			return false;
		}
		if (CommonUtils.isEmpty(detailEdit.getText())) {
			ToastUtil.showToast(getString(R.string.receive_areadetail_empty_tip));
			return false;
		}
		return true;
	}

	final void addTextWatchers() {
		nameEdit.addTextChangedListener(new ReceiverNameWatcher(this));
		phoneEdit.addTextChangedListener(new PhoneWatcher(this));
		detailEdit.addTextChangedListener(new DetailAddressWatcher(this));
	}

	/**
	 * Creates the non-cancelable dialog once and reuses it. The user cannot dismiss it while a
	 * request runs; hideLoading closes it.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mActivity, getResources()
					.getString(R.string.xn_loading));
			loadingDialog.setCancelable(false);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Created at field initialisation and handed to the base activity through
	 * createBaseViewCallback.
	 */
	private IBaseViewCallback viewCallback = new AddressContentCallback(this);

	@Override
	public IBaseViewCallback createBaseViewCallback() {
		return viewCallback;
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}

	@Override
	protected boolean isUseEventBus() {
		return true;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Clicks come from the three views that onInit registers. The NBS enter and exit calls
		// bracket the handling for tracing.
		switch (v.getId()) {
		case R.id.ckb_setdefault:
			toggleDefault();
			break;
		case R.id.tv_receiver_area:
			showRegionPicker();
			break;
		case R.id.btn_save:
			onSaveClicked();
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * AddressRegionCallback writes this picker's result back into the region fields and the area
	 * text.
	 */
	ProvincePicker districtPicker = new ProvincePicker(
			new AddressRegionCallback(this));

	/**
	 * Hides the keyboard and opens the picker preset with the current codes. Before any pick on an
	 * add, these codes are null.
	 */
	public void showRegionPicker() {
		KeyboardUtils.hideSoftInput(mActivity);

		XNProvinceCityDistrictPopup.ProvinceCityDistrict pcd = new XNProvinceCityDistrictPopup.ProvinceCityDistrict();
		pcd.code = new String[] { provinceCode, cityCode, areaCode };
		districtPicker.loadProvinces(mActivity, pcd);
	}

	public void onSaveClicked() {
		if (validateForm()) {
			submit(type);
		}
	}

	/**
	 * Flips the tag between 0 and 1 and swaps the icon to match. Any tag other than 0 counts as
	 * checked.
	 */
	public void toggleDefault() {
		Drawable drawable = null;
		if ((Integer) defaultCheckBox.getTag() == 0) {
			defaultCheckBox.setTag(1);
			drawable = getResources().getDrawable(
					R.drawable.icon_recharge_checked);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			defaultCheckBox.setCompoundDrawables(drawable, null, null, null);

		} else {
			defaultCheckBox.setTag(0);
			drawable = getResources().getDrawable(
					R.drawable.icon_recharge_uncheck);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			defaultCheckBox.setCompoundDrawables(drawable, null, null, null);

		}
	}

	/**
	 * Receives HttpCall events from the EventBus on the main thread. A call without a tag is
	 * logged and ignored. A tagged call ends the loading state before it is matched to an add or
	 * update reply. A non-empty formatted error shows a network, timeout or server message.
	 * Otherwise the user info is refreshed, a success toast is shown and the screen finishes with
	 * call.data.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void proccessListResponse(HttpCall call) {
		if (call.tag == null) {
			Logger.d(TAG, "其他responseEvent.url误入：" + call.url);
			return;
		}
		hideLoading();
		submitting = false;
		if ((TAG + "1").equals(call.tag)) {
			String error = CommonUtils.getFormattedTextWithFlag(mActivity,
					call.state, call.result, false);
			if (!TextUtils.isEmpty(error)) {
				if (call.state == RequestDispatcher.STATE_NET_ERROR) {
					ToastUtil.showToast(getString(R.string.err_net_tip));
				} else if (call.state == RequestDispatcher.STATE_TIMEOUT) {
					ToastUtil.showToast(getString(R.string.net_req_timeout));
				} else {
					ToastUtil.showToast(error);
				}
			} else {
				AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
				ToastUtil.showToast(R.string.add_address_success);
				AddressBeanListData.AddressBean data = (AddressBeanListData.AddressBean) call.data;
				finishWithResult(data);
			}
		} else if ((TAG + "2").equals(call.tag)) {
			String error = CommonUtils.getFormattedTextWithFlag(mActivity,
					call.state, call.result, false);
			if (!TextUtils.isEmpty(error)) {
				if (call.state == RequestDispatcher.STATE_NET_ERROR) {
					ToastUtil.showToast(getString(R.string.err_net_tip));
				} else if (call.state == RequestDispatcher.STATE_TIMEOUT) {
					ToastUtil.showToast(getString(R.string.net_req_timeout));
				} else {
					ToastUtil.showToast(error);
				}
			} else {
				AccountManager.getInstance().fetchUserInfo((ResponseCallback) null);
				ToastUtil.showToast(R.string.modify_address_success);
				AddressBeanListData.AddressBean data = (AddressBeanListData.AddressBean) call.data;
				finishWithResult(data);
			}
		}
	}

	public NBSTraceUnit _nbs_trace;

	/**
	 * The NBS lifecycle hooks report to the tracing agent first, then delegate to the base class.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				getClass().getName());
		super.onStop();
	}

	/**
	 * Supplies empty before and on callbacks, so subclasses implement only afterTextChanged.
	 */
	abstract static class SimpleTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
	}
}
