/*
 * Shows the result of a successful investment. The caller passes the product id, type, display
 * name and a serializable ProjectInvestResponse through start or startWithProgress; onCreate reads
 * them, sets a title from the type, and fills the screen from the response. A response with both
 * an interest date and a maturity day shows the date panel, and any other response shows a
 * one-line message. Any red bags in the response become a list of item views, and without a
 * response only a toast appears. Going back returns RESULT_OK, while tapping the investment item
 * opens the matching holdings screen and returns 1001.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ProjectInvestResponse;
import com.quatatec.finance.core.span.TextSpanUtils;
import com.quatatec.finance.ui.TransitionHelper;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.invest.UserCurrentProjectActivity;
import com.quatatec.finance.ui.user.invest.UserInvestRecordActivity;
import com.quatatec.finance.ui.user.invest.UserMonthlyProjectActivity;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.FormatUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.List;

public class ProjectInvestResultSuccessActivity extends XNBaseActivity {
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_IS_PROGRESS = "isprogress";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SHOW = "show";
    private static final String EXTRA_TYPE_NAME = "typeName";
    private static final String EXTRA_SUCCESS_INFO = "SUCCESSINFO";

    /**
     * Set to this in onCreate before bindProjectInfo, because the red bag views and the navigation
     * in onClickDualItem are built from it.
     */
    Context activityContext;
    @BindView(R.id.dual_my_investing)
    protected DualIconTxtView mMyInvestItem;
    @BindView(R.id.tv_title_1st)
    protected TextView mCurrentTextView;
    @BindView(R.id.tv_title_3st)
    protected TextView mEndTitle;
    @BindView(R.id.tv_value_2st)
    protected TextView mStartTextView;
    @BindView(R.id.tv_value_3st)
    protected TextView mEndTextView;
    @BindView(R.id.ll_axn)
    protected LinearLayout mOtherProjectInfoLl;
    @BindView(R.id.view_stub_invest_project_detail_progress)
    protected RelativeLayout mAxnProjectInfoRl;
    @BindView(R.id.tv_message)
    protected TextView mSuccessInfo;
    @BindView(R.id.redpackets_list)
    LinearLayout mLlRedPacketsListContainer;


    private String productId;
    private String productType;
    private String typeName;
    private boolean showInvestItem;
    /**
     * These three texts are filled only by showAxnProjectInfo. productTitle is set by setupTitle
     * and reused in the message built by showOtherProjectInfo.
     */
    private String instereDateText;
    private String maturityDateText;
    private String amountText;
    private String productTitle;
    private ProjectInvestResponse investResponse;

    /**
     * Slot indexes passed to DualIconTxtView.getRightTitleView.
     */
    private final int TYPE_FIRST = 0;
    private final int TYPE_SECOND = 1;
    private final int TYPE_THIRD = 2;

    /**
     * Each extra is read back in readIntentExtras, and the response is read back with
     * getSerializableExtra.
     */
    public static void start(Activity activty, String id, String type, String typeName, boolean show,
                             ProjectInvestResponse bean, int requestCode) {
        Intent intent = new Intent(activty, ProjectInvestResultSuccessActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SHOW, show);
        intent.putExtra(EXTRA_TYPE_NAME, typeName);
        intent.putExtra(EXTRA_SUCCESS_INFO, bean);

        activty.startActivityForResult(intent, requestCode);
    }

    /**
     * Works like start but also stores the progress flag under EXTRA_IS_PROGRESS.
     */
    public static void startWithProgress(Activity activty, String id, String type, String typeName, boolean show,
                                         ProjectInvestResponse bean, boolean isProgress, int requestCode) {
        Intent intent = new Intent(activty, ProjectInvestResultSuccessActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_IS_PROGRESS, isProgress);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SHOW, show);
        intent.putExtra(EXTRA_TYPE_NAME, typeName);
        intent.putExtra(EXTRA_SUCCESS_INFO, bean);

        activty.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_invest_result);
        activityContext = this;

        ButterKnife.bind(this);

        // The order matters: readIntentExtras supplies productType for setupTitle, and setupTitle
        // sets productTitle for showOtherProjectInfo. ButterKnife.bind must also come before
        // bindProjectInfo touches any view.
        readIntentExtras();
        setupTitle();

        this.bindProjectInfo();
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }


    @Override
    protected void onClickTitleBack() {
        this.onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, so the caller can tell a plain exit from the 1001 that
        // onClickDualItem sends.
        setResult(RESULT_OK);
        this.finish();
    }

    private void setupTitle() {
        // The same buy text also starts the toast in bindProjectInfo and the dialog title in
        // showSuccessDialog.
        productTitle = TextSpanUtils.getInvestBuyText(productType);
        setTitle(getString(R.string.project_invest_success_title, productTitle));
    }

    private void showAxnProjectInfo() {

        mAxnProjectInfoRl.setVisibility(View.VISIBLE);

        mOtherProjectInfoLl.setVisibility(View.GONE);

        // Null parts become empty strings, so the separating space is always present; for example,
        // interestDate "A" with interestDay null gives "A ".
        instereDateText = (investResponse.interestDate == null ? "" : investResponse.interestDate) + " "
                + (investResponse.interestDay == null ? "" : investResponse.interestDay);
        maturityDateText = (investResponse.maturityDate == null ? "" : investResponse.maturityDate) + " "
                + (investResponse.maturityDay == null ? "" : investResponse.maturityDay);
        // amountText must be set before buildTitleText runs, because the title embeds it.
        amountText = FormatUtils.formatCurrency(true, investResponse.amount);

        mCurrentTextView.setText(buildTitleText());
        mStartTextView.setText(instereDateText);
        mEndTextView.setText(maturityDateText);

        mEndTitle.setText(getEndTitleText());

    }

    private void showOtherProjectInfo() {

        mAxnProjectInfoRl.setVisibility(View.GONE);

        mOtherProjectInfoLl.setVisibility(View.VISIBLE);

        // Fills the tip with productTitle from setupTitle, the type name from the intent and the
        // formatted amount.
        String message = getString(R.string.invest_success_tip2, productTitle, typeName,
                FormatUtils.formatCurrency(true, investResponse.amount));
        mSuccessInfo.setText(message);

        mSuccessInfo.setTextColor(getResources().getColor(R.color.tip_success));

    }

    private void bindProjectInfo() {
        // The investment item stays visible unless the caller passed false, because
        // readIntentExtras reads EXTRA_SHOW with a default of true. Its title is set below even
        // when the item is hidden.
        if (!showInvestItem) {
            mMyInvestItem.setVisibility(View.GONE);
        }

        mMyInvestItem.getRightTitleView(TYPE_FIRST).setText(getProjectTypeTitle());

        // With no response there is nothing to lay out, so neither panel is switched, no red bags
        // are added and only a success toast appears.
        if (investResponse == null) {
            ToastUtil.showToast(TextSpanUtils.getInvestBuyText(productType) + "成功");
        } else {

            // The date panel needs a non-empty interestDate and a non-empty maturityDay.
            // maturityDate and interestDay may still be null, and showAxnProjectInfo turns those
            // into empty text.
            if (investResponse.interestDate != null && !investResponse.interestDate.equals("")
                    && (investResponse.maturityDay != null && !investResponse.maturityDay.equals(""))) {
                showAxnProjectInfo();
            } else {
                showOtherProjectInfo();
            }

            showRedPackets(investResponse.redBagList);

            // The dialog appears only when the response carries a non-empty cash tip.
            if (investResponse.cashAmountTip != null && !investResponse.cashAmountTip.equals("")) {
                showSuccessDialog(investResponse.cashAmountTip);
            }

        }
    }

    private void showRedPackets(List<ProjectInvestResponse.RedBag> redBagList) {
        // Clearing first keeps a repeated call from stacking a second list; a null or empty list
        // leaves the container empty.
        mLlRedPacketsListContainer.removeAllViews();
        if (redBagList == null || redBagList.isEmpty()) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < redBagList.size(); i++) {
            ProjectInvestResponse.RedBag bean = redBagList.get(i);
            RedPacketsItemView view = new RedPacketsItemView(activityContext);
            // Each red bag adds two children: its item view, then a 7dp spacer in app_bg colour.
            // Two red bags therefore give four children, with a spacer after the last one.
            mLlRedPacketsListContainer.addView(view, params);
            View marginView = new View(activityContext);
            marginView.setBackgroundColor(activityContext.getResources().getColor(R.color.app_bg));
            LinearLayout.LayoutParams marginViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2pxWithContext(activityContext, 7.0F));
            mLlRedPacketsListContainer.addView(marginView, marginViewParams);
            bindRedPacket(view, bean);
            // Each listener holds this activity and the red bag it was built for.
            view.setButtonClickListener(new RedBagClickListener(this, bean));
        }
    }

    private void bindRedPacket(RedPacketsItemView view, ProjectInvestResponse.RedBag bean) {
        // Types 1 and 2 choose the button label; any other value leaves the button text unset
        // here, while the info text is always set.
        switch (bean.redBagType) {
            case 1:
                view.setButtonText("查看");
                break;
            case 2:
                view.setButtonText("分享");
                break;
        }
        view.setInfoText(bean.redBagText);
    }

    private String buildTitleText() {
        // Putting the constant first in equals keeps a null productType from throwing; null falls
        // through to the generic title built with typeName. CURRENT and CURRENT2 share one text
        // here and in the two methods below.
        if ("AXN".equals(productType)) {
            return getString(R.string.project_invest_success_axn_title, amountText);
        } else if ("CURRENT".equals(productType) || "CURRENT2".equals(productType)) {
            return getString(R.string.project_invest_success_ttn_title, amountText);
        } else if ("MMN".equals(productType)) {
            return getString(R.string.project_invest_success_yyn_title, amountText);
        }
        return getString(R.string.project_invest_success_other_title, typeName, amountText);
    }

    private String getEndTitleText() {
        if ("CURRENT".equals(productType) || "CURRENT2".equals(productType)) {
            return getString(R.string.project_invest_success_end_title);
        } else if ("MMN".equals(productType)) {
            return getString(R.string.project_invest_success_end_title3);
        }
        return getString(R.string.project_invest_success_end_title2);
    }

    private String getProjectTypeTitle() {
        if ("CURRENT".equals(productType) || "CURRENT2".equals(productType)) {
            return getString(R.string.project_invest_success_project_ttn_title);
        } else if ("MMN".equals(productType)) {
            return getString(R.string.project_invest_success_project_yyn_title);
        }
        return getString(R.string.project_invest_success_project_title);
    }

    /**
     * A missing id, type or name is read as null. A missing response leaves investResponse null,
     * which bindProjectInfo handles with a toast.
     */
    private void readIntentExtras() {

        final Intent intent = getIntent();
        this.productId = intent.getStringExtra(EXTRA_ID);
        this.productType = intent.getStringExtra(EXTRA_TYPE);
        this.typeName = intent.getStringExtra(EXTRA_TYPE_NAME);
        this.investResponse = (ProjectInvestResponse) intent.getSerializableExtra(EXTRA_SUCCESS_INFO);

        this.showInvestItem = intent.getBooleanExtra(EXTRA_SHOW, true);
    }

    @OnClick(R.id.dual_my_investing)
    void onClickDualItem(View view) {
        // Picks the holdings screen by product type, then finishes with 1001 so that a caller
        // handling that code, as ProjectActivity does, closes too.
        if ("CURRENT".equals(productType) || "CURRENT2".equals(productType)) {
            UserCurrentProjectActivity.start(activityContext, productId, productType, typeName);
        } else if ("MMN".equals(productType)) {
            UserMonthlyProjectActivity.startWithInvestedFlag(activityContext, true);
        } else {
            UserInvestRecordActivity.launch(activityContext, 1);
        }

        setResult(1001);
        finish();
        TransitionHelper.showModulePage(300, false);
    }

    private void showSuccessDialog(String message) {

        // The dialog title matches the toast text shown when there is no response; the dialog has
        // one button and is marked cancelable.
        DialogHelper.showDialog(ProjectInvestResultSuccessActivity.this,
                new DialogHelper.Builder()
                        .setTitle(TextSpanUtils.getInvestBuyText(productType) + "成功")
                        .setBtn1(getString(R.string.common_kown))
                        .setMsg(message)
                        .setCancelable(true)
        );
    }

}
