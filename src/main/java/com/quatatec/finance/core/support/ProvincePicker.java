package com.quatatec.finance.core.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quatatec.finance.core.ConfigStore;
import com.quatatec.finance.core.api.model.ProvinceInfoList;
import com.quatatec.finance.core.span.ConfigCache;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.XNProvinceCityDistrictPopup;

/**
 * 省市区选择：在后台读出本地缓存的省市区数据，再在界面线程弹出选择框，结果交给监听者
 */
public class ProvincePicker {

    private final XNProvinceCityDistrictPopup.OnCallBackResultListener listener;

    /**
     * Bound to the main looper, so the popup is always built on the UI thread, whichever thread
     * calls loadProvinces.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProvincePicker(XNProvinceCityDistrictPopup.OnCallBackResultListener listener) {
        this.listener = listener;
    }

    /**
     * @param selected 当前选中的省市区，可为null
     */
    public void loadProvinces(final Activity activity, final XNProvinceCityDistrictPopup.ProvinceCityDistrict selected) {
        TaskExecutorManager.getExecutor(0).execute(new Runnable() {
            @Override
            public void run() {
                // The cast throws ClassCastException on the worker thread if this cache type loads
                // anything else. A null load still shows the popup, with null region data.
                final ProvinceInfoList list = (ProvinceInfoList) ConfigStore.findByType(ConfigCache.PROVINCE_CITY_TYPE).load();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The load may finish after the user has left the screen. In that case
                        // nothing is shown and the listener is never called.
                        if (activity.isFinishing()) {
                            return;
                        }
                        XNProvinceCityDistrictPopup popup = new XNProvinceCityDistrictPopup(activity);
                        popup.setCallBackResultListener(listener);
                        popup.bindData(list == null ? null : list.regionList, selected);
                        popup.show(activity.getWindow().getDecorView());
                    }
                });
            }
        });
    }
}
