package com.quatatec.finance.ui.pay.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatatec.finance.R;
import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.PaymentRequests;
import com.quatatec.finance.core.api.model.BankInfo;
import com.quatatec.finance.core.api.model.ProvinceInfoList;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.setting.bean.ClassItem;
import com.quatatec.finance.utils.LoadingHelper;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 设置提现银行卡的开户支行：显示持卡人、开户银行、卡号，依次选择省份、城市、支行后提交
 */
public class BranchSelectActivity extends XNBaseActivity implements ResponseCallback {

    /**
     * These extra keys are shared by start and onCreate; change them in one place only.
     */
    private static final String BANK_INFO_KEY = "BANKINFO";
    private static final String REAL_NAME_KEY = "REALNAME";
    private static final String ACCOUNT_TYPE_KEY = "ACCOUNTTYPE";
    /**
     * All three pickers use the same request code.
     */
    private static final int REQUEST_CODE = 1001;

    @BindView(R.id.rl_cardholder)
    DualIconTxtView dCardHolder;
    @BindView(R.id.rl_opening_bank)
    DualIconTxtView dOpeningBank;
    @BindView(R.id.rl_bankcard_number)
    DualIconTxtView dCardNo;
    @BindView(R.id.province_rl_name)
    DualIconTxtView dProvince;
    @BindView(R.id.city_rl_name)
    DualIconTxtView dCity;
    @BindView(R.id.branch_rl_name)
    DualIconTxtView dBranch;
    @BindView(R.id.nextstep_btn)
    Button btnNext;

    private Unbinder unbinder;
    private BankInfo bankInfo;
    private String realName;
    private String accountType;

    /** 全部省份与全部城市（城市的partCode为所属省份的code），取自启动时缓存的省市区文件 */
    ArrayList<ClassItem> provinces = new ArrayList<ClassItem>();
    ArrayList<ClassItem> cities = new ArrayList<ClassItem>();
    ClassItem selectedProvince;
    ClassItem selectedCity;
    ClassItem selectedBranch;

    /**
     * Created while the activity is constructed, so posted work runs on the main thread.
     */
    Handler handler = new Handler();
    LoadingHelper loadingHelper = new LoadingHelper();

    /**
     * 支行列表页选中后以本地广播送回所选支行（ITEMBRANCH，partName为城市名）
     */
    private final BroadcastReceiver selectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ClassItem branch = (ClassItem) intent.getSerializableExtra("ITEMBRANCH");
            if (branch == null) {
                return;
            }
            // Cities are matched by name, so the first city with that name wins. With no match,
            // the previous province and city stay and only the branch changes.
            ClassItem city = findCity(branch.partName);
            if (city != null) {
                selectedCity = city;
                // findProvince may return null, which leaves the province unset and the next
                // button disabled.
                selectedProvince = findProvince(city.partCode);
            }
            selectedBranch = branch;
            showSelection();
        }
    };

    /**
     * bankInfo must not be null, because initViews and the pickers read it. realName and
     * accountType are passed as given.
     */
    public static void start(Activity activity, BankInfo bankInfo, String realName, String accountType) {
        Intent intent = new Intent(activity, BranchSelectActivity.class);
        intent.putExtra(BANK_INFO_KEY, bankInfo);
        intent.putExtra(REAL_NAME_KEY, realName);
        intent.putExtra(ACCOUNT_TYPE_KEY, accountType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before initViews, which shows them.
        bankInfo = (BankInfo) getIntent().getSerializableExtra(BANK_INFO_KEY);
        realName = getIntent().getStringExtra(REAL_NAME_KEY);
        accountType = getIntent().getStringExtra(ACCOUNT_TYPE_KEY);
        setContentView(R.layout.activity_branch_select);
        // Binding must come before initViews and registerListeners, which use the bound views.
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.branch_setting));
        initViews();
        registerListeners();
        // Registered here and unregistered in onDestroy, so branch choices are received only while
        // this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(selectedReceiver,
                new IntentFilter("com.quatatec.finance.selected"));
        // The lists are filled asynchronously. Until the posted update runs, they are empty, so an
        // early picker gets empty lists and findCity finds nothing.
        loadRegions();
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    private void initViews() {
        dCardHolder.getTitleView().setText(R.string.branch_card_holder);
        dCardHolder.getRightTitleView().setText(realName);
        dOpeningBank.getTitleView().setText(R.string.branch_opening_bank);
        dOpeningBank.getRightTitleView().setText(bankInfo.bankTypeName);
        dCardNo.getTitleView().setText(R.string.branch_card_no);
        dCardNo.getRightTitleView().setText(bankInfo.bankCardNo);
        dProvince.getTitleView().setText(R.string.branch_province);
        dCity.getTitleView().setText(R.string.branch_city);
        dBranch.getTitleView().setText(R.string.branch_name);
        showSelection();
    }

    private void registerListeners() {
        BranchSelectClickListener listener = new BranchSelectClickListener(this);
        dProvince.setOnClickListener(listener);
        dCity.setOnClickListener(listener);
        dBranch.setOnClickListener(listener);
        btnNext.setOnClickListener(listener);
    }

    /**
     * 在后台读出缓存的省市区文件，转成省份、城市两个列表
     */
    private void loadRegions() {
        TaskExecutorManager.getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                // A missing or unreadable cache can leave the list null; both lists then stay
                // empty.
                ProvinceInfoList list = (ProvinceInfoList) ConfigStore.findByType(ConfigCache.PROVINCE_CITY_TYPE).load();
                final ArrayList<ClassItem> provinceItems = new ArrayList<ClassItem>();
                final ArrayList<ClassItem> cityItems = new ArrayList<ClassItem>();
                if (list != null && list.regionList != null) {
                    for (ProvinceInfoList.ProvinceInfo province : list.regionList) {
                        ClassItem provinceItem = new ClassItem();
                        provinceItem.classCode = province.code;
                        provinceItem.className = province.name;
                        provinceItems.add(provinceItem);
                        // A province without cities is still listed, only with no city entries.
                        if (province.child == null) {
                            continue;
                        }
                        for (int i = 0; i < province.child.size(); i++) {
                            ClassItem cityItem = new ClassItem();
                            cityItem.classCode = province.child.get(i).code;
                            cityItem.className = province.child.get(i).name;
                            cityItem.partCode = province.code;
                            cityItem.partName = province.name;
                            // ifTop is true only for the first city of each province.
                            cityItem.ifTop = i == 0;
                            cityItems.add(cityItem);
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The lists are swapped whole on the main thread, so click handlers and
                        // the receiver never see a half-built list.
                        provinces = provinceItems;
                        cities = cityItems;
                    }
                });
            }
        });
    }

    private void showSelection() {
        String none = getString(R.string.branch_please_select);
        dProvince.getRightTitleView().setText(selectedProvince == null ? none : selectedProvince.className);
        dCity.getRightTitleView().setText(selectedCity == null ? none : selectedCity.className);
        dBranch.getRightTitleView().setText(selectedBranch == null ? none : selectedBranch.className);
        // Next is enabled only when province, city and branch are all chosen.
        btnNext.setEnabled(selectedProvince != null && selectedCity != null && selectedBranch != null);
    }

    /**
     * Linear scan; a null name or no match returns null.
     */
    ClassItem findCity(String cityName) {
        for (ClassItem city : cities) {
            if (city.className != null && city.className.equals(cityName)) {
                return city;
            }
        }
        return null;
    }

    /**
     * Linear scan; a null code or no match returns null.
     */
    ClassItem findProvince(String provinceCode) {
        for (ClassItem province : provinces) {
            if (province.classCode != null && province.classCode.equals(provinceCode)) {
                return province;
            }
        }
        return null;
    }

    /**
     * 省份 -> 城市 -> 支行
     */
    void openProvince() {
        // The full lists are passed, and the picker itself narrows them by province.
        SelectProvinceActivity.start(this, provinces, cities, bankInfo.bankType, REQUEST_CODE);
    }

    /**
     * 所选省份的城市 -> 支行；还没有省份时先选省份
     */
    void openCity() {
        if (selectedProvince == null) {
            openProvince();
            return;
        }
        // Only cities whose partCode equals the selected province's code are kept; that code must
        // not be null.
        ArrayList<ClassItem> provinceCities = new ArrayList<ClassItem>();
        for (ClassItem city : cities) {
            if (selectedProvince.classCode.equals(city.partCode)) {
                provinceCities.add(city);
            }
        }
        SelectCityActivity.start(this, provinceCities, bankInfo.bankType, REQUEST_CODE);
    }

    /**
     * 所选城市的支行；还没有城市时先选城市
     */
    void openBranch() {
        if (selectedCity == null) {
            openCity();
            return;
        }
        // Branches are looked up by the selected city's code and name.
        BranchSettingActivity.start(this, selectedCity.classCode, selectedCity.className,
                bankInfo.bankType, REQUEST_CODE);
    }

    /**
     * All three selections must be set, which showSelection's enabled state for the next button
     * ensures. The answer comes back to onResponse.
     */
    void submit() {
        loadingHelper.showDialog(this, false, getString(R.string.loading_comit));
        PaymentRequests.submitBankBranch(this, AccountManager.getInstance().getUserName(),
                selectedProvince.classCode, selectedProvince.className,
                selectedCity.classCode, selectedCity.className,
                selectedBranch.className, accountType);
    }

    void dismissLoading() {
        loadingHelper.dismissDialog();
    }

    @Override
    public void onResponse(String requestUrl, int resultCode, Object data, int positionInArray,
                           Request request, Map<String, String> responseHeaders) {
        // The result is handled on the main thread via the handler, as a BranchSubmitTask.
        handler.post(new BranchSubmitTask(this, this, resultCode, data));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver and dialog are released before unbinding, so no late broadcast or dialog
        // outlives the views.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(selectedReceiver);
        loadingHelper.dismissDialog();
        unbinder.unbind();
    }
}
