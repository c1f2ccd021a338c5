/*
 * Builds an ID-number keyboard from a single number hunter created with type INDENTY, placed as
 * the only child of a ViewFlipper. Call fillViewContainer before initView, because initView passes
 * the stored container to the hunter and also stores the KeyBoardView that the listener forwards
 * to. The listener sends key codes, strings and touch events on to the KeyBoardView, and it never
 * switches keyboards. All touch queries return fixed values.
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
 * 键盘实现
 */
public class XNIdentifyKeyBoardViewProxy implements KeyBoardViewProxy {
	
	private static final String TAG = XNIdentifyKeyBoardViewProxy.class.getSimpleName();
	
    // 键盘类型：身份证号键盘
	public static final int INDENTY = 4;
	
	// 当前键盘类型
	private int mCurKeyBoardType = INDENTY;
	// 数字键盘Hunter
	private NumberKeyBoardHunter mNumberKeyBoardHunter;

	private Context mContext;
	

	/**
	 * Assigned only by initView; the listener uses it on every key event, so keys pressed earlier
	 * would hit a null reference.
	 */
	KeyBoardView mKeyBoardView;
	
	/**
	 * @param context
	 *            上下文
	 */
	public XNIdentifyKeyBoardViewProxy(Context context) {
		// The listener field is initialized before this body runs, so the hunter gets a non-null
		// listener.
		mContext = context;
		// 实例化数字键盘Hunter
		mNumberKeyBoardHunter = new NumberKeyBoardHunter(mContext, INDENTY,
				mKeyBoardHunterListener);
	}

	
	private ViewFlipper mContainer;
	/**
	 * 初始化数字键盘布局
	 */
	private void initNumberKeyBoard(KeyBoardView keyBoardView) {
		mKeyBoardView=keyBoardView;
		// mContainer is still null unless fillViewContainer has already run.
		mNumberKeyBoardHunter.onInitContentView(mContainer);
		
	}
	

	
	/**
	 * 添加键盘布局
	 * 
	 * @param containerLayout
	 *            键盘容器
	 */
	@Override
	public void fillViewContainer(ViewFlipper containerLayout) {
		mContainer = containerLayout;
		
		List<View> keyBoard = new ArrayList<View>();
		
		View numberView = mNumberKeyBoardHunter.onCreateContentView();
		
		// The single view lands at index 0, the child the flipper shows by default.
		keyBoard.add(numberView);

		for (int i = 0; i < keyBoard.size(); i++) {
			// 添加数字键盘布局
			mContainer.addView(keyBoard.get(i), i);
		}
	}

	/**
	 * 获取当前键盘类型
	 * 
	 * @return int 当前键盘类型
	 */
	public int getCurKeyBoardType() {
		return mCurKeyBoardType;
	}

	
	
	
	/**
	 * 设置当前键盘类型
	 * 
	 * @param curKeyBoardType
	 *            当前键盘类型
	 */
	public void setCurKeyBoardType(int curKeyBoardType) {
		this.mCurKeyBoardType = curKeyBoardType;
	}

	/**
	 * 键盘按键监听
	 */
	private KeyBoardHunterListener mKeyBoardHunterListener = new KeyBoardHunterListener() {

		@Override
		public void onClick(int type, View v) {// 不由键盘类型传值，而是由具体键盘传入，进行控制。
			switch (type) {
			case INDENTY:
				// The first character of the button text is mapped through KeyBoardMapping to a
				// key code, so the text must be non-empty; other types send nothing.
				char keyChar = ((Button) v).getText().toString().toCharArray()[0];
				mKeyBoardView
						.onKeyDownCallBack(KeyBoardMapping.getKeyCode(keyChar).intValue());
				break;
			default:
				break;
			}
		}

		/**
		 * 字符按键回调
		 */
		@Override
		public void onKeyDownCallBack(int type, int asciiCode) {
			mKeyBoardView.onKeyDownCallBack(asciiCode);
		}

		/**
		 * 字符串按键回调
		 */
		@Override
		public void onKeyDownCallBack(int type, String str) {
			mKeyBoardView.onKeyDownCallBack(str);
		}

        @Override
        public boolean onTouch(int type, View v, MotionEvent event) {
            mKeyBoardView.onTouchEventDispatch(v, event);
            // Returns false so the touch is not reported as consumed.
            return false;
        }

		// 只有一个键盘，无需切换
		@Override
		public void onSwitch(int nextType, View v) {
			
		}

    };


    @Override
    public void initView(KeyBoardView keyBoardView) {
        initNumberKeyBoard(keyBoardView);
    }


    @Override
    public boolean isTouchEnable() {
        // Touch handling is always off for this keyboard, so the touch list is always empty and
        // the location is constant.
        return false;
    }


    @Override
    public List<View> getTouchViewList() {
        return new ArrayList<View>();
    }


    @Override
    public int getTouchLocation(String keyAction) {
        // Always region 2, whatever the key.
        int location = 2;// 默认是中间区域
        return location;
    }
}
