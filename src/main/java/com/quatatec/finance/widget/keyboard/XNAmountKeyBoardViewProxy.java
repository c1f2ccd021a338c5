/*
 * Supplies an amount keyboard to a KeyBoardView: a single NumberKeyBoardHunter of type AMOUNT
 * whose key events pass through mKeyBoardHunterListener into KeyBoardView. fillViewContainer must
 * run before initView, because initView wires the keys by searching the container that
 * fillViewContainer stored and filled. Touch tracking is off, and switch requests are ignored.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class XNAmountKeyBoardViewProxy implements KeyBoardViewProxy{
	private static final String TAG = XNAmountKeyBoardViewProxy.class.getSimpleName();
	
	public static final int AMOUNT = 5;

	/** 展示键盘容器 */
	private ViewFlipper mContainer;
	
	private int mCurKeyBoardType = AMOUNT;

	private Context mContext;

	private NumberKeyBoardHunter mNumberKeyBoardHunter;
	
	KeyBoardView mKeyBoardView;
	
	public XNAmountKeyBoardViewProxy(Context context) {
		this.mContext = context;
		// mKeyBoardHunterListener is already set at this point, because field initializers run
		// before the constructor body wherever they appear in the class.
		mNumberKeyBoardHunter = new NumberKeyBoardHunter(mContext,AMOUNT,mKeyBoardHunterListener);
	}

	private void initNumberKeyBoard(KeyBoardView keyBoardView) {
		this.mKeyBoardView = keyBoardView;
		mNumberKeyBoardHunter.onInitContentView(mContainer);
	}
	
	private KeyBoardHunterListener mKeyBoardHunterListener = new KeyBoardHunterListener() {
		
		@Override
		public boolean onTouch(int keyBoardType, View v, MotionEvent event) {
			mKeyBoardView.onTouchEventDispatch(v, event);
			return false;
		}
		
		@Override
		public void onSwitch(int keyBoardType, View v) {
		}
		
		@Override
		public void onClick(int keyBoardType, View v) {
			if(keyBoardType == AMOUNT){
				// Only the label's first character is used, and it is turned into a key code
				// through KeyBoardMapping.
				char c = ((Button)v).getText().toString().toCharArray()[0];
				mKeyBoardView.onKeyDownCallBack(KeyBoardMapping.getKeyCode(c).intValue());
			}
		}
		
		@Override
		public void onKeyDownCallBack(int keyBoardType, String value) {
			mKeyBoardView.onKeyDownCallBack(value);
		}
		
		@Override
		public void onKeyDownCallBack(int keyBoardType, int keyCode) {
			mKeyBoardView.onKeyDownCallBack(keyCode);
		}
	};

	@Override
	public List<View> getTouchViewList() {
		return new ArrayList<View>();
	}

	@Override
	public boolean isTouchEnable() {
		return false;
	}

	@Override
	public int getTouchLocation(String key) {
		return 2;
	}

	@Override
	public void initView(KeyBoardView keyBoardView) {
		initNumberKeyBoard(keyBoardView);
	}

	@Override
	public void fillViewContainer(ViewFlipper viewFlipper) {
		this.mContainer = viewFlipper;
		
		List<View> keyBoardViews = new ArrayList<View>();
		
		View numberKeyBoardContainer = mNumberKeyBoardHunter.onCreateContentView();
		keyBoardViews.add(numberKeyBoardContainer);
		
		for (int i = 0; i < keyBoardViews.size(); i++) {
			mContainer.addView(keyBoardViews.get(i), i);
		}
	}

	public int getCurKeyBoardType() {
		return mCurKeyBoardType;
	}

	/**
	 * Only stores the value; the hunter keeps the AMOUNT type it was built with.
	 */
	public void setCurKeyBoardType(int curKeyBoardType) {
		mCurKeyBoardType = curKeyBoardType;
	}
}
