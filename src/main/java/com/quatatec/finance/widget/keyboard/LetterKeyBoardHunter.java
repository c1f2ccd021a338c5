/*
 * Drives the QWERTY letter keyboard. It inflates the layout, wires the shift, space, delete and
 * switch keys, and reports key actions to a KeyBoardHunterListener along with the keyboard type
 * given at construction. After onCreateContentView, onInitContentView must run on the inflated
 * view before any click or refreshLetterKeyBoard, because the shift views and the letter list are
 * only filled there. mLetterTag holds the current case. Shift clicks and refreshLetterKeyBoard
 * both rewrite every letter label through updateLetterKeyBoard and then flip that tag.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;

import java.util.ArrayList;

@NBSInstrumented
public class LetterKeyBoardHunter implements View.OnClickListener,KeyBoardHunter{
	
	/**
	 * The 26 letter buttons in row order q to p, a to l, z to m, filled by onInitContentView; each
	 * call appends again, so a second call lists every key twice.
	 */
	private ArrayList<View> mBtnViewList = new ArrayList<View>();
	
	private static final int LOWERCASE = 0; //小写
	private static final int UPPERCASE = 1; //大写
	
	/**
	 * Holds the case the keys show now, not the target: this value is passed to
	 * updateLetterKeyBoard, which converts to the other case, and only then is the tag flipped.
	 */
	int mLetterTag = LOWERCASE;
	
	ImageView mKeyboardShift;
	RelativeLayout mLinearShift;
	/**
	 * Size of the delete key, captured on ACTION_DOWN and used on ACTION_MOVE to tell when the
	 * finger has left the key.
	 */
	int mLinearDelWidth;
	int mLinearDelHeight;
	
	private ImageView mLetterDelImg;
	
	private Context mContext;
	
	final void refreshDelImg(int icon) {
		mLetterDelImg.setBackgroundResource(icon);
	}
	
	/**
	 * Built with no arguments, so it posts to the looper of the thread that constructed this
	 * object; refreshLetterKeyBoard's reset therefore runs later on that thread.
	 */
	private Handler mHandler = new Handler();
	
	KeyBoardHunterListener mKeyBoardHunterListener;
	
	int mKeyBoardType;
	
	public LetterKeyBoardHunter(Context context,int keyBoardType,KeyBoardHunterListener keyBoardHunterListener){
		mContext = context;
		mKeyBoardHunterListener = keyBoardHunterListener;
		mKeyBoardType = keyBoardType;
	}
	
	public int getLetterTag(){
		return mLetterTag;
	}
	
	public ArrayList<View> getLetterViewList(){
		return mBtnViewList;
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.linearshift) {
			// Lowercase to uppercase: shows the active shift icon on a white key, then
			// updateLetterKeyBoard(LOWERCASE) uppercases each label, so "q" becomes "Q".
			if(mLetterTag == LOWERCASE){
				mKeyboardShift.setBackgroundResource(R.drawable.keyboard_shift);
				mLinearShift.setBackgroundResource(R.drawable.key_board_btn_white);
				updateLetterKeyBoard(mLetterTag);
				mLetterTag = UPPERCASE;
			}else{
				mKeyboardShift.setBackgroundResource(R.drawable.keyboard_shift_no);
				mLinearShift.setBackgroundResource(R.drawable.selector_keyboard_btn_deep);
				updateLetterKeyBoard(mLetterTag);
				mLetterTag = LOWERCASE;
			}
		} else if (id == R.id.linearspace) {
			if(mKeyBoardHunterListener != null){
				mKeyBoardHunterListener.onKeyDownCallBack(mKeyBoardType, KeyEvent.KEYCODE_SPACE);
			}
		} else if (id == R.id.btn123) {
			if(mKeyBoardHunterListener != null){
				// switch to the number keyboard
				v.setTag(Integer.valueOf(1));
				mKeyBoardHunterListener.onSwitch(mKeyBoardType, v);
			}
		} else if (id == R.id.linearSwiChar) {
			if(mKeyBoardHunterListener != null){
				// switch to the sign keyboard
				v.setTag(Integer.valueOf(3));
				mKeyBoardHunterListener.onSwitch(mKeyBoardType, v);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Does nothing when the keys are already lowercase. Otherwise it posts the same steps as the
	 * shift key's uppercase branch, so the change happens after the current message finishes.
	 */
	public void refreshLetterKeyBoard(){
		if(mLetterTag == UPPERCASE){
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mKeyboardShift.setBackgroundResource(R.drawable.keyboard_shift_no);
					mLinearShift.setBackgroundResource(R.drawable.selector_keyboard_btn_deep);
					updateLetterKeyBoard(mLetterTag);
					mLetterTag = LOWERCASE;
				}
			});
		}
	}
	
	/**
	 * LOWERCASE produces uppercase text and UPPERCASE produces lowercase, because callers pass the
	 * case they are leaving. Only the first character of each label is kept, so labels must be
	 * non-empty and "ab" would become "A". Any other tag value changes nothing.
	 */
	public void updateLetterKeyBoard(int tag){
		if(tag == LOWERCASE){
			Button btn;
			for(View v : mBtnViewList){
				btn = (Button)v;
				String text = btn.getText().toString();
				char[] c = text.toCharArray();
				char d = Character.toUpperCase(c[0]);
				btn.setText(String.valueOf(d));
			}
		}else if(tag == UPPERCASE){
			Button btn;
			for(View v : mBtnViewList){
				btn = (Button)v;
				String text = btn.getText().toString();
				char[] c = text.toCharArray();
				char d = Character.toLowerCase(c[0]);
				btn.setText(String.valueOf(d));
			}
		}
	}

	@Override
	public View onCreateContentView() {
		return LayoutInflater.from(mContext).inflate(R.layout.letter_keyboard, null);
	}

	@Override
	public void onInitContentView(View contentView) {
		LetterKeyBoardFirstLineContainer line0 = (LetterKeyBoardFirstLineContainer) contentView.findViewById(R.id.ll_line0);
		LetterKeyBoardNormalLineContainer line1 = (LetterKeyBoardNormalLineContainer) contentView.findViewById(R.id.ll_line1);
		LetterKeyBoardNormalLineContainer line2 = (LetterKeyBoardNormalLineContainer) contentView.findViewById(R.id.ll_line2);
		line0.addLine(line1);
		line0.addLine(line2);
		
		LinearLayout linearDel = (LinearLayout) contentView.findViewById(R.id.lineardel);
		// Every touch on the delete key is first forwarded to the listener. The icon then greys on
		// press and is restored on release or when a move leaves the key. Returning false lets the
		// key's own touch handling, including its click, still run.
		linearDel.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mKeyBoardHunterListener != null){
					mKeyBoardHunterListener.onTouch(mKeyBoardType, v, event);
				}
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					mLinearDelWidth = v.getWidth();
					mLinearDelHeight = v.getHeight();
					refreshDelImg(R.drawable.keyboard_del_s_gray);
					break;
				case MotionEvent.ACTION_UP:
					refreshDelImg(R.drawable.keyboard_del_s);
					break;
				case MotionEvent.ACTION_MOVE:
					
					// Coordinates are relative to the key, so any value below 0 or beyond the size
					// saved on ACTION_DOWN means the finger slid off; for example, with a 120-wide
					// key, x = 130 restores the icon.
					if(event.getX() < 0 || event.getY() < 0 || event.getX() > mLinearDelWidth || event.getY() > mLinearDelHeight){
						refreshDelImg(R.drawable.keyboard_del_s);
					}
					
					break;
				}
				return false;
			}
		});
		linearDel.setOnClickListener(this);
		
		mLetterDelImg = (ImageView)contentView.findViewById(R.id.letter_delete_img);
		mLinearShift = (RelativeLayout) contentView.findViewById(R.id.linearshift);
		mLinearShift.setOnClickListener(this);
		
		Button btn123 = (Button) contentView.findViewById(R.id.btn123);
		btn123.setOnClickListener(this);
		
		LinearLayout linearChar = (LinearLayout) contentView.findViewById(R.id.linearSwiChar);
		linearChar.setOnClickListener(this);
		
		LinearLayout linearSpace = (LinearLayout) contentView.findViewById(R.id.linearspace);
		linearSpace.setOnClickListener(this);
		
		Button q = (Button)contentView.findViewById(R.id.btnq);
		Button w = (Button)contentView.findViewById(R.id.btnw);
		Button e = (Button)contentView.findViewById(R.id.btne);
		Button r = (Button)contentView.findViewById(R.id.btnr);
		Button t = (Button)contentView.findViewById(R.id.btnt);
		Button y = (Button)contentView.findViewById(R.id.btny);
		Button u = (Button)contentView.findViewById(R.id.btnu);
		Button i = (Button)contentView.findViewById(R.id.btni);
		Button o = (Button)contentView.findViewById(R.id.btno);
		Button p = (Button)contentView.findViewById(R.id.btnp);
		Button a = (Button)contentView.findViewById(R.id.btna);
		Button s = (Button)contentView.findViewById(R.id.btns);
		Button d = (Button)contentView.findViewById(R.id.btnd);
		Button f = (Button)contentView.findViewById(R.id.btnf);
		Button g = (Button)contentView.findViewById(R.id.btng);
		Button h = (Button)contentView.findViewById(R.id.btnh);
		Button j = (Button)contentView.findViewById(R.id.btnj);
		Button k = (Button)contentView.findViewById(R.id.btnk);
		Button l = (Button)contentView.findViewById(R.id.btnl);
		Button z = (Button)contentView.findViewById(R.id.btnz);
		Button x = (Button)contentView.findViewById(R.id.btnx);
		Button c = (Button)contentView.findViewById(R.id.btnc);
		Button v = (Button)contentView.findViewById(R.id.btnv);
		Button b = (Button)contentView.findViewById(R.id.btnb);
		Button n = (Button)contentView.findViewById(R.id.btnn);
		Button m = (Button)contentView.findViewById(R.id.btnm);
		
		mBtnViewList.add(q);
		mBtnViewList.add(w);
		mBtnViewList.add(e);
		mBtnViewList.add(r);
		mBtnViewList.add(t);
		mBtnViewList.add(y);
		mBtnViewList.add(u);
		mBtnViewList.add(i);
		mBtnViewList.add(o);
		mBtnViewList.add(p);
		mBtnViewList.add(a);
		mBtnViewList.add(s);
		mBtnViewList.add(d);
		mBtnViewList.add(f);
		mBtnViewList.add(g);
		mBtnViewList.add(h);
		mBtnViewList.add(j);
		mBtnViewList.add(k);
		mBtnViewList.add(l);
		mBtnViewList.add(z);
		mBtnViewList.add(x);
		mBtnViewList.add(c);
		mBtnViewList.add(v);
		mBtnViewList.add(b);
		mBtnViewList.add(n);
		mBtnViewList.add(m);
		
		// Assigned last; shift clicks and refreshLetterKeyBoard read it, so they rely on this
		// method having finished.
		mKeyboardShift = (ImageView) contentView.findViewById(R.id.keyboard_shift);
	}

}
