package com.quatatec.finance.core.other;

import android.app.Activity;

import com.quatatec.finance.core.support.ProvincePicker;
import com.quatatec.finance.widget.XNProvinceCityDistrictPopup;

/**
 * 省市区选择：由 ProvincePicker 读出省市区数据并弹出选择框，选定后把名称和编码（省、市、区）交给监听者。
 */
public class AreaPickerHelper {

    public interface OnAreaSelectListener {
        /**
         * @param resultText 省、市、区名称
         * @param resultData 省、市、区编码
         */
        void onPositiveButtonClicked(String[] resultText, String[] resultData);

        void onNegativeButtonClicked();
    }

    private final ProvincePicker picker;

    public AreaPickerHelper(final OnAreaSelectListener listener) {
        picker = new ProvincePicker(new XNProvinceCityDistrictPopup.OnCallBackResultListener() {
            @Override
            public void onCallBackResult(XNProvinceCityDistrictPopup.ProvinceCityDistrict result) {
                listener.onPositiveButtonClicked(result.name, result.code);
            }
        });
    }

    /**
     * @param selected 当前选中的省市区，可为null
     */
    public void show(Activity activity, XNProvinceCityDistrictPopup.ProvinceCityDistrict selected) {
        picker.loadProvinces(activity, selected);
    }
}
