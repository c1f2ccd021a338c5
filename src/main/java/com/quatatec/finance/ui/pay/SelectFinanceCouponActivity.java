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
import com.quatatec.finance.core.api.model.FinancialCoupon;
import com.quatatec.finance.ui.XNBaseActivity;

import java.util.ArrayList;

/**
 * Picks one fixed-invest coupon from the list it is given. A tap marks the coupon with
 * isLocalCheck (one at a time); done hands the list back under EXTRA_COUPONS, close cancels.
 */
public class SelectFinanceCouponActivity extends XNBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Key for the list in both directions: the caller's list goes in and the marked list comes
     * out.
     */
    public static final String EXTRA_COUPONS = "financeCoupons";

    @BindView(R.id.listview)
    ListView mListView;

    @BindView(R.id.iv_emptyview)
    View mEmptyView;

    @BindView(R.id.iv_close)
    View mIvClose;

    @BindView(R.id.tv_done)
    View mTvDone;

    private ArrayList<FinancialCoupon.FinancialCouponItem> coupons;

    private SlctFinanceCouponAdapter adapter;

    private Unbinder unbinder;

    public static void start(Activity activity, ArrayList<FinancialCoupon.FinancialCouponItem> coupons, int requestCode) {
        Intent i = new Intent(activity, SelectFinanceCouponActivity.class);
        i.putExtra(EXTRA_COUPONS, coupons);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    /**
     * A missing list fails the argument check; onCreate relies on coupons being non-null.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected boolean checkArguments(Bundle bundle) {
        coupons = (ArrayList<FinancialCoupon.FinancialCouponItem>) bundle.getSerializable(EXTRA_COUPONS);
        return coupons != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRawContentView(R.layout.activity_select_coupon_uipay);
        unbinder = ButterKnife.bind(this);
        // One listener serves all three views. Only done returns the list; the empty view and
        // close both cancel.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_done) {
                    Intent data = new Intent();
                    // The whole list goes back, not one coupon. The pick is the item with
                    // isLocalCheck set, and there may be none.
                    data.putExtra(EXTRA_COUPONS, coupons);
                    setResult(Activity.RESULT_OK, data);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        };
        mEmptyView.setOnClickListener(listener);
        mIvClose.setOnClickListener(listener);
        mTvDone.setOnClickListener(listener);
        adapter = new SlctFinanceCouponAdapter(this);
        adapter.setCoupons(coupons);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FinancialCoupon.FinancialCouponItem item = coupons.get(position);
        // Read before the reset, so tapping the checked coupon clears it and tapping any other
        // moves the check. For example, tapping the checked row leaves every flag false.
        boolean check = !item.isLocalCheck;
        for (FinancialCoupon.FinancialCouponItem coupon : coupons) {
            coupon.isLocalCheck = false;
        }
        item.isLocalCheck = check;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unbound before super; a second unbind would throw.
        unbinder.unbind();
        super.onDestroy();
    }
}
