/*
 * On a city tap, stores the city on the fragment, broadcasts it under the ITEMCITY extra and opens
 * branch selection for that city with request code 1003.
 */
package com.quatatec.finance.ui.pay.setting;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.ui.pay.setting.bean.ClassItem;

@NBSInstrumented
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListFragment host;
    CityItemClickListener(CityListFragment main) {
        host = main;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // Elements of cityList are cast to ClassItem, so that list must hold only ClassItem
        // objects.
        host.selectedCity = (ClassItem) host.cityList.get(position);
        Intent intent = new Intent("com.quatatec.finance.selected");
        intent.putExtra("ITEMCITY", host.selectedCity);
        LocalBroadcastManager.getInstance(host.mActivity).sendBroadcast(intent);
        // The city code, the city name and the fragment's extraParam go to the branch screen,
        // whose ITEMBRANCH broadcast then follows this one.
        BranchSettingActivity.startForResult(host, host.selectedCity.classCode,
                host.selectedCity.className, host.extraParam, 1003);

        NBSEventTraceEngine.onItemClickExit();
    }
}
