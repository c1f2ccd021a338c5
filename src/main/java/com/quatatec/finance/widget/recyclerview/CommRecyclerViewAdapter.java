/*
 * Base RecyclerView adapter that keeps a list of items and adds one footer row after them whenever
 * the list is non-empty. Subclasses supply item view types, holders and binding through the
 * abstract hooks. The adapter routes the last position to its own ShowFootViewHolder and attaches
 * the item click listener. onBindViewHolder picks one of three footer states from two flags: a
 * loading or message row, a risk tip area, or nothing. mShowFootViewHolder stays null until the
 * footer row is first created, so footer edits made before then do not reach any view.
 */
package com.quatatec.finance.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quatatec.finance.core.R;
import com.quatatec.finance.tinker.BaseApplicationProxy;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class CommRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * View type reserved for the footer; a subclass type equal to it would be built as a footer by
	 * onCreateViewHolder.
	 */
	private static final int VIEW_TYPE_OF_FOOT = 0x123456;

	protected Context mContext;
	protected List<T> mData = new ArrayList<>();
	OnRecyclerItemClickListener mOnRecyclerItemClickListener;

	/**
	 * Latest footer holder, read by LoadMoreRecyclerViewWrap to reach the footer's views; null
	 * until the footer row is created.
	 */
	public ShowFootViewHolder mShowFootViewHolder;

	private boolean isShowFootView;
	// 判断是否是最后满页
	private boolean isLastItemData;

	public CommRecyclerViewAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Recreates the list if setDataList left it null, and does not notify the RecyclerView, so
	 * callers must trigger a notify afterwards.
	 */
	public void addMore(List<T> data) {
		if (mData == null) {
			mData = new ArrayList<>();
		}
		mData.addAll(data);
	}

	public List<T> getData() {
		return mData;
	}

	/**
	 * Returns null for positions at or past the end, which includes the footer position.
	 */
	public T getItem(int position) {
		if (mData == null || (position > mData.size() - 1)) {
			return null;
		}
		return mData.get(position);
	}

	@Override
	public int getItemCount() {
		// One row per item plus the footer: three items give 4, while a null or empty list gives
		// 0, so no footer appears.
		return (mData == null || mData.size() == 0) ? 0 : mData.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		Logger.d("mmc", "position : " + position + "getItemCount :" + getItemCount());
		// The last position is the footer; with 3 items, position 3 is the footer and positions 0
		// to 2 go to the subclass.
		if (position == getItemCount() - 1) {
			Logger.d("mmc", "1-------------" + position);
			return VIEW_TYPE_OF_FOOT;
		} else {
			Logger.d("mmc", "2-------------" + position);
			return getRecyclerItemViewType(position);
		}
	}

	public abstract int getRecyclerItemViewType(int position);

	public boolean isShowFootView() {
		return isShowFootView;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ShowFootViewHolder) {
			// The loading state wins over the risk tip, and with neither flag set the footer is
			// hidden.
			if (isShowFootView) {
				((ShowFootViewHolder) holder).showLoadMoreView();
			} else if (isLastItemData) {

				((ShowFootViewHolder) holder).showRiskTipView();
			} else {
				((ShowFootViewHolder) holder).disShowFootView();
			}
		} else {
			onRecyclerViewBindViewHolder(holder, position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		final RecyclerView.ViewHolder viewHolder;
		if (viewType == VIEW_TYPE_OF_FOOT) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_more_view, parent, false);
			mShowFootViewHolder = new ShowFootViewHolder(view);
			viewHolder = mShowFootViewHolder;
		} else {
			viewHolder = onRecyclerCreateViewHolder(parent, viewType);
			// getLayoutPosition is read at click time, so the listener gets the row's current
			// position rather than the one it had when the holder was created.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnRecyclerItemClickListener != null) {
						mOnRecyclerItemClickListener.onItemClick(parent, v, viewHolder.getLayoutPosition());
					}
				}
			});
		}

		return viewHolder;
	}

	public abstract RecyclerView.ViewHolder onRecyclerCreateViewHolder(ViewGroup parent, int viewType);

	public abstract void onRecyclerViewBindViewHolder(RecyclerView.ViewHolder holder, int position);

	/**
	 * Stores the reference without copying or notifying; a null list makes getItemCount return 0.
	 */
	public void setDataList(List<T> data) {
		mData = data;
	}

	public void setIsShowFootView(boolean isShowFootView, boolean isLastItemData) {
		this.isShowFootView = isShowFootView;
		this.isLastItemData = isLastItemData;
	}

	public void setOnRecycleItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
		mOnRecyclerItemClickListener = onRecyclerItemClickListener;
	}


	/**
	 * Returns itemView unchanged if it is already a LinearLayout; otherwise wraps it at full width
	 * and wrap-content height in a LinearLayout inflated from item_ripple with the application
	 * context.
	 */
	public View setRippleAnim(ViewGroup parent, View itemView) {
		LinearLayout itemLayout;
		if (!(itemView instanceof LinearLayout)) {
			itemLayout = (LinearLayout) LayoutInflater.from(BaseApplicationProxy
					.getApplicationContext()).inflate(R.layout.item_ripple, parent, false);
			itemLayout.addView(itemView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT
					, LinearLayout.LayoutParams.WRAP_CONTENT));
			itemLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			itemLayout = (LinearLayout) itemView;
		}

		return itemLayout;
	}

	public void setRiskFootView(View riskFootView) {
		setRiskFootView(riskFootView, null);
	}

	/**
	 * Detaches riskFootView first, because Android refuses to add a view that still has a parent.
	 * Without a footer holder, nothing happens beyond the detach. Otherwise the loading row is
	 * hidden and the view is added to the risk tip area, and a non-empty URL makes a tap on that
	 * area open it in WebActivity.
	 */
	public void setRiskFootView(View riskFootView, final String riskTipUrl) {
		if (riskFootView != null && riskFootView.getParent() != null) {
			((ViewGroup) riskFootView.getParent()).removeView(riskFootView);
		}

		if (riskFootView != null && mShowFootViewHolder != null) {
			mShowFootViewHolder.mLlShowFootView.setVisibility(View.GONE);
			mShowFootViewHolder.mLlRiskTipView.addView(riskFootView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			if (!TextUtils.isEmpty(riskTipUrl)) {
				mShowFootViewHolder.mLlRiskTipView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						WebActivity.startMe(v.getContext(), null, riskTipUrl);
					}
				});
			}
		}
	}

	/**
	 * The loading flag is set even with no footer holder, so the next footer bind shows the
	 * loading row. isFailLoad hides the progress bar, and msg replaces the tip text.
	 */
	public void showTypeFooterView(boolean isFailLoad, String msg) {
		setIsShowFootView(true, false);
		if (mShowFootViewHolder == null)
			return;
		if (isFailLoad) {
			mShowFootViewHolder.mProgressBar.setVisibility(View.GONE);
		} else {
			mShowFootViewHolder.mProgressBar.setVisibility(View.VISIBLE);
		}
		mShowFootViewHolder.mTvShowFootViewTip.setText(msg);
	}


}
