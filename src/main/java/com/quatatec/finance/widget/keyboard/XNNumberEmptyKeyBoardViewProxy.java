/*
 * Builds a digits-only soft keyboard: a NumberKeyBoardHunter creates and sets up the key layout,
 * and this proxy forwards the hunter's events to a KeyBoardView. The constructor creates the
 * hunter with the listener below. fillViewContainer must run before initView, because initView
 * hands the stored container to the hunter. initView is also what sets mKeyBoardView, which every
 * callback except onSwitch dereferences. Touch is reported as disabled, and no views are offered
 * for touch tracking.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 纯数字键盘代理
 */
public class XNNumberEmptyKeyBoardViewProxy implements KeyBoardViewProxy {

	/**
	 * Keyboard type id given to the hunter and matched in onClick; it is also the starting value
	 * of mCurKeyBoardType.
	 */
	public static final int NUBBER_EMPTY = 6;

	private static final String TAG = XNNumberEmptyKeyBoardViewProxy.class
			.getSimpleName();

	private Context mContext;

	private ViewFlipper mContainer;

	// 当前键盘布局类型
	private int mCurKeyBoardType = NUBBER_EMPTY;

	KeyBoardView mKeyBoardView;

	// 纯数字软键盘
	private NumberKeyBoardHunter mNumberKeyBoardHunter;

	/**
	 * Callbacks from the hunter; key presses and touches are routed to mKeyBoardView, so they
	 * require initView to have run.
	 */
	private KeyBoardHunterListener mKeyBoardHunterListener = new KeyBoardHunterListener() {

		// 软键盘切换
		@Override
		public void onSwitch(int type, View view) {
		}

		@Override
		public boolean onTouch(int type, View view, MotionEvent event) {
			mKeyBoardView.onTouchEventDispatch(view, event);
			return false;
		}

		@Override
		public void onClick(int type, View view) {
			switch (type) {
			case NUBBER_EMPTY:
				Button button = (Button) view;
				// The key code comes from the first character of the button label; for example, a
				// label "7" sends KeyBoardMapping.getKeyCode('7'). An empty label makes keyStr[0]
				// throw.
				String text = button.getText().toString();
				char[] keyStr = text.toCharArray();
				mKeyBoardView.onKeyDownCallBack(KeyBoardMapping.getKeyCode(keyStr[0]));

				break;
			// Events carrying any other type are ignored.
			default:
				break;
			}
		}

		@Override
		public void onKeyDownCallBack(int type, int keyCode) {
			// 分发按键事件处理
			mKeyBoardView.onKeyDownCallBack(keyCode);
		}

		@Override
		public void onKeyDownCallBack(int type, String text) {
			// 分发按键事件处理
			mKeyBoardView.onKeyDownCallBack(text);
		}
	};

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public XNNumberEmptyKeyBoardViewProxy(Context context) {
		mContext = context;

		// 加载页面资源布局
		mNumberKeyBoardHunter = new NumberKeyBoardHunter(mContext,
				NUBBER_EMPTY, mKeyBoardHunterListener);
	}

	/**
	 * 初始化数字软键盘
	 */
	private void initNumberKeyBoard(KeyBoardView keyBoardView) {
		// 设置软键盘
		mKeyBoardView = keyBoardView;

		// 初始化view
		mNumberKeyBoardHunter.onInitContentView(mContainer);
	}

	/**
	 * Stores the container for initNumberKeyBoard and adds a single page, the numeric layout. Each
	 * view's index in viewList becomes its position in the flipper.
	 */
	@Override
	public void fillViewContainer(ViewFlipper container) {
		this.mContainer = container;

		List<View> viewList = new ArrayList<View>();

		View number = mNumberKeyBoardHunter.onCreateContentView();
		viewList.add(number);

		for (int i = 0; i < viewList.size(); i++) {
			mContainer.addView(viewList.get(i), i);
		}
	}

	@Override
	public int getTouchLocation(String text) {
		// Returns the same value whatever text is passed.
		return 2;
	}

	@Override
	public List<View> getTouchViewList() {
		// A new empty list on each call, so no views take part in touch tracking.
		return new ArrayList<View>();
	}

	public int getCurKeyBoardType() {
		return mCurKeyBoardType;
	}

	/**
	 * Only these accessors touch the field; the hunter keeps the type it was constructed with.
	 */
	public void setCurKeyBoardType(int keyBoardType) {
		this.mCurKeyBoardType = keyBoardType;
	}

	@Override
	public boolean isTouchEnable() {
		return false;
	}

	@Override
	public void initView(KeyBoardView keyBoardView) {
		// 初始化软键盘view
		initNumberKeyBoard(keyBoardView);

	}

}
