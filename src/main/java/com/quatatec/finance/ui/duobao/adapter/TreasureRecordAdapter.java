/*
 * Shows the user's treasure records and runs a live countdown for records in the draw state.
 * setRecords and appendRecords store the list and hand each countdown-state record to a background
 * CountDownThread. That thread decrements record.countDown once a second on the same record
 * objects the rows show. Each tick travels through the listener to the adapter's handler, and the
 * posted task calls refreshCountDown on every holder that getView has created. getView fills each
 * row and switches the progress bar, countdown text and prize block by state, and stopCountDown
 * ends the thread.
 */
package com.quatatec.finance.ui.duobao.adapter;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MyDuobaoRecord.DuobaoRecord;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TreasureRecordAdapter extends BaseAdapter {
	/**
	 * Tells updateCountDown whether the new records replace the list or extend it. This decides
	 * whether the countdown thread is replaced or given more records.
	 */
	public interface LoadMode{
		/**刷新，直接覆盖已有的数据*/
		int MODE_REFRESH = 0;
		/**追加，在现有的数据基础上追加*/
		int MODE_APPEND =  1;
	}
	
	private static final String TAG = TreasureRecordAdapter.class.getSimpleName();
	/**
	 * Created here but not started. The first refresh therefore finds a non-null thread, stops it
	 * and replaces it. The first append carries its records to a new thread because it is not
	 * alive.
	 */
	private CountDownThread countDownThread = new CountDownThread();
	private List<DuobaoRecord> records;
	Context context;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that built the adapter.
	 * Ticks from the countdown thread reach the views through it.
	 */
	Handler handler;

	/**
	 * Shared tick action, run on the handler's thread once per tick.
	 */
	Runnable tickRunnable = new HolderTickRunnable(this);
	private static DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true).showImageForEmptyUri(R.drawable.goldshome_item_img)
			.showImageOnFail(R.drawable.goldshome_item_img).cacheOnDisk(true)
			.build();
	/**
	 * Holders are only ever added, in getView, and each tick refreshes all of them.
	 */
	ArrayList<RecordHolder> holders;
	
	// 1,申购中2,开奖中3,中奖公布
	private static final int STATE_RUNNING = 1;
	/**
	 * Only STATE_COUNTDOWN records are sent to the countdown thread and bound through
	 * RecordHolder.bind.
	 */
	private static final int STATE_COUNTDOWN = 2;
	private static final int STATE_FINISHED = 3;

	public TreasureRecordAdapter(Context context) {
		this.context = context;
		handler = new Handler();
		holders = new ArrayList<RecordHolder>();
	}
	/**
	 * Holds one row's views and, for countdown rows, the record and state needed to redraw the
	 * remaining time on each tick without rebinding the row.
	 */
	class RecordHolder {
		ImageView image;
		TextView title;
		TextView totalNum;
		TextView investNum;
		TextView ticketButton;
		ProgressBar progress;
		TextView countDownView;
		TextView remainNum;
		LinearLayout prizeResult;
		TextView prizeOwner;
		TextView prizeNumber;
		TextView ownerInvestNum;
		TextView finishTime;
        // 时间是否在计算中
		private boolean counting;
		/**
		 * Set only in bind, which getView calls only for countdown records. refreshCountDown draws
		 * nothing unless this equals STATE_COUNTDOWN.
		 */
		private int state;
		private DuobaoRecord record;

		public RecordHolder(View view) {
			image = (ImageView) view.findViewById(R.id.item_image);
			title = (TextView) view.findViewById(R.id.item_name);
			totalNum = (TextView) view.findViewById(R.id.item_total_num);
			investNum = (TextView) view.findViewById(R.id.item_invest_num);
			ticketButton = (TextView) view.findViewById(R.id.item_click_ticket);
			progress = (ProgressBar) view.findViewById(R.id.item_progressbar);
			countDownView = (TextView) view.findViewById(R.id.item_time);
			remainNum = (TextView) view.findViewById(R.id.item_remain_num);
			prizeResult = (LinearLayout) view.findViewById(R.id.ll_prize_result);// 中奖结果
			prizeOwner = (TextView) view.findViewById(R.id.tv_prize_owner);
			prizeNumber = (TextView) view.findViewById(R.id.tv_prize_number);
			ownerInvestNum = (TextView) view.findViewById(R.id.tv_invest_num);
			finishTime = (TextView) view.findViewById(R.id.tv_finish_time);
		}
		
		/**
		 * 格式化倒计时显示信息 1 天 11 小时 38分 21秒
		 * 
		 * @param day
		 *            天
		 * @param hour
		 *            小时
		 * @param min
		 *            分钟
		 * @param second
		 *            秒
		 */
		private Spanned formatCountDown(int day, int hour, int min, int second) {
			// The largest non-zero unit picks the format. For example, day 0, hour 1, min 2,
			// second 5 uses tip2 with three values. When day, hour and minute are all zero, tip4
			// is used with seconds only.
			if (day > 0) {
				return Html.fromHtml(context
						.getString(
								R.string.treasure_item_countdown_color_tip,
								day,
								hour, min, second));
			} else if (hour > 0) {
				return Html.fromHtml(context
						.getString(
								R.string.treasure_item_countdown_color_tip2,
								hour, min, second));
			} else if (min > 0) {
				return Html.fromHtml(context
						.getString(
								R.string.treasure_item_countdown_color_tip3,
								min, second));
			} else {
				return Html.fromHtml(context
						.getString(
								R.string.treasure_item_countdown_color_tip4, second));
			}
			
			
		}
		
		/**
		 * Keeps the record object that the countdown thread decrements, so later refreshes read
		 * its current value. A record already at zero starts as not counting.
		 */
		public void bind(DuobaoRecord record) {
			this.record  = record;
			this.counting = record.countDown > 0;
			this.state = record.state;
			this.refreshCountDown();
		}
		
		/**
		 * 刷新倒计时显示，倒计时未在进行时返回true
		 */
		public boolean refreshCountDown() {
			// Returns false only when a positive countdown was drawn. A holder in any other state
			// returns true and touches no view. HolderTickRunnable ignores the result.
			if (state == STATE_COUNTDOWN) {// 开奖中
				boolean finished = true;
				// Not counting: shows the finished text once a record has been bound.
				if (!counting) {// 已经结束
					if (record != null) {// 如果record存在，则为活动已经结束
						countDownView.setText(context.getString(R.string.treasure_item_countdown_finish));
					}
				} else {
					int countDown = record.countDown;

					// At zero, the finished text is shown and counting is cleared, so later ticks
					// take the branch above.
					if (countDown <= 0) {
						countDownView.setText(context.getString(R.string.treasure_item_countdown_finish));
						counting = false;
					} else {
						// The array is read as day, hour, minute and second at indexes 0 to 3.
						int[] times = StringUtils.splitSeconds(countDown);
						int day = times[0];
						int hour = times[1];
						int min = times[2];
						int second = times[3];
						Spanned span = formatCountDown(day, hour, min, second);
						countDownView.setText(span);
						finished = false;
					}
				}
				return finished;
			}
			return true;
		}
	}
	
	private void bindTicketClick(final TextView view, final String terms,
			final String awardName, final long joinNum, final String tzdbId) {
		view.setOnClickListener(new TicketClickListener(this, terms, awardName, joinNum, tzdbId));
	}
	
	/**
	 * Background ticker. Every second it decrements countDown on each record in its list, removes
	 * records already at zero, and then calls the listener from this thread. The loop ends when
	 * stopped is set or when an interrupt breaks a sleep.
	 */
	static class CountDownThread extends Thread {
		
		/**
		 * Static, so every CountDownThread instance shares it. It holds how long the previous pass
		 * took.
		 */
		private static long lastElapsed = 0;
		
		/**
		 * Volatile, so a flag set from another thread is seen by the loop. The loop checks it only
		 * before each sleep, so one more pass can run after it is set.
		 */
		public volatile boolean stopped;
		private TickListener listener;
		/**
		 * A CopyOnWriteArrayList, so the UI thread can add records while this thread reads and
		 * removes them.
		 */
		public List<DuobaoRecord> records;
		public CountDownThread() {
			records = new CopyOnWriteArrayList<DuobaoRecord>();
		}
		public interface TickListener{
			public void onTick();
		}
		/**
		 * 清除待倒计时的记录
		 */
		public void clearRecords() {
			records.clear();
		}
		
		public void setListener(TickListener listener) {
			this.listener = listener;
		}
		@Override
		public void run() {
			try {
				while (!stopped) {
					// Sleeps for the rest of the second. A pass that took 15 ms leads to a 985 ms
					// sleep, and a pass of 1000 ms or more skips the sleep.
					long interval = 1000 - lastElapsed;
					if (interval > 0) {//当循环执行时间小于超过1000，继续睡眠，以保证按顺序执行
						Thread.sleep(interval);
					}
					long start = SystemClock.elapsedRealtime();
					// size() is read on every iteration, so removals and additions during the pass
					// change how far the loop goes.
					for (int i = 0; i < records.size(); i++) {
						DuobaoRecord record = records.get(i);
						int countDown = record.countDown;
						// A record at zero or below is removed, and a positive one is decremented.
						// A record at 1 therefore becomes 0 on this tick and is removed on the
						// next.
						if (countDown <= 0) {
							records.remove(record);
						} else {
							record.countDown = --countDown;
						}
					}
					Logger.log(TAG, "size:" + records.size());
					// onTick runs on this background thread. AdapterTickListener only posts to the
					// handler, so no view is touched here.
					if (listener != null) {
						listener.onTick();
					}
					long end = SystemClock.elapsedRealtime();
					// Measured with elapsedRealtime, which wall-clock changes do not affect.
					lastElapsed = end - start;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 停止倒计时线程
	 */
	public void stopCountDown() {
		// Only sets the flag. The thread exits when its loop next checks it, and its records stay
		// in its list.
		if (countDownThread != null) {
			countDownThread.stopped = true;
		}
	}

	/**
	 * 在列表刷新时调用，如果存在开奖中，则开始倒计时
	 * 并清除原先的倒计时
	 */
	private void updateCountDown(List<DuobaoRecord> records, int mode) {
		// Only countdown-state records from the incoming list are collected. When there are none,
		// the current thread and its records are left as they are, even in refresh mode.
		List<DuobaoRecord> countingRecords = new ArrayList<DuobaoRecord>();
		for (int i = 0, imax = records.size(); i < imax; i++) {
			if (records.get(i).state == STATE_COUNTDOWN) {// 当前为开奖中项的下表，为它添加一个时间提醒
				countingRecords.add(records.get(i));
			}
		}
		if (!countingRecords.isEmpty()) {
			if (countDownThread == null) {
				startCountDown(countingRecords);
			} else {
				switch (mode) {
				// Refresh: the old thread is flagged and emptied, so a pass still running has
				// nothing left to decrement. A new thread gets only the new records.
				case LoadMode.MODE_REFRESH:// 刷新时停止原来的时间显示
					countDownThread.stopped = true;
					countDownThread.clearRecords();
					countDownThread = null;
					startCountDown(countingRecords);
					break;
				case LoadMode.MODE_APPEND:// 追加时直接加入原来线程的记录中
					// A stopped or never-started thread cannot take new records, so its remaining
					// records plus the new ones go to a new thread. A live thread simply has the
					// new records added to its list.
					if (countDownThread.stopped || !countDownThread.isAlive()) {
						List<DuobaoRecord> carried = new ArrayList<DuobaoRecord>(countDownThread.records);
						countDownThread.stopped = true;
						countDownThread.clearRecords();
						carried.addAll(countingRecords);
						startCountDown(carried);
					} else {
						countDownThread.records.addAll(countingRecords);
					}
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * Each start creates a new thread object, because a Java thread can be started only once, and
	 * attaches a new tick listener for this adapter.
	 */
	private void startCountDown(List<DuobaoRecord> countingRecords) {
		countDownThread = new CountDownThread();
		countDownThread.records.addAll(countingRecords);
		countDownThread.setListener(new AdapterTickListener(this));
		countDownThread.start();
	}
	
	/**
	 * Keeps the caller's list itself, so later appendRecords calls add to that same list.
	 */
	public void setRecords(List<DuobaoRecord> records) {
		this.records = records;
		updateCountDown(records, LoadMode.MODE_REFRESH);
	}

	public List<DuobaoRecord> getRecords() {
		return records;
	}

	/**
	 * 追加数据
	 * @param records
	 */
	public void appendRecords(List<DuobaoRecord> records) {
		// setRecords must have run first. The new records are added to the list stored there, and
		// only the new ones are scanned for countdown.
		this.records.addAll(records);
		updateCountDown(records, LoadMode.MODE_APPEND);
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
		// Every call rebinds the whole row. The holder is taken from the view's tag when the list
		// view passes in a recycled view.
		DuobaoRecord record = records.get(position);
		RecordHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_treasure_record, null);
			holder = new RecordHolder(convertView);
			convertView.setTag(holder);
			// Each newly created holder is registered for tick refreshes.
			holders.add(holder);
		} else {
			holder = (RecordHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(record.imageUrl, holder.image, DISPLAY_OPTIONS);
		// Same title rule as the prize list: terms "12" with award "Phone" gives "12期-Phone".
		String terms = TextUtils.isEmpty(record.terms)?"":(record.terms + "期");
		String awardName = TextUtils.isEmpty(record.terms)?record.awardName:(TextUtils.isEmpty(record.awardName)?"":"-"+record.awardName);
		holder.title.setText(terms+awardName);
		holder.totalNum.setText(context.getResources().getString(R.string.treasure_item_total_num,String.valueOf(record.totalNums)));
		holder.investNum.setText(Html.fromHtml(context.getString(R.string.treasure_item_invest_num,record.myJoinNums+"")));
		bindTicketClick(holder.ticketButton, record.terms, record.awardName, record.myJoinNums, record.tzdbId);
		
		/*************中奖结果start*************/
		holder.prizeOwner.setText(context.getResources().getString(R.string.treasure_item_owner,record.awardsUserName));
        holder.prizeNumber.setText(Html.fromHtml(context.getResources().getString(R.string.treasure_item_awards_number,record.awardsNumber)));
        holder.ownerInvestNum.setText(Html.fromHtml(context.getResources().getString(R.string.treasure_item_owner_invest_num,record.winnerJoinNums)));
        holder.finishTime.setText(context.getResources().getString(R.string.treasure_item_finish_time,record.awardsDate));
        /*************中奖结果end*************/
        
		int state = record.state;
		if (state == STATE_RUNNING) {// 申购中
			holder.progress.setVisibility(View.VISIBLE);
			// Percent joined as an int: 30 joined out of 120 gives 25. The float division avoids
			// integer division truncating to 0 before the multiply.
			holder.progress.setProgress((int)((float)record.joinNums/(float)record.totalNums*100));
			holder.countDownView.setVisibility(View.GONE);
			holder.remainNum.setVisibility(View.VISIBLE);
			holder.remainNum.setText(Html.fromHtml(context.getString(R.string.treasure_item_remain_num,record.remaingNums+"")));
			holder.prizeResult.setVisibility(View.GONE);
		} else if (state == STATE_COUNTDOWN) {// 中奖期间
			holder.countDownView.setVisibility(View.VISIBLE);
			holder.progress.setVisibility(View.GONE);
			holder.remainNum.setVisibility(View.GONE);
			holder.prizeResult.setVisibility(View.GONE);
			// bind draws the countdown at once, so the row shows the current time without waiting
			// for the next tick.
			holder.bind(record);
		} else if (state == STATE_FINISHED) {// 公布中奖
			holder.countDownView.setVisibility(View.GONE);
			holder.progress.setVisibility(View.GONE);
			holder.remainNum.setVisibility(View.GONE);
			holder.prizeResult.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
