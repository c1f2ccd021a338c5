/*
 * Receives the region picked in the province-city-district popup and writes its three codes and
 * three names into AddressEditActivity, replacing null or empty entries with "". The joined names
 * then fill the area text, which validateForm requires to be non-empty.
 */
package com.quatatec.finance.ui.address;

import android.text.TextUtils;

import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.XNProvinceCityDistrictPopup;

class AddressRegionCallback implements
		XNProvinceCityDistrictPopup.OnCallBackResultListener {
	final AddressEditActivity host;

	AddressRegionCallback(AddressEditActivity host) {
		this.host = host;
	}

	@Override
	public void onCallBackResult(
			XNProvinceCityDistrictPopup.ProvinceCityDistrict result) {
		// Reads code and name at indexes 0 to 2, so each array must have at least three entries.
		Logger.log(host.getClass().getSimpleName(), result.code[0] + "|" + result.code[1] + "|"
				+ result.code[2]);
		host.provinceCode = result.code[0];
		host.provinceCode = TextUtils.isEmpty(host.provinceCode) ? ""
				: host.provinceCode;
		host.cityCode = result.code[1];
		host.cityCode = TextUtils.isEmpty(host.cityCode) ? ""
				: host.cityCode;
		host.areaCode = result.code[2];
		host.areaCode = TextUtils.isEmpty(host.areaCode) ? ""
				: host.areaCode;
		host.provinceName = result.name[0];
		host.provinceName = TextUtils.isEmpty(host.provinceName) ? ""
				: host.provinceName;
		host.cityName = result.name[1];
		host.cityName = TextUtils.isEmpty(host.cityName) ? ""
				: host.cityName;
		host.areaName = result.name[2];
		host.areaName = TextUtils.isEmpty(host.areaName) ? "" : host.areaName;
		host.areaText.setText(host.provinceName + host.cityName + host.areaName);
	}
}
