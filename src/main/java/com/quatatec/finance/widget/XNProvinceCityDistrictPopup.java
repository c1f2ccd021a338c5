/*
 * Shows a bottom popup with three chained, non-looping wheels for picking a province, a city and a
 * district from a nested list, where each province's child holds its cities and each city's child
 * holds its districts. bindData stores the list and an optional preset, then initData fills the
 * province wheel, turns the preset codes into indexes with getOriginalIndex and calls intCities to
 * fill the two lower wheels. When a wheel settles while all three are stopped, updateCities
 * rebuilds the lower wheels from the chosen parents. Done dismisses the popup and callBackResult
 * turns the three selected indexes back into names and codes for the listener, while Cancel only
 * dismisses. intCities and updateCities read mProvinceInfoLists, so bindData with a non-null list
 * has to come first.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.ProvinceInfoList;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.wheel.view.LoopView;
import com.quatatec.finance.widget.wheel.view.OnItemSelectedListener;

import java.util.ArrayList;

@NBSInstrumented
public class XNProvinceCityDistrictPopup extends PopupWindow implements View.OnClickListener{
	static final String TAG = XNProvinceCityDistrictPopup.class
			.getSimpleName();
	/**
	 * Applied to every wheel again after each setItems call.
	 */
	private final static float TEXT_SIZE = 16;
	
	/**
	 * Nested data set by bindData and read by intCities, updateCities and callBackResult; each
	 * wheel index is an index into this list or into its children.
	 */
	private ArrayList<ProvinceInfoList.ProvinceInfo>mProvinceInfoLists;
	/**
	 * Preset given to bindData; it is used only to work out the starting wheel positions.
	 */
	private ProvinceCityDistrict mProvinceCityDistrict;
	private Context mContext;
	
	private OnCallBackResultListener mOnCallBackResultListener;
	/**
	 * Receives the selection when Done is tapped while all wheels are stopped.
	 */
	public static interface OnCallBackResultListener{
		public void onCallBackResult(ProvinceCityDistrict result);
	}
	
	/**
	 * The arrays run in parallel, with index 0 for province, 1 for city and 2 for district.
	 * callBackResult always fills both with three entries, and getOriginalIndex honours a preset
	 * only when code has exactly three entries.
	 */
	public static final class ProvinceCityDistrict{
		public String[] name,code;
	}

	private TextView mCancel, mDone;
	LoopView mViewProvince, mViewCity, mViewDistrict;

	public XNProvinceCityDistrictPopup(Context context) {
		this(context,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * The content view is inflated before initUI looks up the wheels inside it; being focusable
	 * and touchable outside with a background drawable lets taps outside the popup close it.
	 */
	public XNProvinceCityDistrictPopup(Context context, int w, int h){
		super(LayoutInflater.from(context).inflate(
				R.layout.province_city_district_popup,
				null), w, h);
		mContext = context;
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(android.R.style.Animation_InputMethod);
		initUI();
	}
	
	/**
	 * A null list is only logged, so the wheels keep whatever items they had before.
	 */
	public void bindData(ArrayList<ProvinceInfoList.ProvinceInfo> regionArrayLists, ProvinceCityDistrict provinceCityDistrict){
		mProvinceInfoLists = regionArrayLists;
		mProvinceCityDistrict = provinceCityDistrict;
		if (mProvinceInfoLists == null){
			Logger.log(TAG,"没有可显示的数据");
		}else{
			initData(mProvinceInfoLists, mProvinceCityDistrict);
		}
	}
	
	public void setCallBackResultListener(OnCallBackResultListener onCallBackResultListener){
		this.mOnCallBackResultListener = onCallBackResultListener;
	}
	
	/**
	 * Matches the preset codes one level at a time, skipping entries with an empty code. A miss at
	 * province or city level gives {0,0,0}, while a miss at district level keeps the province and
	 * city indexes and uses 0 for the district. For example, codes {"A","B","C"} with A third in
	 * the list, B second among A's cities and no C give {2,1,0}.
	 */
	private int[] getOriginalIndex(ArrayList<ProvinceInfoList.ProvinceInfo> provinceInfoLists, ProvinceCityDistrict provinceCityDistrict){
		int provinceOriginalIndex ,cityOriginalIndex, districtOriginalIndex;
		provinceOriginalIndex = cityOriginalIndex = districtOriginalIndex = 0;
		if (provinceCityDistrict == null)
			return new int[]{0,0,0};
		if (provinceCityDistrict.code.length != 3){
			return new int[]{0,0,0};
		}
		ProvinceInfoList.ProvinceInfo province = null;
		for (int i=0; i<provinceInfoLists.size(); i++) {
			ProvinceInfoList.ProvinceInfo candidate = provinceInfoLists.get(i);
			if (!TextUtils.isEmpty(candidate.code)){
				Logger.log(TAG,"province code:" + candidate.code + "|" +provinceCityDistrict.code[0]);
				if (candidate.code.equals(provinceCityDistrict.code[0])) {
					provinceOriginalIndex = i;
					province = candidate;
					break;
				}
			}
		}
		// The city search needs the matched province; without it every wheel starts at the top.
		if (province == null)
			return new int[]{0,0,0};
		final ArrayList<ProvinceInfoList.CityInfo> cityInfoLists = province.child;
		ProvinceInfoList.CityInfo cityInfo = null;
		for (int i=0; i<cityInfoLists.size(); i++) {
			ProvinceInfoList.CityInfo candidate = cityInfoLists.get(i);
			if (!TextUtils.isEmpty(candidate.code)){
				Logger.log(TAG,"city code:" + candidate.code + "|" +provinceCityDistrict.code[1]);
				if (candidate.code.equals(provinceCityDistrict.code[1])) {
					cityOriginalIndex = i;
					cityInfo = candidate;
					break;
				}
			}
		}
		if (cityInfo == null)
			return new int[]{0,0,0};
		final ArrayList<ProvinceInfoList.DistrictInfo> districtInfos = cityInfo.child;
		ProvinceInfoList.DistrictInfo districtInfo = null;
		for (int i=0; i<districtInfos.size(); i++) {
			districtInfo = districtInfos.get(i);
			if (!TextUtils.isEmpty(districtInfo.code)){
				Logger.log(TAG,"city code:" + districtInfo.code + "|" +provinceCityDistrict.code[2]);
				if (districtInfo.code.equals(provinceCityDistrict.code[2])) {
					districtOriginalIndex = i;
					break;
				}
			}
		}
		return new int[]{provinceOriginalIndex,cityOriginalIndex,districtOriginalIndex};
	}
	
	/**
	 * Init data.
	 */
	private void initData(final ArrayList<ProvinceInfoList.ProvinceInfo> provinceInfoLists, ProvinceCityDistrict provinceCityDistrict) {
		// Names are added in list order, so a province wheel index equals its index in
		// provinceInfoLists.
		ArrayList<String> dataProvince = new ArrayList<String>();
		for (ProvinceInfoList.ProvinceInfo province : provinceInfoLists) {
			dataProvince.add(province.name);
		}
		
		mViewProvince.setItems(dataProvince);
		int[] originalIndex = getOriginalIndex(provinceInfoLists,provinceCityDistrict);
		mViewProvince.setInitPosition(originalIndex[0]);
		mViewProvince.setTextSize(TEXT_SIZE);
		
		Logger.log(TAG,originalIndex[0] + "|" + originalIndex[1] + "|" + originalIndex[2]);
		// The city and district wheels can only be filled once the starting province index is
		// known.
		intCities(originalIndex[0],originalIndex[1],originalIndex[2]);
	}
	
	private void initUI(){
		ViewGroup viewGroup = (ViewGroup) getContentView();
		mViewProvince = (LoopView) viewGroup.findViewById(R.id.id_province);
		mViewCity = (LoopView) viewGroup.findViewById(R.id.id_city);
		mViewDistrict = (LoopView) viewGroup.findViewById(R.id.id_district);
		
		mViewProvince.setNotLoop();
		mViewCity.setNotLoop();
		mViewDistrict.setNotLoop();
		
		mCancel = (TextView)viewGroup.findViewById(R.id.btn_cancel);
		mDone = (TextView)viewGroup.findViewById(R.id.btn_done);
		
		mCancel.setOnClickListener(this);
		mDone.setOnClickListener(this);

		// Each listener acts only when all three wheels report isStop, so an event that comes
		// while another wheel is still scrolling is dropped. A province change resets city and
		// district to 0.
		mViewProvince.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Logger.log(TAG, "province item:" + mViewProvince.isStop() + mViewCity.isStop() + mViewDistrict.isStop() + "index:" + index);
				if (mViewProvince.isStop() && mViewCity.isStop() && mViewDistrict.isStop()){
					updateCities(index, 0, 0);
				}
			}
		});
		
		// A city change keeps the selected province and resets the district to 0.
		mViewCity.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Logger.log(TAG, "city item:" + mViewProvince.isStop() + mViewCity.isStop() + mViewDistrict.isStop() + "index:" + index);
				if (mViewProvince.isStop() && mViewCity.isStop() && mViewDistrict.isStop()){
					updateCities(mViewProvince.getSelectedItem(), index, 0);
				}
			}
		});
		
		// A district change passes all three indexes, so the district position is kept only if its
		// name is still in the rebuilt list.
		mViewDistrict.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				Logger.log(TAG, "district item:" + mViewProvince.isStop() + mViewCity.isStop() + mViewDistrict.isStop() + "index:" + index);
				if (mViewProvince.isStop() && mViewCity.isStop() && mViewDistrict.isStop()){
					updateCities(mViewProvince.getSelectedItem(), mViewCity.getSelectedItem(), index);
				}
			}
		});
	}
	
	/**
	 * Fills the city and district wheels for the initial display. Unlike updateCities it does no
	 * bounds checks, so the indexes should come from getOriginalIndex, where 0 is the fallback.
	 */
	private void intCities(int provinceIndex, int cityIndex, int districtIndex) {
		ProvinceInfoList.ProvinceInfo currentProvinceInfo = mProvinceInfoLists.get(provinceIndex);
		ArrayList<ProvinceInfoList.CityInfo> cities = currentProvinceInfo.child;
		ArrayList<String> cityLists = new ArrayList<String>();
		for (ProvinceInfoList.CityInfo city : cities) {
			cityLists.add(city.name);
		}
		mViewCity.setItems(cityLists);	
		mViewCity.setTextSize(TEXT_SIZE);
		mViewCity.setInitPosition(cityIndex);
		Logger.log(TAG, "cityIndex:" + cityIndex);
		//加载完城市更新地区
		ProvinceInfoList.CityInfo currentCity = cities.get(cityIndex);
		ArrayList<ProvinceInfoList.DistrictInfo> districtInfos = currentCity.child;
		ArrayList<String> districtLists = new ArrayList<String>();
		for (ProvinceInfoList.DistrictInfo district : districtInfos) {
			districtLists.add(district.name);
		}
		mViewDistrict.setItems(districtLists);
		Logger.log(TAG, "districtIndex:" + districtIndex);
		mViewDistrict.setInitPosition(districtIndex);
		mViewDistrict.setTextSize(TEXT_SIZE);
	}
	
	/**
	 * Compares the city wheel's current item text by name with the given cities; updateCities
	 * calls it after the wheel's items have been replaced.
	 */
	private boolean isCityInProvince(ArrayList<ProvinceInfoList.CityInfo> cityLists) {
		boolean hasCityInProvince = false;
		for (ProvinceInfoList.CityInfo city : cityLists) {
			if (city.name.equals(mViewCity.getItemText())){
				hasCityInProvince = true;
				break;
			}
		}
		return hasCityInProvince;
	}
	
	/**
	 * Checks by name in the same way, against the district wheel's current item text.
	 */
	private boolean isDistrictInCity(ArrayList<ProvinceInfoList.DistrictInfo> districtLists) {
		boolean hasDistrictInCity = false;
		for (ProvinceInfoList.DistrictInfo district : districtLists) {
			if (district.name.equals(mViewDistrict.getItemText())){
				hasDistrictInCity = true;
				break;
			}
		}
		return hasDistrictInCity;
	}
	
	/**
	 * 
	 * @param provinceIndex 选中第几个省
	 * @param cityIndex 选中第几个市
	 * @param districtIndex 选中第几个地区
	 */
	final void updateCities(int provinceIndex, int cityIndex, int districtIndex) {
		// A negative province index, such as one from a wheel with nothing selected, leaves both
		// lower wheels as they are.
		if (provinceIndex < 0){
			return;
		}
		ProvinceInfoList.ProvinceInfo currentProvinceInfo = mProvinceInfoLists.get(provinceIndex);
		ArrayList<ProvinceInfoList.CityInfo> cities = currentProvinceInfo.child;
		ArrayList<String> cityLists = new ArrayList<String>();
		for (ProvinceInfoList.CityInfo city : cities) {
			cityLists.add(city.name);
		}
		mViewCity.setItems(cityLists);
		mViewCity.setTextSize(TEXT_SIZE);
		// An index of 0 means the parent changed, so the city wheel scrolls back to the top.
		if (cityIndex == 0){
			mViewCity.setInitPosition(0);
			mViewCity.resumeTotalScrollY();
			mViewCity.invalidate();
		}
		
		Logger.log(TAG, "cityIndex:" + cityIndex);
		
		// If the text still shown does not name a city of this province, the old position does not
		// apply and the wheel resets.
		if (!isCityInProvince(cities)){
			mViewCity.setInitPosition(0);
			mViewCity.resumeTotalScrollY();
			mViewCity.invalidate();
		}
		// An index past the end is clamped before cities.get: with 5 cities, index 5 becomes 0.
		if (cities.size() <= cityIndex){
			cityIndex = 0;
			mViewCity.setInitPosition(0);
			mViewCity.resumeTotalScrollY();
			mViewCity.invalidate();
		}
		
		if (cityIndex < 0)
			return;
		ProvinceInfoList.CityInfo currentCity = cities.get(cityIndex);
		ArrayList<ProvinceInfoList.DistrictInfo> districts = currentCity.child;
		ArrayList<String> districtLists = new ArrayList<String>();
		for (ProvinceInfoList.DistrictInfo district : districts) {
			districtLists.add(district.name);
		}
		mViewDistrict.setItems(districtLists);
		Logger.log(TAG, "districtIndex:" + districtIndex);
		// A non-zero index keeps the district wheel where it is only if the shown name exists in
		// the new city; an index of 0 always resets it.
		if (districtIndex != 0){
			if (!isDistrictInCity(districts)){
				mViewDistrict.setInitPosition(0);
				mViewDistrict.resumeTotalScrollY();
				mViewDistrict.invalidate();
			}
		}else{
			mViewDistrict.setInitPosition(0);
			mViewDistrict.resumeTotalScrollY();
			mViewDistrict.invalidate();
		}
		mViewDistrict.setTextSize(TEXT_SIZE);
	}
	
	/**
	 * Negative wheel indexes are clamped to 0. A city is assumed to exist for the chosen province,
	 * while a district is optional.
	 */
	private void callBackResult(){
		int provinceIndex = mViewProvince.getSelectedItem();
		int cityIndex = mViewCity.getSelectedItem();
		int districtIndex = mViewDistrict.getSelectedItem();
		
		if (provinceIndex < 0)
			provinceIndex = 0;
		if (cityIndex < 0)
			cityIndex = 0;
		if (districtIndex < 0)
			districtIndex = 0;
		
		// With no data bound the listener is not called at all.
		if (mProvinceInfoLists == null)
			return;
		//省份
		ProvinceInfoList.ProvinceInfo currentProvinceInfo = mProvinceInfoLists.get(provinceIndex);
		String provinceName = currentProvinceInfo.name,provinceCode = currentProvinceInfo.code;
		
		//城市
		ArrayList<ProvinceInfoList.CityInfo> cities = currentProvinceInfo.child;
		ProvinceInfoList.CityInfo currentCity = cities.get(cityIndex);
		String cityName = currentCity.name,cityCode = currentCity.code;
		
		String districtName = "";
		String districtCode = "";
		
		//区
		if (currentCity.child != null && !currentCity.child.isEmpty()){
			ArrayList<ProvinceInfoList.DistrictInfo> districtInfos = currentCity.child;
			ProvinceInfoList.DistrictInfo currentDistrict = districtInfos.get(districtIndex);
			districtName = currentDistrict.name;
			districtCode = currentDistrict.code;
		}
		
		ProvinceCityDistrict provinceCityDistrict = new ProvinceCityDistrict();
		provinceCityDistrict.name = new String[]{provinceName,cityName,districtName};
		provinceCityDistrict.code = new String[]{provinceCode,cityCode,districtCode};
		if (mOnCallBackResultListener != null)
			mOnCallBackResultListener.onCallBackResult(provinceCityDistrict);
	}

	@Override
	public void onClick(View view) {
		// Every path out of this method calls onClickEventExit, keeping each enter paired with an
		// exit.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		// ignore clicks while any wheel is missing or still scrolling
		boolean closure = (mViewCity == null) || (mViewDistrict == null) || (mViewProvince == null) || !mViewCity.isStop() || !mViewProvince.isStop() || !mViewDistrict.isStop();
		if (closure){
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		if (view.getId() == R.id.btn_cancel){
			dismiss();
		}else if (view.getId() == R.id.btn_done){
			// The popup closes before the listener runs, so the listener sees it already
			// dismissed.
			dismiss();
			callBackResult();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Repeated calls while the popup is visible do nothing; otherwise it is placed at the bottom
	 * centre of the parent's window.
	 */
	public void show(View parent){
		if (isShowing())
			return;
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
