/*
 * Lists past draws. State 2 items show as in progress with a minute:second countdown; state 3
 * items show as opened with winner, lucky number, participation and open time; any other state
 * gets an error layout. A background CountdownThread lowers each in-progress item's countDown once
 * per second and then calls its tick listener. PassedTickHandler responds by posting a PostRunTask
 * to the adapter's handler, which runs notifyRunnable so every created holder redraws from its
 * bound item. setItems restarts the thread with the new in-progress items, appendItems adds to the
 * running one, and stopCountdown asks its loop to end.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.PassedDuobaoBean;
import com.quatatec.finance.ui.duobao.PassedDuobaoFragment;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PassedDuobaoAdapter extends BaseAdapter {
    private String TAG = getClass().getSimpleName();
    /**
     * Row types start at 0 and must stay below getViewTypeCount; here they run from 0 to 2.
     */
    private static final int TYPE_PROGRESSING = 0;
    private static final int TYPE_OPENED = 1;
    private static final int TYPE_ERR = 2;

    Activity activity;
    /**
     * Every holder created by getView, kept so each tick can reach its row; holders are only added
     * here.
     */
    ArrayList<PassedItemHolder> holders;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     */
    Handler handler;


    private static DisplayImageOptions imageOptions;

    static {
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.goldshome_item_img)
                .showImageOnFail(R.drawable.goldshome_item_img)
                .cacheOnDisk(true).build();
    }

    /**
     * Created and started by updateCountdown when the first in-progress items arrive.
     */
    private CountdownThread countdownThread = null;
    /**
     * A single instance is reused on every tick to walk the holder list.
     */
    Runnable notifyRunnable = new NotifyHoldersRunnable(this);

    public interface PassedUpdateMode {
        int REPLACE = 0;
        int APPEND = 1;
    }

    /**
     * Holds one row's views plus the item last bound to it. The same class serves all three
     * layouts, so views absent from a layout are null, and only the branch for the item's state
     * touches views.
     */
    class PassedItemHolder {
        TextView participationView;

        // enclosing adapter, reached from the winner click listener
        final PassedDuobaoAdapter outerAdapter = PassedDuobaoAdapter.this;

        public PassedItemHolder(View convertView) {
            this.termsView = (TextView) convertView.findViewById(R.id.tv_tearm);
            this.awardNameView = (TextView) convertView.findViewById(R.id.tv_awardName);
            this.awardIconView = (ImageView) convertView.findViewById(R.id.award_icon);
            this.needNumView = (TextView) convertView.findViewById(R.id.tv_need_num);
            this.openCountView = (TextView) convertView.findViewById(R.id.tv_open_count);
            this.luckUserView = (TextView) convertView.findViewById(R.id.tv_luck_user);
            this.luckNumView = (TextView) convertView.findViewById(R.id.tv_luck_num);
            this.participationView = (TextView) convertView.findViewById(R.id.tv_participation);
            this.detailButton = (Button) convertView.findViewById(R.id.btn_see_duobao_num);
            this.openDatetimeView = (TextView) convertView.findViewById(R.id.tv_open_datetime);
        }


        /**
         * Returns true once seconds reach zero and leaves the text for the caller to replace;
         * otherwise it writes the formatted countdown and returns false.
         */
        private boolean updateCountdownText(long seconds) {
            if (seconds <= 0) {
                return true;
            }
            // Minutes and seconds are padded to two digits: 125 seconds gives "02" and "05".
            String strMinuate = String.valueOf(seconds / 60);
            if (strMinuate.length() != 2) {
                strMinuate = "0" + String.valueOf(seconds / 60);
            }
            String strSeconds = String.valueOf(seconds % 60);
            if (strSeconds.length() != 2) {
                strSeconds = "0" + String.valueOf(seconds % 60);
            }
            String text = String.format(activity.getString(R.string.open_count_down), strMinuate, strSeconds);
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // The spans cover fixed offsets 3 to 5 and 6 to 8 of the formatted text, so they line
            // up with the digits only while the resource keeps that shape and both values have two
            // digits.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF632C")), 3, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF632C")), 6, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            openCountView.setText(builder);
            return false;
        }

        /**
         * The item is stored before drawing, so refreshCountdown and the winner click listener
         * read the current item after the row is recycled.
         */
        public void bind(PassedDuobaoBean.Item item) {
            this.item = item;
            if (item.state == 2) {
                ImageLoader.getInstance().displayImage(item.imageUrl, awardIconView, imageOptions);
                termsView.setText(TextUtils.isEmpty(item.terms) ? "" : (item.terms + "期"));
                // With terms present, the name line holds "-" plus the award name, following the
                // terms view; with no terms it shows the bare award name. For example, terms 12
                // and name Phone give the term text for 12 and "-Phone".
                String awardTitle = TextUtils.isEmpty(item.terms) ? item.awardName : (TextUtils.isEmpty(item.awardName) ? "" : "-" + item.awardName);
                awardNameView.setText(awardTitle);
                String totalNums = String.format(activity.getString(R.string.total_need_num), item.totalNums);
                needNumView.setText(totalNums);
                // The countdown is drawn at once rather than after waiting up to a second for the
                // next tick.
                refreshCountdown();
            } else if (item.state == 3) {
                this.termsView.setText(TextUtils.isEmpty(item.terms) ? "" : (item.terms + "期"));
                String awardTitle = TextUtils.isEmpty(item.terms) ? item.awardName : ((TextUtils.isEmpty(item.awardName) ? "" : ("-" + item.awardName)));
                awardNameView.setText(awardTitle);
                luckUserView.setText(String.format(activity.getString(R.string.winner), item.awardsUserName));
                String str = String.format(activity.getString(R.string.luck_num), item.awardsNumber);
                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                // The colour runs from offset 5 to the end, covering whatever the lucky-number
                // resource places after its first five characters.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f60c23")), 5, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                luckNumView.setText(builder);
                participationView.setText(String.format(activity.getString(R.string.num_of_participants), item.winnerJoinNums));
                // The listener is created once per holder and reads holder.item when tapped, so it
                // follows whichever item is bound at that moment.
                detailButton.setOnClickListener(winnerClickListener);
                openDatetimeView.setText(String.format(activity.getString(R.string.open_datetime), item.awardsDate));
            }

        }

        /**
         * Returns true when there is nothing left to count: either the item is not in progress, or
         * its countDown has reached zero, in which case the finished message replaces the
         * countdown. While still counting it returns false. NotifyHoldersRunnable ignores the
         * result.
         */
        public boolean refreshCountdown() {
            if (item.state == 2) {
                // countDown is read from the shared item object that CountdownThread decrements on
                // its own thread.
                boolean finished = updateCountdownText(item.countDown);
                if (finished) {
                    openCountView.setText(String.format(activity.getString(R.string.open_count_down_2), "已揭晓，点击查看详情"));
                    return true;
                } else {
                }
            } else {
                return true;
            }
            return false;
        }

        private View.OnClickListener winnerClickListener = new PassedWinnerClickListener(this);

        TextView termsView;
        TextView awardNameView;
        ImageView awardIconView;
        TextView needNumView;
        TextView openCountView;
        TextView luckUserView;
        TextView luckNumView;
        Button detailButton;
        TextView openDatetimeView;
        PassedDuobaoBean.Item item;

    }

    public PassedDuobaoAdapter(PassedDuobaoFragment fragment, ListView listView) {
        this.listView = listView;
        this.activity = fragment.getActivity();
        handler = new Handler();
        holders = new ArrayList<PassedItemHolder>();
    }

    /**
     * Lowers countDown on its items once per pass until stopped is set, and drops items already at
     * zero. After each pass it calls the tick listener from this background thread, which is why
     * PassedTickHandler posts to the adapter's handler.
     */
    static class CountdownThread extends Thread {
        /**
         * Volatile so a write from another thread reaches the loop. The loop checks it only
         * between passes, so it may finish a sleep and one more pass after being set.
         */
        public volatile boolean stopped;
        /**
         * Copy-on-write, so the adapter can add items while the loop reads them without a
         * ConcurrentModificationException.
         */
        public List<PassedDuobaoBean.Item> items = new CopyOnWriteArrayList<PassedDuobaoBean.Item>();
        /**
         * Static, so the duration of the last pass carries over to any later CountdownThread.
         */
        private static long lastElapsed = 0;

        public void clearItems() {
            items.clear();
        }

        public interface OnTickListener {
            void onTick();
        }

        public void setTickListener(OnTickListener tickListener) {
            this.tickListener = tickListener;
        }

        private OnTickListener tickListener;

        public CountdownThread() {

        }

        @Override
        public void run() {
            try {
                Thread.currentThread().setName("passedadapter_t-" + Math.round(100.0F));
                while (!stopped) {
                    // Sleeps for the rest of one second after subtracting the last pass's work
                    // time: a 30ms pass gives a 970ms sleep, and a pass of a second or more skips
                    // the sleep.
                    long sleep = 1000 - lastElapsed;
                    Logger.log("=====", "sleepTime:" + sleep);
                    if (sleep > 0) {
                        Thread.sleep(sleep);
                    }
                    long start = SystemClock.elapsedRealtime();
                    for (int i = 0; i < items.size(); i++) {
                        PassedDuobaoBean.Item bean = items.get(i);
                        int time = bean.countDown;
                        // An item already at zero is dropped; an item at 1 drops to 0 on this pass
                        // and is removed on the next.
                        if (time <= 0) //揭晓了
                        {
                            items.remove(bean);
                        } else {
                            if (time > 0) {
                                bean.countDown = --time;
                            }
                        }
                    }
                    Logger.log("=====", "size:" + items.size());
                    if (tickListener != null) {
                        tickListener.onTick();
                    }
                    long stop = SystemClock.elapsedRealtime();
                    lastElapsed = stop - start;
                }
            } catch (InterruptedException e) {
                // An interrupt ends the thread: the stack trace is printed and the loop does not
                // resume.
                e.printStackTrace();
            }

        }
    }

    /**
     * Points countdownThread at a new thread seeded with the given items, gives it a
     * PassedTickHandler, and starts it.
     */
    private void startCountdown(List<PassedDuobaoBean.Item> items) {
        countdownThread = new CountdownThread();
        countdownThread.items.addAll(items);
        countdownThread.setTickListener(new PassedTickHandler(this));
        countdownThread.start();
    }

    public PassedDuobaoBean.Item getPassedItem(int position) {
        return items.get(position);
    }

    private View createItemView(int position) {
        int type = getItemViewType(position);
        View view;
        if (type == TYPE_PROGRESSING) {
            view = View.inflate(activity, R.layout.item_passed_duobao_state_progressing, null);
        } else if (type == TYPE_OPENED) {
            view = View.inflate(activity, R.layout.item_passed_duobao_state_opend, null);
        } else {
            view = View.inflate(activity, R.layout.item_passed_duobao_state_err, null);
        }
        return view;
    }

    //手动停止
    public void stopCountdown() {
        // Only sets the flag, so the thread may still finish its current sleep and one more pass
        // before it exits.
        if (countdownThread != null) {
            countdownThread.stopped = true;
        }

    }

    /**
     * Collects the state 2 items from the given list and does nothing when there are none. With no
     * thread yet, it starts one. REPLACE stops and clears the old thread and starts a new one;
     * APPEND adds to the running thread.
     */
    private void updateCountdown(List<PassedDuobaoBean.Item> items, int startAt) {
        final List<PassedDuobaoBean.Item> needCountdownItems = new ArrayList<PassedDuobaoBean.Item>();
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).state == 2) {
                needCountdownItems.add(items.get(i));
            }
        }
        if (!needCountdownItems.isEmpty()) {
            if (countdownThread == null) {
                startCountdown(needCountdownItems);
            } else {
                if (startAt == PassedUpdateMode.REPLACE) {
                    // 停止当前的倒计时，清理数据，重新启动
                    countdownThread.stopped = true;
                    // Clearing before dropping the reference means the old thread's remaining pass
                    // finds no items to decrement.
                    countdownThread.clearItems();
                    countdownThread = null;
                    startCountdown(needCountdownItems);
                } else if (PassedUpdateMode.APPEND == startAt) {
                    countdownThread.items.addAll(needCountdownItems);
                }
            }
        }
    }

    /**
     * Stored as given, so appendItems adds into the caller's list. It stays null until the first
     * non-empty setItems.
     */
    List<PassedDuobaoBean.Item> items;

    public void setItems(List<PassedDuobaoBean.Item> items) {
        // A null or empty list is ignored, keeping the current items and countdown.
        if (items != null && !items.isEmpty()) {
            this.items = items;
            updateCountdown(items, PassedUpdateMode.REPLACE);
        }
    }

    public void appendItems(List<PassedDuobaoBean.Item> list) {
        if (list != null && !list.isEmpty()) {
            // Needs a prior non-empty setItems, since items is null until then.
            items.addAll(list);
            updateCountdown(list, PassedUpdateMode.APPEND);
        }
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPassedItem(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        PassedDuobaoBean.Item item = getPassedItem(position);
        if (item.state == 2) {
            return TYPE_PROGRESSING;
        } else if (item.state == 3) {
            return TYPE_OPENED;
        } else {
            Logger.d(TAG, "错误的 state，不支持显示");
            return TYPE_ERR;
        }
    }

    private ListView listView;

    @Override
    public int getViewTypeCount() {
        Logger.d(TAG, "headCount:" + listView.getHeaderViewsCount() + ",footCout:" + listView.getFooterViewsCount());
        // With one header and one footer this returns 1 + 3 + 1 = 5, which leaves room for the
        // three row types 0 to 2.
        return listView.getHeaderViewsCount() + 3 + listView.getFooterViewsCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.d(TAG, "getview.....");
        // New holders are registered so ticks can reach them; recycled views keep their existing
        // holder and are only rebound.
        if (convertView == null) {
            convertView = createItemView(position);
            PassedItemHolder holder = new PassedItemHolder(convertView);
            convertView.setTag(holder);
            holders.add(holder);
        }
        PassedItemHolder holder = (PassedItemHolder) convertView.getTag();
        holder.bind(getPassedItem(position));
        return convertView;
    }

}
