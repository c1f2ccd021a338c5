/*
 * Shows the outcome of an operation from Intent extras: a status icon with a message and an
 * optional tip, an optional single button inflated from a stub, an optional list of row buttons,
 * and an optional tip box. start packs the extras and launches the screen for a result; onCreate
 * reads them back and then calls initButton, initListItems and initTip, each of which reads
 * getIntent() again. Each button carries its ButtonInfoBean as a view tag, and one shared
 * ButtonClickListener turns that bean into a result code, a finish and optional navigation. Back
 * and title-back return the default finish result code instead.
 */
package com.quatatec.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.bean.ButtonInfoBean;
import com.quatatec.finance.ui.pay.RechargeActivity;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * 这是一个比较通用的结果提示,可适用于大多数结果提示页面;<br/>
 * 在您不希望使用ButtonInfoBean对象标示按钮时，可以简单通过defaultFinishResultCode来模拟按钮的功能。
 */
public class SubmitResultActivity extends XNBaseActivity {

    /**
     * Values read from the resultState extra; when that extra is missing onCreate falls back to
     * STATE_WAIT, and any value other than 0 or 1 also shows the wait icon.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_WAIT = 2;

    /**
     * 页面标题
     */
    private static final String KEY_PAGE_TITLE = "pageTitle";
    /**
     * 状态改变的提示<br/>
     * 如：支付成功可以显示为：<p/>
     * 支付成功
     */
    private static final String KEY_MESSAGE = "message";
    /**
     * 状态改变的详细提示<br/>
     * 如：支付成功可以显示为：<p/>
     * 请查看我的资金以了解支付详情
     */
    private static final String KEY_MESSAGE_TIP = "messageTip";
    /**
     * 返回结果状态(0:成功 1:失败 2:受理中)
     */
    private static final String KEY_RESULT_STATE = "resultState";
    /**
     * 提示框标题
     */
    private static final String KEY_TIP_TITLE = "tipTitle";
    /**
     * 提示框内容
     */
    private static final String KEY_TIP_CONTENT = "tipContent";

    /**
     * 按钮<br/>
     * 对应类型为ButtonInfoBean
     */
    private static final String KEY_BUTTON = "button";
    /**
     * 按钮的提示信息
     */
    private static final String KEY_BUTTON_TIP = "buttonTip";

    /**
     * 按钮列表<br/>
     * 对应类型为ButtonInfoBean的list
     */
    private static final String KEY_LIST_ITEMS = "listItems";

    /**
     * 默认返回码
     */
    private static final String KEY_DEFAULT_FINISH_RESULT_CODE = "defaultFinishResultCode";

    /**
     * These fields are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.tv_message)
    TextView mTvMessage;

    @BindView(R.id.tv_message_tip)
    TextView mTvMessageTip;

    @BindView(R.id.layout_result_main)
    ViewGroup mResultMainLayout;

    @BindView(R.id.viewstub_view_btn)
    ViewStub mViewStubBtn;

    @BindView(R.id.viewstub_view_tip)
    ViewStub mViewStubTip;

    /**
     * A single listener serves the submit button and every list row, because it takes all its data
     * from the clicked view's tag; whichever of initButton or initListItems runs first creates it.
     */
    private ButtonClickListener mClickListener;

    /**
     * @param listItems           按钮列表
     * @param button              按钮
     */
    public static void start(Activity activity, String pageTitle, String message, String messageTip, int resultState,
                             String tipTitle, String tipContent, ArrayList<ButtonInfoBean> listItems, ButtonInfoBean button, String buttonTip, int defaultFinishResultCode, int requestCode) {
        // listItems and button go in as Serializable extras and are read back with
        // getSerializableExtra, so their contents must survive serialization; a null argument
        // simply stores a null extra, which the init methods treat as absent.
        Intent intent = new Intent(activity, SubmitResultActivity.class);
        intent.putExtra(KEY_PAGE_TITLE, pageTitle);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_MESSAGE_TIP, messageTip);
        intent.putExtra(KEY_RESULT_STATE, resultState);
        intent.putExtra(KEY_TIP_TITLE, tipTitle);
        intent.putExtra(KEY_TIP_CONTENT, tipContent);
        intent.putExtra(KEY_LIST_ITEMS, listItems);
        intent.putExtra(KEY_BUTTON, button);
        intent.putExtra(KEY_BUTTON_TIP, buttonTip);
        intent.putExtra(KEY_DEFAULT_FINISH_RESULT_CODE, defaultFinishResultCode);
        // The caller receives requestCode together with whichever result code the back handlers or
        // the clicked button set.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces the activity's intent with a fixed recharge-success setup of two list rows, the
     * first opening RechargeActivity and both clearing the activity stack; it only has an effect
     * if it runs before onCreate reads the extras.
     */
    void prepareRechargeResult() {
        ButtonInfoBean button1 = new ButtonInfoBean();
        button1.buttonName = "立即充值";
        button1.clearAllActivity = true;
        button1.redirectClassName = RechargeActivity.class.getName();

        ButtonInfoBean button2 = new ButtonInfoBean();
        button2.buttonName = "回到首页";
        // This row has no redirect class, so a click on it finishes and restarts MainActivity and
        // opens nothing else.
        button2.clearAllActivity = true;

        ArrayList<ButtonInfoBean> list = new ArrayList<>();
        list.add(button1);
        list.add(button2);

        Intent intent = new Intent();
        intent.putExtra(KEY_PAGE_TITLE, "充值");
        intent.putExtra(KEY_MESSAGE, "恭喜你，充值成功!");
        // This value is what back or title-back return, because the default finish result code is
        // read from the intent on those paths.
        intent.putExtra(KEY_DEFAULT_FINISH_RESULT_CODE, 1);
        intent.putExtra(KEY_LIST_ITEMS, list);
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_result);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        Intent intent = getIntent();

        String pageTitle = intent.getStringExtra(KEY_PAGE_TITLE);
        String message = intent.getStringExtra(KEY_MESSAGE);
        String messageTip = intent.getStringExtra(KEY_MESSAGE_TIP);
        setTitle(pageTitle);

        //根据状态显示不同的图标
        int resultState = intent.getIntExtra(KEY_RESULT_STATE, STATE_WAIT);

        // The icon starts as the wait drawable and is replaced only for 0 or 1. Example:
        // resultState 0 gives the success icon plus the success text colour, 1 gives the error
        // icon, and 2 or 7 keep the wait icon with the layout's own colour.
        int resID = R.drawable.ic_operate_wait;
        if (resultState == STATE_SUCCESS) {
            resID = R.drawable.ic_operate_success;

            mTvMessage.setTextColor(getResources().getColor(R.color.tip_success));

        } else if (resultState == STATE_ERROR) {
            resID = R.drawable.ic_operate_error;
        }
        // Passing the drawable only in the top slot places the icon above the message text.
        mTvMessage.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(resID), null, null);
        mTvMessage.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.ui_20));


        // The message is parsed as HTML, so markup in the extra is rendered; a blank message
        // leaves the layout's own text in place.
        if (!StringUtils.isBlank(message)) {
            mTvMessage.setText(Html.fromHtml(message));
        }

        // GONE rather than INVISIBLE, so an absent tip takes no space under the message.
        if (!StringUtils.isBlank(messageTip)) {
            mTvMessageTip.setText(messageTip);
            mTvMessageTip.setVisibility(View.VISIBLE);
        } else {
            mTvMessageTip.setVisibility(View.GONE);
        }

        // All three share mClickListener and read their own extras, so each section appears only
        // when its extras are present.
        initButton();
        initListItems();
        initTip();
    }


    private void initButton() {
        Intent intent = getIntent();
        ButtonInfoBean button = (ButtonInfoBean) intent.getSerializableExtra(KEY_BUTTON);
        String buttonTip = intent.getStringExtra(KEY_BUTTON_TIP);
        // Without a button bean the stub stays uninflated, so btn_submit and tv_submit_tip do not
        // exist and must not be looked up.
        if (button == null) {
            return;
        }
        // A ViewStub can be inflated only once; the lookups below work only after this call has
        // put the stub's layout in place.
        mViewStubBtn.inflate();
        Button btn = (Button) findViewById(R.id.btn_submit);
        btn.setText(button.buttonName);
        TextView tvTip = (TextView) findViewById(R.id.tv_submit_tip);
        if (!StringUtils.isBlank(buttonTip)) {
            tvTip.setText(Html.fromHtml(buttonTip));
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }
        // The tag carries the bean to ButtonClickListener, which casts it back on click.
        btn.setTag(button);
        if (mClickListener == null)
            mClickListener = new ButtonClickListener();
        btn.setOnClickListener(mClickListener);
    }

    private void initTip() {
        Intent intent = getIntent();
        String tipTitle = intent.getStringExtra(KEY_TIP_TITLE);
        String tipContent = intent.getStringExtra(KEY_TIP_CONTENT);
        // The tip stub is inflated when either text is non-empty, and the missing part is hidden.
        // Example: a title with no content shows the title and sets the content view to GONE.
        if (!TextUtils.isEmpty(tipTitle) || !TextUtils.isEmpty(tipContent)) {
            mViewStubTip.inflate();
            TextView title = (TextView) findViewById(R.id.tv_tip_title);

            if (!TextUtils.isEmpty(tipTitle)) {
                title.setText(Html.fromHtml(tipTitle));
            } else {
                title.setVisibility(View.GONE);
            }

            TextView content = (TextView) findViewById(R.id.tv_tip_content);
            if (!TextUtils.isEmpty(tipContent)) {
                content.setText(Html.fromHtml(tipContent));
            } else {
                content.setVisibility(View.GONE);
            }
        }
    }

    private void initListItems() {
        Intent intent = getIntent();
        ArrayList<ButtonInfoBean> infoList = (ArrayList<ButtonInfoBean>) intent.getSerializableExtra(KEY_LIST_ITEMS);
        // A null list gives the main layout a white background and adds no rows; an empty list
        // skips the loop and leaves the background as the layout defines it.
        if (infoList == null) {
            mResultMainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            return;
        }
        if (mClickListener == null)
            mClickListener = new ButtonClickListener();

        View view;
        for (int i = 0; i < infoList.size(); i++) {
            ButtonInfoBean info = infoList.get(i);
            // Each row is inflated with no parent, so layout parameters are supplied explicitly
            // when it is added below.
            view = getLayoutInflater().inflate(R.layout.view_dual_icon_txt2, null);
            DualIconTxtView btn = (DualIconTxtView) view.findViewById(R.id.btn_dualicon);
            btn.setTag(info);
            btn.setOnClickListener(mClickListener);
            btn.getRightTitleView(0).setText(info.buttonName);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //第一个view特殊处理，设置间隔
            if (i == 0) {
                // Only the first row gets the top margin, which separates the list from the
                // content above it.
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.ui_30);
                view.setLayoutParams(layoutParams);
            }
            mResultMainLayout.addView(view, layoutParams);

            // The single-item case must be tested first, since for one item index 0 is also the
            // last. Example with three rows: row 0 shows top and middle dividers, row 1 middle,
            // row 2 bottom; with one row, row 0 shows top and bottom.
            if (i == 0 && infoList.size() == 1) {//启用了第一个，又只有一个item，启用第一个和最后一个
                btn.getDividerBottomView().setVisibility(View.VISIBLE);
                btn.getDividerTopView().setVisibility(View.VISIBLE);
            } else if (i == infoList.size() - 1) {//最后一个
                btn.getDividerBottomView().setVisibility(View.VISIBLE);
            } else if (i == 0) {//第一个
                btn.getDividerTopView().setVisibility(View.VISIBLE);
                btn.getDividerMidView().setVisibility(View.VISIBLE);
            } else {//中间
                btn.getDividerMidView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onClickTitleBack() {
        Intent intent = getIntent();
        // start always stores this extra, so RESULT_OK applies only when the intent came from
        // elsewhere without it.
        int defaultResultCode = intent.getIntExtra(KEY_DEFAULT_FINISH_RESULT_CODE, Activity.RESULT_OK);
        setResult(defaultResultCode);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        int defaultResultCode = intent.getIntExtra(KEY_DEFAULT_FINISH_RESULT_CODE, Activity.RESULT_OK);
        // The result must be set before super.onBackPressed, which finishes the activity.
        setResult(defaultResultCode);
        super.onBackPressed();
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    protected boolean enableSwipeBack() {
        return true;
    }

    class ButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag must be a ButtonInfoBean; both init methods set it before attaching this
            // listener.
            ButtonInfoBean buttonInfoBean = (ButtonInfoBean) view.getTag();
            // -1 leaves the result untouched, so the caller gets whatever result code was already
            // set.
            if (buttonInfoBean.finishResultCode != -1) {
                setResult(buttonInfoBean.finishResultCode);
            }

            // finish only schedules closing, so the navigation below still runs with this activity
            // as context.
            finish();

            // -1 means no module jump.
            if (buttonInfoBean.redirectShowMainModule != -1) {
                //按模块跳转
                TransitionHelper.showModulePage(buttonInfoBean.redirectShowMainModule, false);
            }

            // A stack reset and a class redirect can both happen; the reset to MainActivity is
            // started first and the redirect after it.
            if (buttonInfoBean.clearAllActivity) {
                //重置所有的Activity
                MainActivity.startMeWithFlags(SubmitResultActivity.this, true);
            }

            String className = buttonInfoBean.redirectClassName;
            // The redirect class is found by name through reflection; an unknown name prints the
            // stack trace and returns, so the activity still finishes but nothing new opens.
            if (className != null) {
                Class redirectClass = null;
                try {
                    redirectClass = Class.forName(className);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(SubmitResultActivity.this, redirectClass);

                if (buttonInfoBean.redirectIntentParamMap != null) {
                    Map<String, Object> map = buttonInfoBean.redirectIntentParamMap;
                    // Each value goes to the typed putExtra overload for its boxed type.
                    // Serializable is tested last because Integer, String and the other boxed
                    // types are also Serializable and would otherwise all take the generic
                    // overload. A null value, or one that is not Serializable, matches no branch
                    // and is skipped.
                    for (Map.Entry<String, Object> entry : map.entrySet()) {
                        Object object = entry.getValue();
                        if (object instanceof Integer) {
                            intent.putExtra(entry.getKey(), ((Integer) object).intValue());
                            continue;
                        } else if (object instanceof Float) {
                            intent.putExtra(entry.getKey(), ((Float) object).floatValue());
                            continue;
                        } else if (object instanceof Double) {
                            intent.putExtra(entry.getKey(), ((Double) object).doubleValue());
                            continue;
                        } else if (object instanceof Long) {
                            intent.putExtra(entry.getKey(), ((Long) object).longValue());
                            continue;
                        } else if (object instanceof Short) {
                            intent.putExtra(entry.getKey(), ((Short) object).shortValue());
                            continue;
                        } else if (object instanceof String) {
                            intent.putExtra(entry.getKey(), object.toString());
                            continue;
                        } else if (object instanceof Serializable) {//Serializable后一定要放在后面判断
                            Serializable serializable = (Serializable) object;
                            intent.putExtra(entry.getKey(), serializable);
                            continue;
                        }
                    }
                }

                // -1 keeps the intent's default flags; any other value replaces all flags through
                // setFlags.
                if (buttonInfoBean.intentFlag != -1) {
                    intent.setFlags(buttonInfoBean.intentFlag);
                }
                startActivity(intent);
            }
        }
    }
}
