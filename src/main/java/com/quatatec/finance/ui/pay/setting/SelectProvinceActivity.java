/*
 * Shows the provinces handed in by the caller and, on a tap, narrows the full city list to that
 * province and opens SelectCityActivity with it. start packs provinces, all cities and the bank
 * type into the intent. onCreate unpacks them before binding the view, installing the adapter and
 * attaching the listener. The bank type is passed through unchanged to the city screen. When the
 * city screen returns RESULT_OK, this screen closes too, without setting a result of its own.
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
 * 选择省份
 */
public class SelectProvinceActivity extends XNBaseActivity {

    private static final String PROVINCE_KEY = "PROVINCE";
    private static final String CITY_KEY = "CITY";
    private static final String BANK_TYPE_KEY = "BANKTYPE";
    Context context;
    ArrayList<ClassItem> provinces;
    /**
     * Every city from the caller; filterCities picks one province's subset from it on each tap.
     */
    private ArrayList<ClassItem> cities;
    String bankType;

    public final static int REQUEST_CODE = 1002;

    @BindView(R.id.listview)
    ListView listview;

    ClassItemAdapter adapter;

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ClassItem selectedItem = provinces.get(position);
            ArrayList<ClassItem> clist = filterCities(selectedItem);
            // The city screen is started with this class's REQUEST_CODE (1002), the value
            // onActivityResult checks.
            SelectCityActivity.start(SelectProvinceActivity.this, clist, bankType, REQUEST_CODE);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome keeps the province list open for another choice.
        if (requestCode == REQUEST_CODE) {
            if(resultCode == RESULT_OK){
                finish();
            }
        }
    }

    public static void start(Activity activity, ArrayList<ClassItem> provinces, ArrayList<
            ClassItem> cities, String bankType, int requestCode) {
        Intent it = new Intent(activity, SelectProvinceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PROVINCE_KEY, provinces);
        bundle.putSerializable(CITY_KEY, cities);
        bundle.putString(BANK_TYPE_KEY, bankType);
        it.putExtras(bundle);
        activity.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_listview);
        context = this;
        Bundle bundle = this.getIntent().getExtras();
        provinces = (ArrayList<ClassItem>) bundle.getSerializable(PROVINCE_KEY);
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
        setTitle(getString(R.string.province_setting));
    }

    private void setListeners() {
        listview.setOnItemClickListener(itemClickListener);
    }

    private void setupAdapter() {
        adapter = new ClassItemAdapter(this, provinces);
        listview.setAdapter(new RippleAdapter(adapter));
    }

    /**
     * Keeps, in their original order, the cities whose part code equals the tapped province's
     * classCode. For example, cities with part codes 11, 11 and 12 and a province with code 11
     * give a list of the first two. A null selectedItem matches nothing and gives an empty list,
     * as does a province with no cities.
     */
    private ArrayList<ClassItem> filterCities(ClassItem selectedItem) {
        ArrayList<ClassItem> clist = new ArrayList<ClassItem>();
        for (int i = 0; i < cities.size(); i++) {
            ClassItem classItem;
            if (selectedItem != null && cities.get(i).getPartCode().equals(selectedItem.classCode)) {
                classItem = cities.get(i);
                clist.add(classItem);
            }
        }
        return clist;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }
}
