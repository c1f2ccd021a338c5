package com.quatatec.finance.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.InvestConfirmInfoBean;
import com.quatatec.finance.core.api.model.RateCouponListBean;
import com.quatatec.finance.core.api.model.RedPacketListBean;
import com.quatatec.finance.ui.XNBaseActivity;

import java.util.ArrayList;

/**
 * Picks the red packet of an invest confirm. It gets the confirm info bean, marks at most one
 * usable packet selected and, on done, hands the bean back under InvestConfirmInfoBean's class
 * name, as the confirm screens read it in onActivityResult.
 */
public class SelectRedPacketActivity extends XNBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Extra key for the rate coupon that is passed in beside the bean. checkArguments reads it
     * back under the same key.
     */
    private static final String EXTRA_RATE_COUPON = "selectedRateCoupon";

    @BindView(R.id.listview)
    ListView mListView;

    @BindView(R.id.iv_emptyview)
    View mEmptyView;

    @BindView(R.id.iv_close)
    View mIvClose;

    @BindView(R.id.tv_done)
    View mTvDone;

    InvestConfirmInfoBean redPacketList;

    RateCouponListBean.RateCouponItem selectedRateCoupon;

    private SlctRedPacketAdapter adapter;

    private Unbinder unbinder;

    /**
     * The bean travels under its class name. That is the key checkArguments reads and
     * dismissDialog writes back, so the caller finds it again in onActivityResult.
     */
    public static void start(Activity activity, InvestConfirmInfoBean bean,
                             RateCouponListBean.RateCouponItem selectedRateCoupon, int requestCode) {
        Intent i = new Intent(activity, SelectRedPacketActivity.class);
        i.putExtra(InvestConfirmInfoBean.class.getName(), bean);
        i.putExtra(EXTRA_RATE_COUPON, selectedRateCoupon);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override
    protected boolean checkArguments(Bundle bundle) {
        redPacketList = (InvestConfirmInfoBean) bundle.getSerializable(InvestConfirmInfoBean.class.getName());
        selectedRateCoupon = (RateCouponListBean.RateCouponItem) bundle.getSerializable(EXTRA_RATE_COUPON);
        // Only the bean is required. A missing rate coupon is allowed and leaves
        // selectedRateCoupon null.
        return redPacketList != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRawContentView(R.layout.activity_select_coupon_uipay);
        // Binding has to follow setRawContentView, because the views are looked up in the content
        // just set.
        unbinder = ButterKnife.bind(this);
        // One shared listener handles the empty view, close and done.
        View.OnClickListener listener = new CloseDoneClickListener(this);
        mEmptyView.setOnClickListener(listener);
        mIvClose.setOnClickListener(listener);
        mTvDone.setOnClickListener(listener);
        adapter = new SlctRedPacketAdapter(this);
        adapter.setItems(redPacketList.redbags);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One packet at a time: tapping the selected one clears it, any other one replaces it.
        ArrayList<RedPacketListBean.RedPacketItem> bags = redPacketList.redbags;
        RedPacketListBean.RedPacketItem item = adapter.getRedPacketItem(position);
        // Read before the loop clears the flags. When the item is one of bags, reading it
        // afterwards would select a tapped selected packet again instead of clearing it.
        boolean select = !item.selected;
        for (int i = 0; bags != null && i < bags.size(); i++) {
            bags.get(i).selected = false;
        }
        item.selected = select;
        // Redraws the list so the cleared flags and the new selection both show.
        adapter.notifyDataSetChanged();
    }

    final void confirm() {
        dismissDialog(true);
    }

    /**
     * Closes the picker; with changed the bean goes back as the result, otherwise it is cancelled.
     */
    final void dismissDialog(boolean changed) {
        if (changed) {
            Intent data = new Intent();
            data.putExtra(InvestConfirmInfoBean.class.getName(), redPacketList);
            // The whole bean goes back under the same key start used, and its selected flags carry
            // the choice.
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unbinding twice throws, so this runs once, before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }
}
