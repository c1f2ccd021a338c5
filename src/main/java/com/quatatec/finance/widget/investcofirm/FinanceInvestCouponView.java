/*
 * Builds the coupon part of an invest-confirm screen: a red packet row and a rate coupon row, each
 * inflated from one layout. init stores the activity, bean, product type and special area and
 * wires each row to open its selection screen; it must run before setCouponView, which reads mBean
 * and mActivity. setCouponView draws both rows. Each row scans its list in the bean for usable
 * items, takes the selected one as its pick, and, when that pick excludes the other kind, clears
 * the other list's selected flags and redraws the other row. The two pick fields are shared by
 * both draws and are returned by the getters.
 */
package com.quatatec.finance.widget.investcofirm;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.pay.SelectRedPacketActivity;
import com.quatatec.finance.ui.pay.SelectRateCouponActivity;
import com.quatatec.finance.utils.NumberParser;
import com.quatatec.finance.widget.iconText.DualIconTxtView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 理财-购买确认购买选择券的部分View
 */
public class FinanceInvestCouponView extends LinearLayout {

    /**
     * Distinct request codes handed to the two selection screens' start methods, one per coupon
     * kind.
     */
    public static final int REQUEST_CODE_4_REDPACKET = 0x001;
    public static final int REQUEST_CODE_4_RATECOUPON = 0x002;
    /**
     * Holds the Activity given to init; every string and color lookup goes through it, so it is
     * null until init runs.
     */
    private Context mActivity;
    DualIconTxtView mViewRedPacket;
    View mRedPacketLine;
    DualIconTxtView mViewRateCoupon;
    View mRateCouponLine;
    /**
     * Source of both coupon lists; the draw methods write the items' selected flags back into this
     * bean.
     */
    private InvestConfirmInfoBean mBean;
    /**
     * Current rate coupon pick, recomputed on each coupon-row draw and passed to the red packet
     * selection screen.
     */
    RateCouponListBean.RateCouponItem mDefaultSelectRateCoupon;
    /**
     * Current red packet pick, recomputed on each red-packet-row draw and passed to the rate
     * coupon selection screen.
     */
    RedPacketListBean.RedPacketItem mDefaultSelectRedPacket;
    /**
     * Both fit flags are only ever set true by the scans and are reset only by initDefaultData.
     */
    private boolean isHasFitRedPacket;
    private boolean isHasFitRateCoupon;
    private String mType;
    /**
     * A value of 2 hides the rate coupon row whatever the product type is.
     */
    private int mSpecialArea;

    public FinanceInvestCouponView(Context context) {
        this(context, null);
    }

    public FinanceInvestCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinanceInvestCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating in the constructor means the row fields exist before init attaches listeners
        // to them.
        initUI();
    }

    private void initUI() {
        // The layout is attached to this view, so findViewById below searches the rows it just
        // added.
        inflate(getContext(), R.layout.finance_invest_coupon_view, this);
        mViewRedPacket = (DualIconTxtView) findViewById(R.id.v_red_packet);
        mViewRateCoupon = (DualIconTxtView) findViewById(R.id.v_rate_coupon);
        mRedPacketLine = findViewById(R.id.v_red_packet_line);
        mRateCouponLine = findViewById(R.id.v_rate_coupon_line);
    }

    /**
     * The listeners read the other kind's pick at tap time, not at init time, so they always pass
     * the pick from the latest draw.
     */
    public void init(final Activity activity, final InvestConfirmInfoBean bean, final String type, int specialArea) {
        mActivity = activity;
        mType = type;
        mBean = bean;
        mSpecialArea = specialArea;
        mViewRedPacket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the emptiness check, so taps on a row with no red
                // packets are counted too.
                ClickStatistics.recordClick("90005");
                // Opens the picker only when the bean has at least one red packet, usable or not.
                if (bean != null && bean.redbags != null && bean.redbags.size() != 0) {
                    SelectRedPacketActivity.start(activity, bean, mDefaultSelectRateCoupon, REQUEST_CODE_4_REDPACKET);
                }
            }
        });
        mViewRateCoupon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before the check, as for the red packet row.
                ClickStatistics.recordClick("90008");
                if (bean != null && bean.coupons != null && bean.coupons.size() != 0) {
                    SelectRateCouponActivity.start(activity, bean, mDefaultSelectRedPacket, REQUEST_CODE_4_RATECOUPON);
                }
            }
        });
    }

    /**
     * 初始化默认数据
     */
    public void initDefaultData() {
        // Because the scans only set these flags true, a later draw without this reset would still
        // report usable items that are no longer there.
        isHasFitRedPacket = false;
        isHasFitRateCoupon = false;
    }

    /**
     * 设置优惠券View
     *
     * @param type
     */
    public void setCouponView(int type) {
        // Order matters: each draw resets its own pick to null, and the later row's branches read
        // the pick left by the earlier one. Type 1 draws red packets first; any other value draws
        // coupons first.
        if (type  == 1) {
            dealRedPackView();
            dealRatecouponView();
        } else {
            dealRatecouponView();
            dealRedPackView();
        }
        // When both rows are gone, their shared parent is hidden too. With type "CURRENT", for
        // example, both rows are hidden.
        if(mViewRedPacket.getVisibility() == GONE&&mViewRateCoupon.getVisibility() == GONE){
            ((View)mViewRedPacket.getParent()).setVisibility(GONE);
        }else{
            ((View)mViewRedPacket.getParent()).setVisibility(VISIBLE);
        }
    }

    /**
     * 红包
     */
    private void dealRedPackView() {
        // Cleared so the pick reflects only this scan; on hidden product types it stays null.
        mDefaultSelectRedPacket = null;
        // For these product types the red packet row and its divider are hidden and no scan is
        // done.
        List<String> highCrowdProduct = Arrays.asList("CURRENT", "CURRENT2", "COUPON", "MMN", "EXCHANGE");
        if (highCrowdProduct.contains(mType)) {
            mViewRedPacket.setVisibility(View.GONE);
            mRedPacketLine.setVisibility(View.GONE);
        } else {
            List<RedPacketListBean.RedPacketItem> listRedpack = mBean.redbags;
            int RedPacketNum = 0;
            /**
             * 拉取适合的券
             */
            for (int i = 0; listRedpack != null && i < listRedpack.size(); i++) {
                RedPacketListBean.RedPacketItem item = listRedpack.get(i);
                if (item.ifUsable) {
                    RedPacketNum++;
                    isHasFitRedPacket = true;
                    if (item.selected) {
                        mDefaultSelectRedPacket = item;
                    }
                }
            }
            /**
             * 默认选择
             */
            if (mDefaultSelectRedPacket != null && mDefaultSelectRedPacket.ifRejectInterest) {
                // The chosen red packet excludes rate interest, so every coupon is unselected.
                // The coupon row is then redrawn, finds no default coupon and shows the row as
                // blocked by the red packet.
                for (int i = 0; mBean.coupons != null && i < mBean.coupons.size(); i++) {
                    RateCouponListBean.RateCouponItem rateCouponItem = mBean.coupons.get(i);
                    rateCouponItem.selected = false;
                }
                dealRatecouponView();
            }
            /**
             * 显示选中的券
             */
            mViewRedPacket.getRightTitleView().setTextColor(ContextCompat.getColor(mActivity, R.color.home_orange_square));
            mViewRedPacket.setEnabled(true);
            // A null or empty list disables the row, hides its arrow and shows the no-coupon text
            // in gray.
            if (listRedpack == null || listRedpack.size() == 0) {
                mViewRedPacket.setEnabled(false);
                mViewRedPacket.setVisibility(View.VISIBLE);
                mRedPacketLine.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.GONE);
                mViewRedPacket.getRightTitleView(0).setText(mActivity.getString(R.string.no_coupon));
                mViewRedPacket.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.common_text_gray4));
            } else if (!isHasFitRedPacket) {
                mViewRedPacket.setVisibility(View.VISIBLE);
                mRedPacketLine.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.VISIBLE);
                mViewRedPacket.getRightTitleView(0).setText(mActivity.getString(R.string.no_suited_coupon));
                mViewRedPacket.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.ui_J));
            } else if (mDefaultSelectRedPacket != null) {
                // Drops a zero fraction for display. If bonusAmount prints as "10.0", the parts
                // are "10" and "0", the fraction parses to 0, and "10" is shown; "10.5" keeps its
                // fraction.
                String bonus = String.valueOf(mDefaultSelectRedPacket.bonusAmount);
                String[] interest = bonus.split("\\.");
                if (interest.length > 1) {
                    int bit2 = NumberParser.parseInt(interest[1]);
                    if (bit2 == 0) {
                        bonus = interest[0];
                    }
                }
                mViewRedPacket.setVisibility(View.VISIBLE);
                mRedPacketLine.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.VISIBLE);
                mViewRedPacket.getRightTitleView(0).setText(mActivity.getString(R.string.transfer_result_unit, bonus));
            } else if (mDefaultSelectRateCoupon != null && mDefaultSelectRateCoupon.ifRejectBonus) {
                mViewRedPacket.setEnabled(false);
                mViewRedPacket.setVisibility(View.VISIBLE);
                mRedPacketLine.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.GONE);
                mViewRedPacket.getRightTitleView(0).setText(mActivity.getString(R.string.user_has_selected_ratecoupon));
                mViewRedPacket.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.common_text_gray4));
            } else if (mDefaultSelectRedPacket == null) {
                mViewRedPacket.setVisibility(View.VISIBLE);
                mRedPacketLine.setVisibility(View.VISIBLE);
                mViewRedPacket.getRightIconView(View.VISIBLE);
                mViewRedPacket.getRightTitleView(0).setText(mActivity.getString(R.string.available_used, RedPacketNum));
            } else {
                mViewRedPacket.setVisibility(View.GONE);
                mRedPacketLine.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 加息券
     */
    private void dealRatecouponView() {
        // Cleared so the pick reflects only this scan; both hiding branches leave it null.
        mDefaultSelectRateCoupon = null;
        // This list also contains "TRANSFER", so transfer products show a red packet row but no
        // rate coupon row.
        List<String> highCrowdProduct = Arrays.asList("TRANSFER", "CURRENT", "CURRENT2", "COUPON", "MMN", "EXCHANGE");
        if (mSpecialArea == 2) {
            mViewRateCoupon.setVisibility(View.GONE);
            mRateCouponLine.setVisibility(View.GONE);
        } else if (highCrowdProduct.contains(mType)) {
            mViewRateCoupon.setVisibility(View.GONE);
            mRateCouponLine.setVisibility(View.GONE);
        } else {
            List<RateCouponListBean.RateCouponItem> listRateCoupon = mBean.coupons;
            int rateCouponNum = 0;

            /**
             * 拉取适合的券
             */
            for (int i = 0; listRateCoupon != null && i < listRateCoupon.size(); i++) {
                RateCouponListBean.RateCouponItem item = listRateCoupon.get(i);
                if (item.ifUsable) {
                    rateCouponNum++;
                    isHasFitRateCoupon = true;
                    if (item.selected) {
                        mDefaultSelectRateCoupon = item;
                    }
                }
            }
            /**
             * 默认选择
             */
            if (mDefaultSelectRateCoupon != null && mDefaultSelectRateCoupon.ifRejectBonus) {
                // A coupon that excludes bonuses clears the red packets' selected flags in the
                // bean itself, so later draws see no red packet pick either.
                for (int i = 0; mBean.redbags != null && i < mBean.redbags.size(); i++) {
                    RedPacketListBean.RedPacketItem redPacketItem = mBean.redbags.get(i);
                    redPacketItem.selected = false;
                }
                // The rate coupon has just cleared every red packet's selected flag, so the red
                // packet row is redrawn. On this pass mDefaultSelectRedPacket becomes null and
                // mDefaultSelectRateCoupon is already set, so the row can show the "rate coupon
                // already selected" state. This does not loop, because dealRedPackView calls back
                // into this method only when its own pick is set, and here that pick is null.
                dealRedPackView();
            }
            /**
             * 显示选中的券
             */
            mViewRateCoupon.getRightTitleView().setTextColor(ContextCompat.getColor(mActivity, R.color.home_orange_square));
            mViewRateCoupon.setEnabled(true);
            // A null or empty coupon list disables the row and shows the no-coupon text in gray.
            if (listRateCoupon == null || listRateCoupon.size() == 0) {
                mViewRateCoupon.setEnabled(false);
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mRateCouponLine.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.GONE);
                mViewRateCoupon.getRightTitleView(0).setText(mActivity.getString(R.string.no_coupon));
                mViewRateCoupon.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.common_text_gray4));
            } else if (!isHasFitRateCoupon) {
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mRateCouponLine.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.VISIBLE);
                mViewRateCoupon.getRightTitleView(0).setText(mActivity.getString(R.string.no_suited_coupon));
                mViewRateCoupon.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.ui_J));
            } else if (mDefaultSelectRateCoupon != null) {
                // Drops a zero fraction. An interestRate printing as "8.0" is shown as "8"; "8.5"
                // is kept. The rate and the coupon's range fill the display string.
                String interest = String.valueOf(mDefaultSelectRateCoupon.interestRate);
                String[] interestVal = interest.split("\\.");
                if (interestVal.length > 1) {
                    int bit2 = NumberParser.parseInt(interestVal[1]);
                    if (bit2 == 0) {
                        interest = interestVal[0];
                    }
                }
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mRateCouponLine.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.VISIBLE);
                mViewRateCoupon.getRightTitleView(0).setText(mActivity.getString(R.string.user_rate_coupon_amount_new, interest, mDefaultSelectRateCoupon.range));
            } else if (mDefaultSelectRedPacket != null && mDefaultSelectRedPacket.ifRejectInterest) {
                mViewRateCoupon.setEnabled(false);
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mRateCouponLine.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.GONE);
                mViewRateCoupon.getRightTitleView(0).setText(mActivity.getString(R.string.user_has_selected_redpack));
                mViewRateCoupon.getRightTitleView(0).setTextColor(ContextCompat.getColor(mActivity, R.color.common_text_gray4));
            } else if (mDefaultSelectRateCoupon == null) {
                mViewRateCoupon.setVisibility(View.VISIBLE);
                mRateCouponLine.setVisibility(View.VISIBLE);
                mViewRateCoupon.getRightIconView(View.VISIBLE);
                mViewRateCoupon.getRightTitleView(0).setText(mActivity.getString(R.string.available_used, rateCouponNum));
            } else {
                mViewRateCoupon.setVisibility(View.GONE);
                mRateCouponLine.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Returns the red packet pick from the last draw, or null when none was selected or the row
     * was hidden.
     */
    public RedPacketListBean.RedPacketItem getSelectRedPacket() {
        return mDefaultSelectRedPacket != null ? mDefaultSelectRedPacket : null;
    }

    /**
     * Returns the rate coupon pick from the last draw, or null when none was selected or the row
     * was hidden.
     */
    public RateCouponListBean.RateCouponItem getSelectRateCoupon() {
        return mDefaultSelectRateCoupon != null ? mDefaultSelectRateCoupon : null;
    }
}
