/*
 * List adapter for treasure records in three states: running shows progress and remaining count,
 * countdown shows a ticking timer, and prize shows the winner's details. setRecords and
 * appendRecords pass each record in state 2 to a background CountDownThread. Once a second, that
 * thread takes one from each record's countDown and posts refreshRunnable through a Handler.
 * ViewHolder.updateCountDown renders the time left from the shared record objects. stopCountDown
 * sets the flag that ends the thread's loop.
 */
package com.quatatec.finance.ui.tzdb.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MyDuobaoRecord.DuobaoRecord;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserInvestTreasureAdapter extends BaseAdapter {

	/**
	 * Tag for the countdown thread's size log.
	 */
	private static final String TAG = UserInvestTreasureAdapter.class.getSimpleName();
	Context context;
	Handler handler;

	/**
	 * Every holder inflated by getView is added here, one entry per created row view.
	 */
	ArrayList<ViewHolder> holders;

	/**
	 * These values are compared against DuobaoRecord.state.
	 */
	private static final int STATE_RUNNING = 1;
	private static final int STATE_COUNTDOWN = 2;
	private static final int STATE_PRIZE = 3;
	/**
	 * Null until setRecords is called; getCount then returns 0, so getView is not reached.
	 */
	private List<DuobaoRecord> records;
	
	private static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		    .cacheInMemory(true)
		    .showImageOnFail(R.drawable.goldshome_item_img)
		    .showImageOnLoading(R.drawable.goldshome_item_img)
		    .cacheOnDisk(true)
		    .build();

	/**
	 * No thread exists until the first countdown records arrive; updateCountDown then starts one,
	 * replaces it in REPLACE mode and adds records to it in APPEND mode.
	 */
	private CountDownThread countDownThread = null;

	Runnable refreshRunnable = new CountDownRefreshRunnable(this);

	public UserInvestTreasureAdapter(Context context) {
		this.context = context;
		// A no-argument Handler binds to the Looper of the constructing thread, so posted ticks
		// run there and not on the countdown thread.
		handler = new Handler();
		holders = new ArrayList<ViewHolder>();
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records == null ? null : records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		DuobaoRecord item = records.get(position);
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_treasure_record, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
			// Only newly inflated holders are recorded; recycled ones are already in the list.
			holders.add(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ImageLoader.getInstance().displayImage(item.imageUrl, viewHolder.itemImage, imageOptions);
		
		// Terms "12" with award "Gold" gives "12期-Gold"; empty terms gives just the award name;
		// terms with an empty award gives "12期".
		String strTerm = TextUtils.isEmpty(item.terms) ? "" : (item.terms+"期");
		String strAwardName = TextUtils.isEmpty(item.terms) ? item.awardName : (TextUtils.isEmpty(item.awardName) ? "" : ("-"+item.awardName));
		viewHolder.itemName.setText(strTerm+strAwardName);
		
		viewHolder.itemTotalNum.setText(context.getResources().getString(R.string.treasure_item_total_num, item.totalNums));
		viewHolder.itemInvestNum.setText(Html.fromHtml(context.getString(R.string.treasure_item_invest_num, item.myJoinNums)));
		bindTicketClick(viewHolder.itemClickTicket,item.terms,item.awardName,item.myJoinNums,item.tzdbId);
		
		viewHolder.itemOwner.setText(context.getResources().getString(R.string.treasure_item_owner, item.awardsUserName));
		viewHolder.itemPrizeNumber.setText(Html.fromHtml(context.getResources().getString(R.string.treasure_item_awards_number, item.awardsNumber)));
		viewHolder.itemOwnerInvestNum.setText(Html.fromHtml(context.getResources().getString(R.string.treasure_item_owner_invest_num, item.winnerJoinNums)));
		viewHolder.itemFinishTime.setText(context.getResources().getString(R.string.treasure_item_finish_time, item.awardsDate));
		
		
		int state = item.state;
		
		// A state other than 1, 2 or 3 changes no visibility, so a recycled view keeps the
		// previous item's layout.
		if (state == STATE_RUNNING) {

			viewHolder.itemProgress.setVisibility(View.VISIBLE);
			// Float division keeps the fraction before truncating: 30 joined of 120 gives 25, and
			// 1 of 3 gives 33.
			viewHolder.itemProgress.setProgress((int) ((float) item.joinNums / item.totalNums * 100.0f));

			viewHolder.itemTime.setVisibility(View.GONE);
			viewHolder.itemRemainNum.setVisibility(View.VISIBLE);
			viewHolder.itemRemainNum.setText(Html.fromHtml(context.getString(R.string.treasure_item_remain_num, item.remaingNums)));
			
			viewHolder.itemRlPrizeInfo.setVisibility(View.GONE);
			
		} else if (state == STATE_COUNTDOWN) {

			viewHolder.itemTime.setVisibility(View.VISIBLE);
			viewHolder.itemProgress.setVisibility(View.GONE);
			viewHolder.itemRemainNum.setVisibility(View.GONE);
			viewHolder.itemRlPrizeInfo.setVisibility(View.GONE);
			
			// Draws the time at once instead of waiting up to a second for the next tick.
			viewHolder.bindRecord(item);

		} else if (state == STATE_PRIZE) {

			viewHolder.itemTime.setVisibility(View.GONE);
			viewHolder.itemProgress.setVisibility(View.GONE);
			viewHolder.itemRemainNum.setVisibility(View.GONE);
			
			viewHolder.itemRlPrizeInfo.setVisibility(View.VISIBLE);
		}
		
		
		return convertView;
	}

	public void stopCountDown() {
		if (countDownThread != null) {

			// Only sets the flag; the thread finishes its current sleep and pass before the loop
			// exits.
			countDownThread.stopped = true;
		}
	}

	
	public void setRecords(List<DuobaoRecord> records) {
		
		// The caller's list is kept by reference; appendRecords later adds to that same list.
		this.records = records;
		this.updateCountDown(records,LoadMode.REPLACE);
		
	}
	
	public void appendRecords(List<DuobaoRecord> records) {
	    // setRecords must have run first, or records is null and this throws.
	    this.records.addAll(records);
	    this.updateCountDown(records, LoadMode.APPEND);
	}

	/**
	 * 本方法兼容了下拉刷新、上拉加载更多两种情况
	 * @param records
	 * @param mode
	 */
	private void updateCountDown(List<DuobaoRecord> records,int mode) {
		
		// fill countdown record container.
		List<DuobaoRecord> countDownRecords = new ArrayList<DuobaoRecord>();
		// Only state-2 records are passed to the thread.
		for (int index = 0, size = records.size(); index < size; index++) {
			if (records.get(index).state == STATE_COUNTDOWN) {

				countDownRecords.add(records.get(index));
			}
		}
		
		// When no record in the new list is counting down, any running thread is left as it is,
		// even in REPLACE mode.
		if (!countDownRecords.isEmpty()) {

			if (countDownThread == null) {

				startCountDown(countDownRecords);
				
			} else {
				
				
				// REPLACE stops the old thread, empties its list and starts a new thread for the
				// new records.
				if (mode == LoadMode.REPLACE) {
				    countDownThread.stopped = true;
				    countDownThread.clearRecords();
				    countDownThread = null;
					
					startCountDown(countDownRecords);
			    }else if (LoadMode.APPEND == mode) {
			    	// The copy-on-write list lets the running thread keep iterating while records
			    	// are added.
			    	countDownThread.records.addAll(countDownRecords);
				}
			}
		}
	}

	private void startCountDown(List<DuobaoRecord> countDownRecords) {
		countDownThread = new CountDownThread();
		countDownThread.records.addAll(countDownRecords);
		countDownThread.setListener(new CountDownThread.CountDownListener() {
			
			@Override
			public void onTick() {
				// onTick runs on the countdown thread, so UI work is posted to the handler.
				handler.post(refreshRunnable);
			}
		});
		countDownThread.start();
	}
	
	public interface LoadMode {
		
		int REPLACE = 0x00;
		int APPEND = 0x01;
	}

	/**
	 * The core of counting down.
	 * <p>Supports refresh many records.
	 *
	 */
	static class CountDownThread extends Thread {

		/**
		 * Holds the same record objects as the adapter, so a decrement here is what the holder
		 * reads.
		 */
		public List<DuobaoRecord> records = new CopyOnWriteArrayList<DuobaoRecord>();
		/**
		 * Volatile so a flag written on the UI thread is seen by the loop.
		 */
		public volatile boolean stopped;
		private CountDownListener listener;
		/**
		 * Static, so it is shared by every CountDownThread; a pass that took 15ms makes the next
		 * sleep 985ms, and 1000ms or more skips the sleep.
		 */
		private static long lastLoopCost = 0L;

		public CountDownThread() {
			
			super();
		}

		public void setListener(CountDownListener listener) {
			this.listener = listener;
		}

		@Override
		public void run() {
			try {
				while (!stopped) {

					long sleepTime = 1000 - lastLoopCost;
					if (sleepTime > 0) {
						Thread.sleep(sleepTime);
					}

					long begin = SystemClock.elapsedRealtime();
					// countdown.
					for (int index = 0; index < records.size(); index++) {

						DuobaoRecord item = records.get(index);
						int old = item.countDown;
						// A record at 0 or below leaves the list; any other record loses one
						// second per pass.
						if (old <= 0) {
							
							records.remove(item);
							
						} else {
							int next = old - 1;
							item.countDown = next;
						}

					}

					Logger.log(TAG, "size:" + records.size());
					
					// update ui.
					if (listener != null) {

						listener.onTick();
					}

					// The cost includes onTick, which only posts to the handler.
					lastLoopCost = SystemClock.elapsedRealtime() - begin;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
		public void clearRecords() {
			
			records.clear();
		}

		public interface CountDownListener {

			public void onTick();
		}
	}

	public List<DuobaoRecord> getRecords() {
		// Returns the live list, not a copy.
		return records;
	}
	
	private void bindTicketClick(TextView textView,final String terms,final String awardName,final long joinNums,final String tzdbId){
		// A new listener per bind captures this row's terms, award name, join count and id.
		textView.setOnClickListener(new TicketClickListener(this, terms, awardName, joinNums, tzdbId));
		
	}
	
	//=======================    view holder     =======================
	class ViewHolder {
		
		@BindView(R.id.item_image)ImageView itemImage;
		@BindView(R.id.item_name)TextView itemName;
		@BindView(R.id.item_total_num)TextView itemTotalNum;
		@BindView(R.id.item_invest_num)TextView itemInvestNum;
		@BindView(R.id.item_click_ticket)TextView itemClickTicket;
		
		
		@BindView(R.id.tv_prize_owner)TextView itemOwner;
		@BindView(R.id.tv_prize_number)TextView itemPrizeNumber;
		@BindView(R.id.tv_invest_num)TextView itemOwnerInvestNum;
		
		@BindView(R.id.tv_finish_time)TextView itemFinishTime;
		@BindView(R.id.item_progressbar)ProgressBar itemProgress;
		@BindView(R.id.item_time)TextView itemTime;
		@BindView(R.id.item_remain_num)TextView itemRemainNum;
		
		@BindView(R.id.ll_prize_result)LinearLayout itemRlPrizeInfo;
		

		/**
		 * Snapshot taken at bind time: the record, whether it still had time left, and its state.
		 */
		private DuobaoRecord record;
		private boolean isCountingDown;
		private int state;

		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}

		public void bindRecord(DuobaoRecord record) {
			this.record = record;
			// A record already at 0 when bound shows the finish text straight away.
			this.isCountingDown = record.countDown > 0;
			this.state = record.state;

			updateCountDown();
		}

		/**
		 * x 天x 时 x 分x 秒
		 * 
		 * @return
		 */
		private Spanned buildCountdownText(int day, int hour, int minute, int second) {

			// Picks the largest non-zero unit: 2 days shows days through seconds, 0 days and 3
			// hours drops the days, and under a minute shows only seconds.
			if (day > 0) {

				return Html.fromHtml(context.getString(R.string.treasure_item_countdown_color_tip,day,hour,minute,second));

			} else if (hour > 0) {

				return Html.fromHtml(context.getString(R.string.treasure_item_countdown_color_tip2,hour,minute,second));

			} else if (minute > 0) {

				return Html.fromHtml(context.getString(R.string.treasure_item_countdown_color_tip3,minute,second));

			}

			return Html.fromHtml(context.getString(R.string.treasure_item_countdown_color_tip4,second));
		}

		/**
		 *  do updateUI.
		 * @return false while this item is still counting down, otherwise true.
		 */
		public boolean updateCountDown() {
			
			// Stays true unless a time is rendered below.
			boolean result = true;

			// Holders whose state is not countdown do nothing and return true.
			if (state == STATE_COUNTDOWN) {

				// check state from server.
				if (!isCountingDown) {// finished.

					if (record != null) {
						itemTime.setText(context.getString(R.string.treasure_item_countdown_finish));
					}

				} else {
					
					int value = record.countDown;
					if (value <= 0) {

						itemTime.setText(context.getString(R.string.treasure_item_countdown_finish));
						// After this, later calls show the finish text without reading the record.
						isCountingDown = false;

					} else {

						// Indices 0 to 3 are read as days, hours, minutes and seconds.
						int[] time = StringUtils.splitSeconds(value);
						int day = time[0];
						int hour = time[1];
						int min = time[2];
						int sec = time[3];

						itemTime.setText(buildCountdownText(day, hour, min, sec));
						result = false;
					}
				}
				

			}
			
			return result;
		}

	}
}
