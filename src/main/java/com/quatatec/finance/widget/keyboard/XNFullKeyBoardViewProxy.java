/*
 * Builds a full on-screen keyboard out of three hunters (letter, number and symbol), whose views
 * are stacked in one ViewFlipper and shown one at a time. Call fillViewContainer first, because it
 * creates the views and stores the container. Call initView next, because it stores the
 * KeyBoardView and runs each hunter's onInitContentView on that container. Key presses from the
 * hunters go through the shared listener, which turns them into key codes, strings or touch events
 * on the KeyBoardView. That listener also switches the visible keyboard and records the current
 * type, which drives the touch queries.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘实现
 */
@NBSInstrumented
public class XNFullKeyBoardViewProxy implements View.OnClickListener,KeyBoardViewProxy {
	
	private static final String TAG = XNFullKeyBoardViewProxy.class.getSimpleName();
	
	// 键盘类型：字母键盘
    public static final int LETTER = 2;
    // 键盘类型：数字键盘
	public static final int NUMBER = 1;
	// 键盘类型：符号键盘
	public static final int CHAR = 3;

	
	// 数字键盘序号
	private static final int NUMBER_INDEX=1;
	// 字母键盘序号
	private static final int LETTER_INDEX = 0;
	// 符号键盘序号
	private static final int CHAR_INDEX = 2;
	
	
	
	// 当前键盘类型：默认字母键盘
	private int mCurKeyBoardType = LETTER;
	// 数字键盘Hunter
	private NumberKeyBoardHunter mNumberKeyBoardHunter;
	// 字母键盘Hunter
	LetterKeyBoardHunter mLetterKeyBoardHunter;
	// 特殊字符键盘Hunter
	private CharKeyBoardHunter mCharKeyBaordHunter;
	
	private Context mContext;
	

	/**
	 * Set only in initNumberKeyBoard; every listener callback dereferences it, so initView must
	 * run before any key event arrives.
	 */
	KeyBoardView mKeyBoardView;
	
	/**
	 * @param context
	 *            上下文
	 */
	public XNFullKeyBoardViewProxy(Context context) {
		// The listener field initializer runs before this constructor body, so each hunter
		// receives a non-null listener.
		mContext = context;
		// 实例化数字键盘Hunter
		mNumberKeyBoardHunter = new NumberKeyBoardHunter(mContext, NUMBER,
				mKeyBoardHunterListener);
		// 实例化符号键盘Hunter
		mCharKeyBaordHunter = new CharKeyBoardHunter(mContext, CHAR,
				mKeyBoardHunterListener);
		// 实例化字母键盘Hunter
		mLetterKeyBoardHunter = new LetterKeyBoardHunter(mContext, LETTER,
				mKeyBoardHunterListener);
	}

	
	/**
	 * Set by fillViewContainer and read by initNumberKeyBoard and switchKeyBoard, so
	 * fillViewContainer must come first.
	 */
	private ViewFlipper mContainer;
	/**
	 * 初始化各键盘布局
	 */
	private void initNumberKeyBoard(KeyBoardView keyBoardView) {
		mKeyBoardView=keyBoardView;
		// 初始化数字键盘布局
		mNumberKeyBoardHunter.onInitContentView(mContainer);
		// 初始化符号键盘布局
		mCharKeyBaordHunter.onInitContentView(mContainer);
		// 初始化字母键盘布局
		mLetterKeyBoardHunter.onInitContentView(mContainer);
		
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
		
		View letterView = mLetterKeyBoardHunter.onCreateContentView();
		View numberView = mNumberKeyBoardHunter.onCreateContentView();
		View charView = mCharKeyBaordHunter.onCreateContentView();
		
		// Each add uses an index equal to the list's current size (0, then 1, then 2); adding
		// CHAR_INDEX first would throw IndexOutOfBoundsException, since 2 exceeds size 0.
		keyBoard.add(LETTER_INDEX, letterView);
		keyBoard.add(NUMBER_INDEX, numberView);
		keyBoard.add(CHAR_INDEX, charView);

		// The list position becomes the child index in the flipper, which switchKeyBoard relies on
		// in setDisplayedChild; the default type LETTER matches child 0.
		for (int i = 0; i < keyBoard.size(); i++) {
			// 添加键盘布局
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

	public int getLetterTag(){
		return mLetterKeyBoardHunter.getLetterTag();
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
			case NUMBER:
				// A number key sends a key code looked up in KeyBoardMapping from the first
				// character of the button text, so that text must be non-empty; letter and other
				// types send nothing here.
				char keyChar = ((Button) v).getText().toString().toCharArray()[0];
				mKeyBoardView
						.onKeyDownCallBack(KeyBoardMapping.getKeyCode(keyChar).intValue());
				break;
			case LETTER:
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

	

		/**
		 * 键盘切换时回调
		 */
		@Override
		public void onSwitch(int nextType, View v) {
			// The target type comes from the pressed view's tag, not from nextType, and the tag
			// must be an Integer or the cast fails; the letter keyboard is refreshed after every
			// switch.
			int keyBoardType = (Integer) v.getTag();
			switchKeyBoard(keyBoardType);
			mLetterKeyBoardHunter.refreshLetterKeyBoard();
		}

        @Override
        public boolean onTouch(int type, View v, MotionEvent event) {
            mKeyBoardView.onTouchEventDispatch(v, event);
            // Returning false reports the touch as not consumed.
            return false;
        }

    };

	

	

	/**
	 * 按键点击监听
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Only the view with id btnX_num is forwarded, as its whole text string; other clicks are
		// only traced by the enter/exit pair.
		if (v.getId() == R.id.btnX_num) {
			mKeyBoardView.onKeyDownCallBack(((Button) v).getText().toString());
		}
		NBSEventTraceEngine.onClickEventExit();
	}


    @Override
    public void initView(KeyBoardView keyBoardView) {
        initNumberKeyBoard(keyBoardView);
    }


	/**
	 * Type values differ from flipper indices: NUMBER (1) shows child 1, LETTER (2) shows child 0,
	 * CHAR (3) shows child 2; any other value leaves both the type and the shown child unchanged.
	 */
	public void switchKeyBoard(int keyBoardType) {
        if (keyBoardType == NUMBER) {
            setCurKeyBoardType(NUMBER);
            mContainer.setDisplayedChild(NUMBER_INDEX);
        } else if (keyBoardType == LETTER) {
            setCurKeyBoardType(LETTER);
            mContainer.setDisplayedChild(LETTER_INDEX);
        } else if (keyBoardType == CHAR) {
            setCurKeyBoardType(CHAR);
            mContainer.setDisplayedChild(CHAR_INDEX);
        }
    }


    @Override
    public boolean isTouchEnable() {
        // Touch handling is off only while the number keyboard is current.
        if (getCurKeyBoardType() == NUMBER) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public List<View> getTouchViewList() {
        List<View> viewList;
        // 当前键盘类型
        int viewFlip = getCurKeyBoardType();
        // 2 and 3 are the LETTER and CHAR type values; for NUMBER or any other type a fresh empty
        // list is returned.
        if (viewFlip == 2) {
            viewList = mLetterKeyBoardHunter.getLetterViewList();
        } else if (viewFlip == 3) {
            viewList = mCharKeyBaordHunter.getCharViewList();
        } else {
            viewList = new ArrayList<View>();
        }
        return viewList;
    }


    @Override
    public int getTouchLocation(String keyAction) {
        int location = 2;// 默认是中间区域
        // Literal-first equals makes null fall to region 2; q, Q, ! or ' give 0, and p, P, ) or
        // the escaped symbol give 1.
        if ("q".equals(keyAction) || "Q".equals(keyAction) ||"!".equals(keyAction)|| "'".equals(keyAction)) {
            location = 0;// 0区域
        }
        else if ("p".equals(keyAction) || "P".equals(keyAction) ||")".equals(keyAction)||"\u2022".equals(keyAction) ) {
            location = 1;// 1区域
        } else {
            location = 2;// 2区域
        }
        return location;
    }
}
