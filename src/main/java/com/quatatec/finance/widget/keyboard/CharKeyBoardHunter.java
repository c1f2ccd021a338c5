/*
 * Builds and wires the symbol keyboard page. A host calls onCreateContentView to inflate the
 * layout, then passes that view to onInitContentView, which links the row containers, attaches the
 * switch and delete handlers, and collects the symbol key views into the list that getCharViewList
 * returns. Clicks on the 123 and ABC keys tag the clicked view with 1 or 2 and forward it to the
 * listener's onSwitch. Touches on the delete key go to the listener's onTouch.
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

import java.util.ArrayList;

@NBSInstrumented
public class CharKeyBoardHunter implements  View.OnClickListener, KeyBoardHunter{

	private Context mContext;

    /**
     * May be null; every callback checks for null first, so a null listener makes switch and
     * delete keys silent.
     */
    KeyBoardHunterListener mKeyBoardHunterListener;

    /**
     * Empty until onInitContentView runs. A second call appends all 35 views again, because the
     * list is never cleared.
     */
    private ArrayList<View> mBtnCharViewList = new ArrayList<View>();
    /**
     * Passed back unchanged in every callback so the listener can tell which keyboard raised the
     * event.
     */
    int mKeyBoardType;

    public CharKeyBoardHunter(Context context,int keyBoardType, KeyBoardHunterListener listener){
        mContext = context;
        mKeyBoardHunterListener = listener;
        mKeyBoardType = keyBoardType;
    }

    /**
     * Returns the live list itself, so callers see later additions, and changes they make show up
     * here.
     */
    public ArrayList<View> getCharViewList(){
        return mBtnCharViewList;
    }
	
	@Override
	public void onClick(View view) {
      // Paired with the exit call at the end of the method.
      NBSEventTraceEngine.onClickEventEnter(view, this);
      int id = view.getId();
      if(id == R.id.char_btn123){
          if(mKeyBoardHunterListener != null){
              // Both switch keys send the same keyboard type, so the tag is what lets the listener
              // tell them apart: 1 for 123, 2 for ABC.
              view.setTag(1);
              mKeyBoardHunterListener.onSwitch(mKeyBoardType,view);
          }
      }else if(id == R.id.char_btnABC){
          if(mKeyBoardHunterListener != null){
              view.setTag(2);
              mKeyBoardHunterListener.onSwitch(mKeyBoardType,view);
          }
      }
      NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public View onCreateContentView() {
        // With a null root the view is not attached, so the caller must add it to its own parent.
        return LayoutInflater.from(mContext).inflate(R.layout.char_keyboard, null);
	}

	@Override
	public void onInitContentView(View content) {
		// 特殊符号	
		LetterKeyBoardFirstLineContainer line0 = (LetterKeyBoardFirstLineContainer) content.findViewById(R.id.char_ll_line0);
		LetterKeyBoardNormalLineContainer line1 = (LetterKeyBoardNormalLineContainer) content.findViewById(R.id.char_ll_line1);
		LetterKeyBoardNormalLineContainer line2 = (LetterKeyBoardNormalLineContainer) content.findViewById(R.id.char_ll_line2);
		
		// The first-row container is given references to the other two rows.
		line0.addLine(line1);
		line0.addLine(line2);
		
		Button btn123 = (Button) content.findViewById(R.id.char_btn123);
        btn123.setOnClickListener(this);
        Button btnABC = (Button) content.findViewById(R.id.char_btnABC);
        btnABC.setOnClickListener(this);
        LinearLayout buttonDel = (LinearLayout) content.findViewById(R.id.linearchardel);
        // The delete key has no branch in onClick, so a click on it reaches the listener only
        // through the touch handler below.
        buttonDel.setOnClickListener(this);

        buttonDel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(mKeyBoardHunterListener != null){
					mKeyBoardHunterListener.onTouch(mKeyBoardType,view,motionEvent);
				}
				// Returning false leaves the touch unconsumed, so normal click and press handling
				// still runs.
				return false;
			}
		});

        int[] charArray = new int[]{
        		R.id.lt,R.id.gt,R.id.leftbracket,R.id.rightbracket,R.id.leftbracketshift,
        		R.id.rightbracketshift,R.id.backslash,R.id.backslashshift,R.id.comma,R.id.period,R.id.slashshift,
        		R.id.exclamationmark,R.id.semicolonshift,R.id.semicolon,R.id.at,R.id.graveshift,
        		R.id.bottomline,R.id.middleline,R.id.quot,R.id.apos,R.id.slash,
        		R.id.pound,R.id.star,R.id.plus,R.id.sleftbracket,R.id.srightbracket,
        		R.id.dol,R.id.equals,R.id.with,R.id.remainder,R.id.topsharp,
        		R.id.grave,R.id.e_pound,R.id.RMB,R.id.period_l
        		};
        
        // Views are added in array order, so list index 0 is the lt key. An id missing from the
        // layout adds null.
        for(int i=0;i<charArray.length;i++){
        	mBtnCharViewList.add((View)content.findViewById(charArray[i]));
        	
        }

	}
}
