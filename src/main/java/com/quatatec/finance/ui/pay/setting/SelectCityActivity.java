/*
 * Shows a list of cities handed in by the caller and, on a tap, opens BranchSettingActivity for
 * that city with the bank type that came in with the list. start packs the list and bank type into
 * the intent. onCreate unpacks them, then binds the list view, wraps a ClassItemAdapter in a
 * RippleAdapter and attaches the tap listener, in that order because the adapter and listener need
 * the bound view. When the branch screen returns RESULT_OK, this screen also reports RESULT_OK and
 * closes, so the confirmation travels back up the chain.
 */
package com.quatatec.finance.ui.pay.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.pay.setting.bean.ClassItem;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.ArrayList;

/**
 * 选择城市
 */
public class SelectCityActivity extends XNBaseActivity {

    private static final String CITY_KEY = "CITY";
    private static final String BANK_TYPE_KEY = "BANKTYPE";
    ArrayList<ClassItem> cities;
    Context context;
    String bankType;
    ClassItem selectedItem;

    public final static int REQUEST_CODE = 1003;

    @BindView(R.id.listview)
    ListView listview;

    ClassItemAdapter adapter;

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes cities directly, which holds because the adapter is built over that
            // same list; selectedItem keeps the last city tapped.
            selectedItem = cities.get(position);
            BranchSettingActivity.start(SelectCityActivity.this, selectedItem.classCode, selectedItem.className, bankType, REQUEST_CODE);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the branch screen started with REQUEST_CODE (1003) are handled; a
        // cancelled or other result leaves this screen open so another city can be picked.
        if (requestCode == REQUEST_CODE) {
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public static void start(Activity activity, ArrayList<ClassItem> cities, String bankType, int requestCode) {
        Intent it = new Intent(activity, SelectCityActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CITY_KEY, cities);
        bundle.putString(BANK_TYPE_KEY, bankType);
        it.putExtras(bundle);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_listview);

        Bundle bundle = this.getIntent().getExtras();
        cities = (ArrayList<ClassItem>) bundle.getSerializable(CITY_KEY);
        bankType = bundle.getString(BANK_TYPE_KEY);

        // 注入视图
        injectViews();
        // 设置Adapter
        setupAdapter();
        // 设置各种监听
        setListeners();
    }

    private void injectViews() {
        ButterKnife.bind(this);
        setTitle(getString(R.string.city_setting));
    }


    private void setListeners() {
        listview.setOnItemClickListener(itemClickListener);
    }

    private void setupAdapter() {
        adapter = new ClassItemAdapter(this, cities);
        listview.setAdapter(new RippleAdapter(adapter));
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }
}
