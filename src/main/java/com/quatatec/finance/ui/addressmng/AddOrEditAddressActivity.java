/*
 * Shows a receiver-address form that either creates a new address or edits an existing one,
 * depending on the "type" extra that launchAdd or launchEdit put on the intent. onInit binds the
 * views, sets the mode and, in edit mode, fills the form. The area picker writes the chosen
 * province, city and area codes and names into shared fields. Saving runs validateForm;
 * submitAddress then builds a bean from the form and posts it through UserApi with a tagged event.
 * proccessListResponse receives that event from EventBus on the main thread, matches the tag,
 * shows errors as toasts, and on success hands the address back to the caller and finishes.
 */
package com.quatatec.finance.ui.addressmng;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.UserApi;
import com.quatatec.finance.core.api.model.AddressBeanListData;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.ListRefreshEvents;
import com.quatatec.finance.core.other.AreaPickerHelper;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.widget.XNTitleBar;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.KeyboardUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.XNProvinceCityDistrictPopup;
import com.quatatec.finance.utils.http.RequestDispatcher;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * @title 添加或编辑 收货地址
 */
public class AddOrEditAddressActivity extends XNBaseActivity {

    /**
     * The mode values travel in the "type" extra; onInit falls back to ADD_MODE when the extra is
     * missing.
     */
    private static final int ADD_MODE = 1; // 新增模式
    private static final int EDIT_MODE = 2; // 编辑模式

    /**
     * 启动新增地址页面
     */
    public static void launchAdd(Fragment fragment, int requestCode, int addressSize) {
        // Started for a result so the caller gets the saved address back through returnResult;
        // "size" is the caller's current address count, which is read only in edit mode.
        Intent xnIntent = new Intent(fragment.getActivity(), AddOrEditAddressActivity.class);
        xnIntent.putExtra("type", ADD_MODE);
        xnIntent.putExtra("size", addressSize);

        fragment.startActivityForResult(xnIntent, requestCode);
    }

    /**
     * 启动编辑地址页面
     */
    public static void launchEdit(Fragment fragment, int requestCode, AddressBeanListData.AddressBean addressToEdit, int addressSize) {
        Intent xnIntent = new Intent(fragment.getActivity(), AddOrEditAddressActivity.class);
        // The bean is stored under its class name, the same key onInit reads it back with and
        // returnResult uses for the saved address.
        xnIntent.putExtra(AddressBeanListData.AddressBean.class.getName(), addressToEdit);
        xnIntent.putExtra("type", EDIT_MODE);
        xnIntent.putExtra("size", addressSize);

        fragment.startActivityForResult(xnIntent, requestCode);
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    XNTitleBar titleBar;
    View titleView;

    @BindView(R.id.edt_receiver_name)
    EditText mEdtReceiverName;
    @BindView(R.id.edt_receiver_phone)
    EditText mEdtReceiverPhone;
    // 当前 页面模式
    int mode = ADD_MODE;
    // 编辑当前地址
    AddressBeanListData.AddressBean editingAddress;
    @BindView(R.id.tv_receiver_area)
    TextView mTvReceiverArea;

    @OnClick(R.id.tv_receiver_area)
    public void onClickArea() {
        // Hides the soft keyboard before the picker popup opens.
        KeyboardUtils.hideSoftInput(activity);

        final XNProvinceCityDistrictPopup.ProvinceCityDistrict properties = new XNProvinceCityDistrictPopup.ProvinceCityDistrict();
        // The codes passed are the current selection fields, which stay null in add mode until an
        // area has been picked.
        properties.code = (new String[]{this.selectedProvinceCode, this.selectedCityCode, this.selectedAreaCode});
        areaPicker.show(activity, properties);
    }

    // 省市区 选择
    AreaPickerHelper areaPicker = new AreaPickerHelper(
            new AreaPickerHelper.OnAreaSelectListener() {
                @Override
                public void onPositiveButtonClicked(String[] resultText, String[] resultData) {
                    // resultData holds the codes and resultText the display names, both in
                    // province, city, area order; the label joins the three names with no
                    // separator, so names A, B and C show as ABC.
                    selectedProvinceCode = resultData[0];
                    selectedCityCode = resultData[1];
                    selectedAreaCode = resultData[2];

                    selectedProvinceName = resultText[0];
                    selectedCityName = resultText[1];
                    selectedAreaName = resultText[2];
                    mTvReceiverArea.setText(selectedProvinceName + selectedCityName + selectedAreaName);
                }

                // Cancelling leaves the previous selection and label unchanged.
                @Override
                public void onNegativeButtonClicked() {

                }
            }
    );


    @BindView(R.id.edt_receiver_detailarea)
    EditText mEdtReceiverDetailarea;

    @BindView(R.id.btn_save)
    Button mBtnSave;

    @OnClick(R.id.btn_save)
    public void onClickSaveBtn() {
        // Nothing is sent unless every field is filled; the mode set in onInit decides between the
        // add request and the update request.
        if(validateForm()){
            submitAddress(mode);
        }
    }

    /**
     * Holds the enabled state that setFormEnabled last applied.
     */
    boolean editable;
    /**
     * 表单验证
     *
     * @return
     */
    private boolean validateForm() {
        // Fields are checked top to bottom and only the first empty one gets a toast, so a form
        // with both name and phone empty reports just the name. Only emptiness is checked, not the
        // phone number's format.
        boolean flag = false;
        if (CommonUtils.isEmpty(mEdtReceiverName.getText())) {// 收货人
            ToastUtil.showToast(getString(R.string.receive_name_empty_tip));
        } else if (CommonUtils.isEmpty(mEdtReceiverPhone.getText())) {// 手机号
            ToastUtil.showToast(getString(R.string.receive_phone_empty_tip));
        } else if (CommonUtils.isEmpty(mTvReceiverArea.getText())) {// 地区
            ToastUtil.showToast(getString(R.string.receive_area_empty_tip));
        } else if (CommonUtils.isEmpty(mEdtReceiverDetailarea.getText())) {// 详细地址
            ToastUtil.showToast(getString(R.string.receive_areadetail_empty_tip));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * The tag holds 0 or 1 for the default flag; onClickCkbDefault and buildAddressFromForm unbox
     * it, so it must be set before either runs, which onInit does.
     */
    @BindView(R.id.ckb_setdefault)
    TextView mChkDefault;

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * 添加TextWatcher
     */
    final void addTextWatchers() {
        // Only the name and detail fields get watchers; the phone field has none.
        mEdtReceiverName.addTextChangedListener(new ReceiverNameWatcher(this));
        mEdtReceiverDetailarea.addTextChangedListener(new DetailAreaWatcher(this));
    }

    @OnClick(R.id.ckb_setdefault)
    public void onClickCkbDefault() {
        Drawable drable;
        // Toggles the tag between 0 and 1 and swaps the left drawable to match; setBounds is
        // required because setCompoundDrawables expects drawables that already have bounds.
        if ((Integer) mChkDefault.getTag() == 0) {
            mChkDefault.setTag(1);
            drable = getResources().getDrawable(R.drawable.icon_recharge_checked);
            drable.setBounds(0, 0, drable.getIntrinsicWidth(), drable.getIntrinsicHeight());
            mChkDefault.setCompoundDrawables(drable, null, null, null);
        } else {
            mChkDefault.setTag(0);

            drable = getResources().getDrawable(R.drawable.icon_recharge_uncheck);
            drable.setBounds(0, 0, drable.getIntrinsicWidth(), drable.getIntrinsicHeight());
            mChkDefault.setCompoundDrawables(drable, null, null, null);
        }
    }

    /**
     * 将传入的 addressBean 实例的 数据 填入页面，编辑模式 时调用
     *
     * @param addressBean
     */
    private void populateForm(AddressBeanListData.AddressBean addressBean) {
        // The selection fields are seeded from editingAddress so that saving without picking a new
        // area re-sends the same codes and names; onInit passes editingAddress itself as
        // addressBean.
        selectedProvinceCode = editingAddress.provinceCode;
        selectedCityCode = editingAddress.cityCode;
        selectedAreaCode = editingAddress.areaCode;

        selectedProvinceName = editingAddress.provinceName;
        selectedCityName = editingAddress.cityName;
        selectedAreaName = editingAddress.areaName;

        mEdtReceiverName.setText(addressBean.realName);
        // Moves the cursor to the end of the restored name.
        mEdtReceiverName.setSelection(mEdtReceiverName.getText().length());
        mEdtReceiverPhone.setText(addressBean.mobile);
        mTvReceiverArea.setText(addressBean.provinceName + addressBean.cityName + addressBean.areaName);
        mEdtReceiverDetailarea.setText(addressBean.address);
        // The tag takes the stored isDefault value, so the toggle and buildAddressFromForm
        // continue from it.
        mChkDefault.setTag(addressBean.isDefault);

        // 设为默认地址 选框显示
        Drawable drawable;
        if (addressBean.isDefault == 1) {
            drawable = getResources().getDrawable(
                    R.drawable.icon_recharge_checked);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            mChkDefault.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = getResources().getDrawable(
                    R.drawable.icon_recharge_uncheck);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            mChkDefault.setCompoundDrawables(drawable, null, null, null);
        }

        // 地址数量 为1 时
        int addressSize = getIntent().getIntExtra("size", -1);
        // With a single address, that address is forced to be the default and the checkbox is
        // disabled so it cannot be cleared; this overrides the drawable set just above.
        if (mode == EDIT_MODE && addressSize == 1) {
            mChkDefault.setTag(1);
            mChkDefault.setEnabled(false);
            // 设为默认地址 选框显示
            drawable = getResources().getDrawable(
                    R.drawable.icon_recharge_checked);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            mChkDefault.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * 按指定长度截取字符数组，将中文 看作 2个 字符长度
     *
     * @param maxLength
     */
    final char[] trimToLength(char[] oldCharArr, int maxLength) {
        // 当前字符数
        int charLength = 0;

        char[] newCharArr;

        for (int i = 0; i < oldCharArr.length; i++) {
            // Integer.toBinaryString of a char has more than 8 digits exactly when the value
            // exceeds 255, so every char above that range counts as 2, not only Chinese ones.
            int binaryLength = Integer.toBinaryString(oldCharArr[i]).length();
            if (binaryLength > 8) {
                charLength += 2;// 如果是汉字，算2个字符
            } else {
                charLength += 1;// 否则算1个字符
            }
        }

        Logger.debug(simpleName, "charLength:" + charLength);
        // When the text is too long, the last char is dropped and the whole array is recounted
        // recursively. For example, "ab" plus one Chinese char with maxLength 3 counts 1+1+2=4, so
        // the Chinese char is dropped and "ab" is returned with a count of 2.
        if (charLength > maxLength) {
            // 去掉最后一个字符
            newCharArr = Arrays.copyOf(oldCharArr, oldCharArr.length - 1);
            oldCharArr = trimToLength(newCharArr, maxLength);
        }

        return oldCharArr;
    }

    /**
     * 统计字符串里的中文字符
     *
     * @param str
     * @return
     */
    public static int countChineseChars(String str) {
        int length = 0;
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");

        Matcher m = p.matcher(str);
        while (m.find()) {
            // The pattern has no groups, so groupCount() is 0 and this loop adds exactly 1 per
            // match; the result is the number of matched chars.
            for (int i = 0; i <= m.groupCount(); i++) {
                length++;
            }
        }
        return length;
    }


    /**
     * 设置界面输入框是否可用
     *
     * @param enableFlag
     */
    private void setFormEnabled(boolean enableFlag) {
        mEdtReceiverName.setEnabled(enableFlag);
        mEdtReceiverPhone.setEnabled(enableFlag);
        mTvReceiverArea.setEnabled(enableFlag);
        mEdtReceiverDetailarea.setEnabled(enableFlag);

        // Focus moves to the name field whether the form is enabled or disabled; the keyboard is
        // shown, with the cursor at the end of the name, only when enabling.
        mEdtReceiverName.requestFocus();
        mEdtReceiverName.requestFocusFromTouch();

        editable = enableFlag;
        if (enableFlag) {
            mEdtReceiverName.setSelection(mEdtReceiverName.getText().length());
            CommonUtils.showSoftInput2(activity, mEdtReceiverName);

        }
    }

    private LoadingDialog loadingDialog;

    /**
     * 显示加载loading...
     */
    private void showLoading() {
        // The dialog is created once and reused; it is not cancelable, so it closes only through
        // hideLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, getResources().getString(R.string.xn_loading));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏loading...
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();

    }

    @NonNull
    private AddressBeanListData.AddressBean buildAddressFromForm() {
        AddressBeanListData.AddressBean addressBean = new AddressBeanListData.AddressBean();
        // Name, phone and detail are trimmed. Codes and names come from the selection fields, so
        // in add mode they are null unless an area was picked, which validateForm checks through
        // the area label. addressId is left unset here; submitAddress copies it in edit mode.
        addressBean.realName = mEdtReceiverName.getText().toString().trim();
        addressBean.mobile = mEdtReceiverPhone.getText().toString().trim();
        addressBean.provinceCode = selectedProvinceCode;
        addressBean.cityCode = selectedCityCode;
        addressBean.areaCode = selectedAreaCode;
        addressBean.provinceName = selectedProvinceName;
        addressBean.cityName = selectedCityName;
        addressBean.areaName = selectedAreaName;

        addressBean.address = mEdtReceiverDetailarea.getText().toString().trim();
        // Unboxes the tag; a null tag would throw here.
        addressBean.isDefault = (int) mChkDefault.getTag();
        return addressBean;
    }

    /**
     * Counts every save attempt, including ones rejected just below; the count is only logged.
     */
    int requestCount = 0;

    /**
     * 提交 地址
     *
     * @param addressMode 模式：新增、编辑
     */
    private void submitAddress(int addressMode) {
        Logger.info(simpleName, "=======i:" + ++requestCount);
        // submitting blocks a second request while one is in flight; proccessListResponse clears
        // it when a tagged response arrives.
        if (activity.isFinishing() || submitting) {
            return;
        }

        showLoading();
        submitting = true;
        if (addressMode == ADD_MODE) {
            // 新增
            AddressBeanListData.AddressBean addressBean = buildAddressFromForm();

            ListRefreshEvents.RiskAssessEventBase listRefreshEvent = new ListRefreshEvents.RiskAssessEventBase();
            // The tag is the simple class name plus "1" for add or "2" for edit;
            // proccessListResponse uses it to tell the two responses apart.
            listRefreshEvent.tag = simpleName + "1";
            EventCallback<ListRefreshEvents.RiskAssessEventBase> eventCallback = new EventCallback(listRefreshEvent);
            // setData attaches the submitted bean to the callback before the request is sent.
            eventCallback.setData(addressBean);

            UserApi.saveAddress(addressBean, eventCallback);

        } else if (addressMode == EDIT_MODE) {
            // 编辑
            AddressBeanListData.AddressBean addressBean = buildAddressFromForm();
            // The update keeps the id of the address being edited, since buildAddressFromForm
            // creates a fresh bean without one.
            addressBean.addressId = editingAddress.addressId;
            ListRefreshEvents.RiskAssessEventBase listRefreshEvent = new ListRefreshEvents.RiskAssessEventBase();
            listRefreshEvent.tag = simpleName + "2";
            EventCallback<ListRefreshEvents.RiskAssessEventBase> eventCallback = new EventCallback(listRefreshEvent);
            eventCallback.setData(addressBean);

            UserApi.updateAddress(addressBean, eventCallback);
        }

    }

    private boolean submitting;
    /**
     * Filled by populateForm in edit mode and by the area picker; read by buildAddressFromForm and
     * onClickArea.
     */
    String selectedProvinceCode, selectedCityCode, selectedAreaCode;
    String selectedProvinceName, selectedCityName, selectedAreaName;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void proccessListResponse(ListRefreshEvents.RiskAssessEventBase responseEvent) {
        // Events without a tag are logged and dropped, leaving the loading dialog and the
        // submitting flag untouched.
        if (responseEvent.tag == null) {
            Logger.debug(simpleName, "其他responseEvent.url误入：" + responseEvent.url);
            return;
        }
        // Any tagged event resets the loading state before its tag is matched, including a tag
        // that matches neither branch below.
        hideLoading();
        submitting = false;

        if ((simpleName + "1").equals(responseEvent.tag)) {
            // -------------------------- 处理 新增 响应 --------------------------
            String errorMessage = ErrorMessageUtils.buildErrorMessage(activity, responseEvent.state, responseEvent.result, false);
            if (!TextUtils.isEmpty(errorMessage)) {// 请求出错(原始处理方式，不弹框)
                if (responseEvent.state == RequestDispatcher.STATE_NET_ERROR) {// 请求异常
                    ToastUtil.showToast(getString(R.string.err_net_tip));
                } else if (responseEvent.state == RequestDispatcher.STATE_TIMEOUT) {// 请求超时
                    ToastUtil.showToast(getString(R.string.net_req_timeout));
                } else {
                    ToastUtil.showToast(errorMessage);
                }
            } else {
                // --------------------- 处理 正常返回数据 ---------------------
                ToastUtil.showToast(R.string.add_address_success);

                // The event's data is cast to an address bean and passed to returnResult, which
                // closes the screen.
                AddressBeanListData.AddressBean newAddress = (AddressBeanListData.AddressBean) responseEvent.data;
                returnResult(newAddress);
            }
        } else if ((simpleName + "2").equals(responseEvent.tag)) {
            // -------------------------- 处理 编辑 响应 --------------------------
            String errorMessage = ErrorMessageUtils.buildErrorMessage(activity, responseEvent.state, responseEvent.result, false);
            // Same error handling as the add branch, with a different success text.
            if (!TextUtils.isEmpty(errorMessage)) {// 请求出错(原始处理方式，不弹框)
                if (responseEvent.state == RequestDispatcher.STATE_NET_ERROR) {// 请求异常
                    ToastUtil.showToast(getString(R.string.err_net_tip));
                } else if (responseEvent.state == RequestDispatcher.STATE_TIMEOUT) {// 请求超时
                    ToastUtil.showToast(getString(R.string.net_req_timeout));
                } else {
                    ToastUtil.showToast(errorMessage);
                }
            } else {
                // --------------------- 处理 正常返回数据 ---------------------
                ToastUtil.showToast(R.string.modify_address_success);
                AddressBeanListData.AddressBean newAddress = (AddressBeanListData.AddressBean) responseEvent.data;
                returnResult(newAddress);
            }
        }
    }

    /**
     * 成功返回
     *
     * @param newAddress
     */
    private void returnResult(AddressBeanListData.AddressBean newAddress) {
        // Reuses the launch intent, so the "type" and "size" extras go back to the caller together
        // with the saved address under the class-name key.
        Intent retIntent = getIntent();
        retIntent.putExtra(AddressBeanListData.AddressBean.class.getName(), newAddress);

        setResult(RESULT_OK, retIntent);
        finish();
    }

    /**
     * Returned by createViewCallback; supplies the layout with pull-to-refresh turned off, plus
     * the setup run in onInit.
     */
    private IBaseViewCallback viewCallback = new AbstractViewCallback() {

        @Override
        public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            getContentDelegate().setPullRefreshEnabled(false);
            return inflater.inflate(R.layout.activity_add_or_edit_address_mng, container, false);
        }

        /**
         * Binds the form, then fills it from the launch extras: a new address starts as the
         * default, an edited one shows its own fields.
         */
        @Override
        public void onInit(View view) {
            // Binding must come first because every later step touches the bound views.
            ButterKnife.bind(AddOrEditAddressActivity.this, view);
            // The tag is set to 0 and then toggled, which leaves a new address marked as default
            // with the checked drawable; in edit mode populateForm then overwrites it.
            mChkDefault.setTag(0);
            onClickCkbDefault();
            mode = getIntent().getIntExtra("type", ADD_MODE);
            if (mode == EDIT_MODE) {
                getContentDelegate().setCenterTitle(getString(R.string.edit_address));
                editingAddress = (AddressBeanListData.AddressBean) getIntent().getSerializableExtra(
                        AddressBeanListData.AddressBean.class.getName());
                populateForm(editingAddress);
            } else {
                getContentDelegate().setCenterTitle(getString(R.string.add_new_address));
            }
            addTextWatchers();
        }

        // Nothing is done on resume.
        public void onResume() {

        }
    };
}
