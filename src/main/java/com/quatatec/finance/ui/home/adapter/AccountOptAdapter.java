/*
 * Binds AccountOptItem tiles. Each bind installs an AccountOptClickListener for the item and sets
 * the name and icon. It then chooses between a numeric badge and a plain dot, based on isShowRed
 * and suffixNum.
 */
package com.quatatec.finance.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.home.AccountOptItem;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

public class AccountOptAdapter extends CommonAdapter<AccountOptItem> {

    public AccountOptAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.mContext = context;
    }

    /**
     * Returns without binding when the holder or item is null.
     */
    protected void bindHolder(final ViewHolder holder, final AccountOptItem accountItem, int position) {
        if (holder == null || accountItem == null) {
            return;
        }
        RelativeLayout containerLayout = holder.getView(R.id.account_opt_container);
        containerLayout.setOnClickListener(new AccountOptClickListener(this, accountItem));
        TextView titleText = holder.getView(R.id.opt_tv_name);
        titleText.setText(accountItem.itemName);
        ImageView optIconImg = holder.getView(R.id.opt_tv_icon);
        // itemIcon must be a valid drawable resource id, since ContextCompat.getDrawable has no
        // fallback for an id it cannot resolve.
        optIconImg.setImageDrawable(ContextCompat.getDrawable(optIconImg.getContext(), accountItem.itemIcon));
        TextView numberText = holder.getView(R.id.tv_dot_flag);
        ImageView midNumberText = holder.getView(R.id.iv_dot_flag);
//        小红点
        boolean showRedPoint = accountItem.isShowRed;

        // With the badge on, a non-empty suffixNum shows as text unless it starts with "0": "3"
        // shows "3", while "0" and also "05" hide the number. An empty or null suffixNum shows the
        // dot image instead. With the badge off, both views are hidden.
        if(showRedPoint) {
            if(!TextUtils.isEmpty(accountItem.suffixNum)) {  //有数字
                if(!accountItem.suffixNum.startsWith("0")) {   //是否不为0
                    numberText.setVisibility(View.VISIBLE);
                    numberText.setText(accountItem.suffixNum);
                } else {  // 数字为0，小红点消失
                    numberText.setVisibility(View.GONE);
                }
            } else {
                midNumberText.setVisibility(View.VISIBLE);
            }
        } else {
            numberText.setVisibility(View.GONE);
            midNumberText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(ViewHolder viewHolder, AccountOptItem accountOptItem, int i) {
        bindHolder(viewHolder, accountOptItem, i);
    }


}
