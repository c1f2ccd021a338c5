/*
 * Shows a bottom popup holding one wheel of item labels with cancel and done buttons, for picking
 * a single element from a list. Subclasses supply each label through getItemDesc and may swap the
 * layout through getLayout. bindData must run before the popup is used: it stores the list, fills
 * the wheel with labels and scrolls to the element that compares equal to the preset choice. show
 * dims the host activity window and dismissal puts its alpha back; done hands the wheel's current
 * element to the sure listener, while cancel only calls the cancel listener.
 */
package com.quatatec.finance.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.widget.wheel.view.LoopView;
import com.quatatec.finance.widget.wheel.view.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public abstract class ItemViewCheckPopup<T extends Comparable<T>> extends PopupWindow implements View.OnClickListener ,OnItemSelectedListener{
    protected final View mContentView;
    private TextView mCancel,mDone;
    private LoopView mViewItem;
    private OnSureClickListener mOnSureClickListener;
    private OnCancelClickListener mOnCancelClickListener;
    private List<T> mDatas;
    /**
     * Holds the latest choice, set by bindData's preset, by wheel stops in onItemSelected and by
     * done clicks; it can hold a preset that is not in the list.
     */
    protected T mCheckedItem;
    private static final float TEXT_SIZE = 16;
    private static final String TAG="ItemViewCheckPopup";
    Activity mActivity;
    public interface OnSureClickListener<T> {
        void onClick(T item);
    }

    public interface OnCancelClickListener {
        void onClick();
    }

    public ItemViewCheckPopup(Activity context, int width, int height) {
        super(width,height);
        LayoutInflater inflater = LayoutInflater.from(context);
        // getLayout runs here while the subclass is still being constructed, so an override must
        // not rely on the subclass's own fields; initUI then expects views with ids tv_left,
        // tv_right and v_item in this layout.
        View contentView = inflater.inflate(getLayout(), null);
        mActivity = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(android.R.style.Animation_InputMethod);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from setBackgroundColor by putting the activity window alpha
                // back to 1.0.
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mActivity.getWindow().setAttributes(lp);
            }
        });

        // 返回键关闭popwindow
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false leaves the key event unconsumed after dismissing, so other
                // handlers still receive it.
                return false;
            }
        });

        // The content view needs focus to receive the back-key events handled above.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        setContentView(contentView);
        mContentView = contentView;
        initUI();
    }


    private void initUI() {
        ViewGroup root = (ViewGroup) getContentView();
        mCancel=(TextView)root.findViewById(R.id.tv_left);
        mDone=(TextView)root.findViewById(R.id.tv_right);
        mCancel.setOnClickListener(this);
        mDone.setOnClickListener(this);

        mViewItem = (LoopView) root.findViewById(R.id.v_item);
        mViewItem.setTextSize(TEXT_SIZE);
        mViewItem.setNotLoop();
        mViewItem.setListener(this);
    }

    private void setBackgroundColor() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        mActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public void bindData(List<T> items,T check) {
        // A null list is ignored, leaving any earlier data and wheel contents in place.
        if (items == null) {
            return;
        }
        mDatas=items;
        int defaultIndex=0;
        List<String> strList=new ArrayList<String>();
        for(int i=0;i<items.size();i++){
            T item=items.get(i);
            // Each match overwrites defaultIndex, so with duplicates the last equal element wins,
            // and with no match the wheel starts at 0; for example, items A, B, C with check equal
            // to B give index 1.
            if (check!=null&&check.compareTo(item)==0) {
                defaultIndex=i;
            }
            strList.add(getItemDesc(item));
        }
        mCheckedItem=check;
        // 设置原始数据
        mViewItem.setItems(strList);
        // 初始化位置
        mViewItem.setInitPosition(defaultIndex);
    }

    public abstract String getItemDesc(T item);

    public int getLayout(){
        return R.layout.fixed_item_view_select_popup;
    }


	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();
		if (id == R.id.tv_left) {
			dismiss();
			if (mOnCancelClickListener != null) {
				mOnCancelClickListener.onClick();
			}
		} else if (id == R.id.tv_right) {
			// The popup closes before the listener runs, so the listener always sees it dismissed.
			dismiss();
			if (mOnSureClickListener != null) {
				int position = mViewItem.getSelectedItem();
				// The trace exit call has to come before this early return so that each
				// onClickEventEnter stays paired with an exit.
				if (mDatas == null || mDatas.size() == 0) {
					NBSEventTraceEngine.onClickEventExit();
					return;
				}
				mCheckedItem = mDatas.get(position);
				mOnSureClickListener.onClick(mCheckedItem);
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onItemSelected(int index) {
		Logger.log(TAG,
				"mViewItem.isStop():" + mViewItem.isStop() + "index:" + index);
		// Positions reported while the wheel is still moving are only logged; mCheckedItem changes
		// only once isStop reports true, indexing into the list stored by bindData.
		if (mViewItem.isStop()) {
			mCheckedItem = mDatas.get(index);
			Logger.d(TAG, "select index,item:" + mCheckedItem.toString());
		}
	}

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mOnCancelClickListener = listener;
    }

    public void setOnSureClickListener(OnSureClickListener<T> listener) {
        mOnSureClickListener = listener;
    }

    /**
     * 显示
     */
    public void show(View parent) {
        if (!isShowing()) {
            // Dims the activity to alpha 0.4 before showing; the dismiss listener set in the
            // constructor restores it.
            setBackgroundColor();
            showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
        }
    }
}
