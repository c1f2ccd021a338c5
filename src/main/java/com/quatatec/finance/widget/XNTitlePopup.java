/*
 * Shows a dropdown list of ActionItem titles below an anchor view. addAction, addChildItem and
 * cleanAction only change the list and mark it dirty. show rebuilds the ListView adapter when the
 * list is dirty and then places the window. A row click updates the single selected item through
 * setSelectIndex, may dismiss the window, and reports the item to the OnItemOnClickListener. The
 * outer class and PopItemAdapter share mActionItems, and each ActionItem carries its own selected
 * flag, which the rows read to color themselves.
 */
package com.quatatec.finance.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quatatec.finance.R;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class XNTitlePopup extends PopupWindow {
	/**
	 * Index last stored by setSelectIndex; it starts at 0 without any item being marked selected.
	 */
	int mSelectIndex;
	private Context mContext;
    private int mScreenWidth;
    private int mScreenHeight;
	protected final int LIST_PADDING = 10;
	private Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	/**
	 * True once the item list has changed since the last adapter rebuild; show reads it to decide
	 * whether to call populateActions.
	 */
	private boolean mIsDirty;
	private int popupGravity = 0;
	/**
	 * Whether a row click closes the window.
	 */
	boolean mAutoDismiss;
	
	ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    OnItemOnClickListener mItemOnClickListener;

	private LinearLayout mPopContainer;
	private ListView mListView;
	private PopItemAdapter mPopItemAdapter;
	
	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	/**
	 * Defaults to wrap-content size and closing the window after a selection.
	 */
	public XNTitlePopup(Context context) {
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public XNTitlePopup(Context context, int width, int height) {
		this(context, width, height, true);
	}
	
	/**
	 * 
	 * @param autoDismiss 选择完成后是否自动关闭
	 */
	public XNTitlePopup(Context context, int width, int height, boolean autoDismiss) {
		super(context);

		mContext = context;
		mAutoDismiss = autoDismiss;

		// 设置不可获取焦点
		setFocusable(false);
		// 设置弹窗内可点击
		setTouchable(true);
		setOutsideTouchable(true);
		
		mScreenWidth = DisplayUtils.getScreenWidth(this.mContext);
		mScreenHeight = DisplayUtils.getScreenHeight(this.mContext);

        setWidth(width);
        setHeight(height);
        // Returning true consumes ACTION_OUTSIDE events before the window's own touch handling
        // sees them; all other events pass through.
        setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					return true;
				}
				return false;
			}
		});
        setBackgroundDrawable(new BitmapDrawable());

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The content must be set before initUI, which looks up the list and the container by id.
        setContentView(inflater.inflate(R.layout.title_popup, null));
		// 初始化
		initUI(autoDismiss);
	}

    private void initUI(final boolean autoDismiss) {
    	mListView = (ListView) getContentView().findViewById(R.id.title_list);
    	mListView.setDivider(null);
    	mPopContainer = (LinearLayout) getContentView().findViewById(R.id.pop_container);
    	// Tapping the container around the list closes the popup.
    	mPopContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				XNTitlePopup.this.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
    }

	/**
	 * 填充弹出列表
	 */
    @SuppressLint("NewApi")
	private void populateActions() {
		// Each call replaces the adapter, so the ListView reads mActionItems fresh after any
		// change.
		mIsDirty = false;
		// 实例化
		mPopItemAdapter = this.new PopItemAdapter();
		mListView.setAdapter(mPopItemAdapter);
	}

	/**
	 * 添加子类
	 */
	public void addAction(ActionItem action) {
		if (action != null) {
			mActionItems.add(action);
			mIsDirty = true;
		}
	}
	
	public void addChildItem(@NonNull List<ActionItem> items) {
		if (items != null) {
			mActionItems.addAll(items);
			mIsDirty = true;
		}
	}
	
	/**
	 * 清理当前所有的子类，可重新添加
	 */
	public void cleanAction() {
		// Clearing a list that is already empty leaves the dirty flag unchanged.
		if (!mActionItems.isEmpty()) {
			mActionItems.clear();
			mIsDirty = true;
		}
	}

	/**
	 * 根据位置得到指定子类 ITEM
	 */
	public ActionItem getAction(int position) {
		// Out-of-range positions return null instead of throwing.
		if (position < 0 || position >= mActionItems.size())
			return null;
		return mActionItems.get(position);
	}
	
	public int getSelectIndex() {
		return mSelectIndex;
	}

	/**
	 * 设置监听事件
	 */
	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		mItemOnClickListener = onItemOnClickListener;
	}
	
	public void setSelectIndex(int index) {
		// Only the upper bound is checked, so a negative index passes, is stored, and leaves every
		// item unselected. Example: with three items, setSelectIndex(1) marks item 1 selected and
		// clears items 0 and 2.
		if(index <= mActionItems.size() - 1) {
			mSelectIndex = index;
			for (int i = 0; i < mActionItems.size(); i++) {
				if(i == mSelectIndex) {
					mActionItems.get(i).mIsSelect = true;
			    } else {
			    	mActionItems.get(i).mIsSelect = false;
			    }		
			}
			// Before the first show the adapter is still null, so only the item flags change here;
			// the rows pick them up when they are built.
			if(mPopItemAdapter != null) {
				mPopItemAdapter.notifyDataSetChanged();
			}
		}
		
	}

	/**
	 * 显示PopupWindow窗口
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("static-access")
	public void show(View view) {
		// mLocation receives the anchor's screen coordinates; on Android N and later, its y value
		// plus the anchor height gives the popup's top edge.
		view.getLocationOnScreen(mLocation);
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + view.getWidth(), mLocation[1] + view.getHeight());
		if (mIsDirty) {
			populateActions();
		}
		int offset = 0;
		Logger.d("", "mScreenWidth====="+(mScreenWidth-10-this.getWidth()/2));
		// From N on, the window is placed at screen x 0 directly below the anchor; earlier
		// versions use the platform's dropdown positioning under the anchor.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			showAtLocation(view, Gravity.NO_GRAVITY, offset, mLocation[1]+view.getHeight());	
		} else {
			showAsDropDown(view);
		}
	}

	class PopItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mActionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mActionItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder = null;
			// Rows are recycled: a new row is inflated, and its ViewHolder stored in the tag, only
			// when no convertView is given.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.title_popup_item, null);
				holder = new ViewHolder();
				holder.mPopText = (TextView) convertView.findViewById(R.id.pop_text);
				holder.mPopTextLinear = (LinearLayout) convertView.findViewById(R.id.pop_text_linear);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ActionItem item = mActionItems.get(position);
			// The listener is set again on every bind because a recycled row may now show a
			// different position.
			holder.mPopTextLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// Dismiss runs before the selection update and the callback, so the listener
					// sees the new selection even while the window is closing.
					if(mAutoDismiss) {
						dismiss();
					}
					if(position != mSelectIndex) {
						setSelectIndex(position);
					}
					if (mItemOnClickListener != null) {
						mItemOnClickListener.onItemClick(mActionItems.get(position), position);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			holder.mPopText.setText(item.mTitle);
			// Selected rows use the orange text color and all others use gray, based on each
			// item's own flag.
			if(item.mIsSelect) {
				holder.mPopText.setTextColor(mContext.getResources().getColor(R.color.common_text_orange));
			} else {
				holder.mPopText.setTextColor(mContext.getResources().getColor(R.color.common_text_gray));
			}			
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView mPopText;
		public LinearLayout mPopTextLinear;
	}

}
