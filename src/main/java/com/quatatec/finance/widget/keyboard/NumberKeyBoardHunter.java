/*
 * Drives the numeric keyboard. It inflates the layout, registers itself as click listener on the
 * ten digits and three extra keys, and reports each key to a KeyBoardHunterListener along with the
 * keyboard type given at construction. onInitContentView picks which extra key is visible from
 * that type. Every id it looks up must exist in the view passed in, because no lookup is
 * null-checked.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;

@NBSInstrumented
public class NumberKeyBoardHunter implements View.OnClickListener,KeyBoardHunter{
	
	KeyBoardHunterListener mKeyBoardHunterListner;
	
	int mKeyBoardType;
	
	private Context mContext;
	
	public NumberKeyBoardHunter(Context context,int keyBoardType,KeyBoardHunterListener keyBoardHunterListner){
		mContext = context;
		mKeyBoardHunterListner = keyBoardHunterListner;
		mKeyBoardType = keyBoardType;
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		// Digit keys pass the view itself, leaving the listener to read the label.
		if (id == R.id.btn1 || id == R.id.btn2 || id == R.id.btn3 || id == R.id.btn4 || id == R.id.btn5
				|| id == R.id.btn6 || id == R.id.btn7 || id == R.id.btn8 || id == R.id.btn9 || id == R.id.btn0) {
			if(mKeyBoardHunterListner != null){
				mKeyBoardHunterListner.onClick(mKeyBoardType, v);
			}
		} else if (id == R.id.btnABC) {
			if(mKeyBoardHunterListner != null){
				// switch to the letter keyboard
				v.setTag(Integer.valueOf(2));
				mKeyBoardHunterListner.onSwitch(mKeyBoardType, v);
			}
		} else if (id == R.id.btnX_num) {
			// The extra key and the point key send their label as a string rather than as a key
			// code.
			if(mKeyBoardHunterListner != null){
				mKeyBoardHunterListner.onKeyDownCallBack(mKeyBoardType, ((Button) v).getText().toString());
			}
		} else if (id == R.id.btnPoint) {
			if(mKeyBoardHunterListner != null){
				mKeyBoardHunterListner.onKeyDownCallBack(mKeyBoardType, ((Button) v).getText().toString());
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public View onCreateContentView() {
		return LayoutInflater.from(mContext).inflate(R.layout.keyboard, null);
	}

	@Override
	public void onInitContentView(View contentView) {
		Button btn1 = (Button)contentView.findViewById(R.id.btn1);
		Button btn2 = (Button)contentView.findViewById(R.id.btn2);
		Button btn3 = (Button)contentView.findViewById(R.id.btn3);
		Button btn4 = (Button)contentView.findViewById(R.id.btn4);
		Button btn5 = (Button)contentView.findViewById(R.id.btn5);
		Button btn6 = (Button)contentView.findViewById(R.id.btn6);
		Button btn7 = (Button)contentView.findViewById(R.id.btn7);
		Button btn8 = (Button)contentView.findViewById(R.id.btn8);
		Button btn9 = (Button)contentView.findViewById(R.id.btn9);
		Button btn0 = (Button)contentView.findViewById(R.id.btn0);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		btn0.setOnClickListener(this);
		
		Button btnXNum = (Button) contentView.findViewById(R.id.btnX_num);
		btnXNum.setOnClickListener(this);
		
		Button btnABC = (Button) contentView.findViewById(R.id.btnABC);
		btnABC.setOnClickListener(this);
		
		Button btnPoint = (Button) contentView.findViewById(R.id.btnPoint);
		btnPoint.setOnClickListener(this);
		
		// the extra key shown depends on the keyboard type
		if(mKeyBoardType == 4){
			// Type 4 shows only the extra key and hides ABC and point. Types other than 4, 1, 5
			// and 6 keep whatever visibility the layout declares.
			btnXNum.setVisibility(View.VISIBLE);
			btnABC.setVisibility(View.GONE);
			btnPoint.setVisibility(View.GONE);
		}else if(mKeyBoardType == 1){
			btnXNum.setVisibility(View.GONE);
			btnABC.setVisibility(View.VISIBLE);
			btnPoint.setVisibility(View.GONE);
		}else if(mKeyBoardType == 5){
			// Type 5 is the value XNAmountKeyBoardViewProxy passes as AMOUNT.
			btnXNum.setVisibility(View.GONE);
			btnABC.setVisibility(View.GONE);
			btnPoint.setVisibility(View.VISIBLE);
		}else if(mKeyBoardType == 6){
			// Type 6 keeps the point key visible, holding its slot in the grid, but makes it
			// disabled and blank so it takes no clicks.
			btnXNum.setVisibility(View.GONE);
			btnABC.setVisibility(View.GONE);
			btnPoint.setVisibility(View.VISIBLE);
			btnPoint.setEnabled(false);
			btnPoint.setText("");
		}
		
		LinearLayout linearDel = (LinearLayout)contentView.findViewById(R.id.linear_lineardel);
		// Delete touches are only forwarded and no icon is swapped here; returning false lets the
		// view's own handling continue.
		linearDel.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mKeyBoardHunterListner != null){
					mKeyBoardHunterListner.onTouch(mKeyBoardType, v, event);
				}
				return false;
			}
		});
		linearDel.setOnClickListener(this);
	}

}
