/*
 * Shows a sign-in result dialog for the current week: a row of weekday labels and a row of dates,
 * each with a box checked for every signed day, plus a reward area. The constructor parses the
 * result's comma-separated weekSign and weekDates into per-day arrays. onCreate inflates the
 * layout, builds the image options and calls initView, which fills both rows and the reward area
 * from those arrays. When there is no gift, the icon carries an animation drawable, which show
 * starts 450 ms after the dialog appears.
 */
package com.quatatec.finance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.SignOnResult;

/**
 * 签到 dialog
 * 
 */
public class SignInDialog extends Dialog {
    /**
     * Read in the constructor, initView and show, so it must not be null.
     */
    private SignOnResult signOnResult;
    /**
     * One entry per weekday, where 1 means signed; entries not covered by weekSign stay 0.
     */
    private int[] signInArr = new int[7];
    /**
     * Date label for each day; null when weekSign is empty, in which case initDateView adds
     * nothing.
     */
    private String[] dateArr;
    private static final int WEEK_DAY = 7;
    private static final long ANIMATION_DELAYED = 450;
    /**
     * Built in onCreate before initView uses it to load the gift image.
     */
    private DisplayImageOptions mOptions;
    /**
     * Created in the constructor, so it posts to the looper of the thread that constructs the
     * dialog.
     */
    private Handler mHandler;
    ImageView mIvIcon;

    public SignInDialog(Context context, SignOnResult signOnResult) {
        super(context, R.style.DialogStyle2);
        this.signOnResult = signOnResult;
        mHandler = new Handler();
        initSignInArr();
    }

    /**
     * 初始化 当前周对应日期视图
     */
    private void initDateView(LinearLayout linearLayout) {
        if (dateArr != null) {
            for (int i = 0; i < WEEK_DAY; i++) {
                LinearLayout.LayoutParams checkBoxParam =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                // Equal weights split the row into seven equal columns.
                checkBoxParam.weight = 1.0f;

                RelativeLayout mLayoutSignIn =
                        (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_sign_in_date,
                                null);
                CheckBox cbItem = (CheckBox) mLayoutSignIn.findViewById(R.id.cb_date);
                View leftLine = mLayoutSignIn.findViewById(R.id.leftLine);
                View rightLine = mLayoutSignIn.findViewById(R.id.rightLine);
                cbItem.setText(dateArr[i]);

                // The first day has no left connector and the last day no right one.
                if (i == 0) {
                    leftLine.setVisibility(View.GONE);
                } else if (i == 6) {
                    rightLine.setVisibility(View.GONE);
                }
                // For a signed day, each connector toward a neighbour that is also signed turns
                // red, so consecutive signed days appear joined. For example, {1,1,0,...} turns
                // day 0's right line and day 1's left line red, while day 2 stays plain.
                if (signInArr[i] == 1) {
                    cbItem.setChecked(true);
                    if (i != 6 && signInArr[i + 1] == 1) {
                        rightLine.setBackgroundColor(getContext().getResources().getColor(
                                R.color.sign_in_red_color));
                    }
                    if (i != 0 && signInArr[i - 1] == 1) {
                        leftLine.setBackgroundColor(getContext().getResources().getColor(
                                R.color.sign_in_red_color));
                    }
                }
                linearLayout.addView(mLayoutSignIn, checkBoxParam);
            }
        }
    }

    private void initSignInArr() {
        // For example, "1,0,1" gives {1,0,1,0,0,0,0}. Each piece must parse as an int, or parseInt
        // throws. Dates are split only in this branch, so an empty weekSign leaves dateArr null.
        if (!TextUtils.isEmpty(signOnResult.weekSign)) {
            String[] signInStrArr = signOnResult.weekSign.split(",");
            if (signInStrArr != null) {
                for (int i = 0; i < signInStrArr.length; i++) {
                    signInArr[i] = Integer.parseInt(signInStrArr[i]);
                }
                dateArr = signOnResult.weekDates.split(",");
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_week);
        initWeekView(linearLayout);
        LinearLayout linearLayout_date = (LinearLayout) findViewById(R.id.ll_date);
        initDateView(linearLayout_date);
        Button btnKnow = (Button) findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v,this);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        TextView tvGiftTip = (TextView) findViewById(R.id.tv_gift_tip);
        TextView tvScore = (TextView) findViewById(R.id.tv_score);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The gift layout is used only when hasGift is 1 and an image URL is present. With hasGift
        // 1 and no URL, the views keep their layout defaults.
        if (signOnResult.hasGift == 1) {
            // 有礼品时显示礼品图片
            if (!TextUtils.isEmpty(signOnResult.imgUrl)) {
                tvTitle.setVisibility(View.INVISIBLE);
                tvGiftTip.setVisibility(View.VISIBLE);
                tvScore.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(signOnResult.imgUrl, mIvIcon, mOptions);
            }
        } else {
            // 签到
            tvDesc.setText(Html.fromHtml(String.format(getContext().getString(R.string.continuous_sign_in_day_tip),
                    String.valueOf(signOnResult.dayLeft))));
            // For any hasGift other than 1, the description shows the days left and the score line
            // shows the points. The icon background becomes the loading animation, which
            // startAnimation starts later.
            tvScore.setText(String.format(getContext().getString(R.string.sign_on_point), signOnResult.points));
            mIvIcon.setBackgroundResource(R.drawable.xn_sign_in_loading);
        }
    }

    /**
     * 初始化周几视图
     */
    private void initWeekView(LinearLayout mLinearLayout) {
        // currentWeekDate is 1-based, and 0 skips the whole row. For example, 3 gives index 2 the
        // week_of_today label instead of its weekday name. week_array must have at least seven
        // entries.
        if (signOnResult.currentWeekDate != 0) {
            String[] weekArray = getContext().getResources().getStringArray(R.array.week_array);

            int currentWeekDate = signOnResult.currentWeekDate;
            for (int i = 0; i < WEEK_DAY; i++) {
                LinearLayout.LayoutParams checkBoxParam =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                checkBoxParam.weight = 1.0f;

                CheckBox cb = (CheckBox) getLayoutInflater().inflate(R.layout.checkbox, null);
                cb.setText(weekArray[i]);
                if (i == (currentWeekDate - 1)) {
                    cb.setText(R.string.week_of_today);
                }
                if (signInArr[i] == 1) {
                    cb.setChecked(true);
                }
                mLinearLayout.addView(cb, checkBoxParam);
            }
        }
    }

    private void startAnimation() {
        // Runs only when hasGift is 0, starting the icon animation 450 ms after show. The icon
        // background must be an AnimationDrawable, which initView sets in that case.
        if (signOnResult.hasGift == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimationDrawable drawable = (AnimationDrawable) mIvIcon.getBackground();
                    drawable.start();
                }
            }, ANIMATION_DELAYED);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window animation style is applied before super.onCreate and before the content view
        // is set.
        getWindow().setWindowAnimations(R.style.baseAnimDialog);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.sign_in_dialog);
        // Images are cached in memory and on disk. The options are built here because initView
        // reads mOptions immediately afterwards.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        initView();
    }

    @Override
    public void show() {
        // The animation is scheduled only after super.show, by which point onCreate has run and
        // mIvIcon is set.
        super.show();
        startAnimation();
    }
}
