/*
 * Binds one row of the won-prize list. convert casts the item to a prize record, and bindView
 * fills the image, title, totals, winning number, join count and times. The record's awardsState
 * then decides which of the express button, the publish button and the showcase block are shown,
 * and with what text and enabled state. Finally three click listeners are attached to the row.
 * Each holds the record's values and this adapter, and reads the context and the hosting fragment
 * from the adapter when it opens a screen.
 */
package com.quatatec.finance.ui.duobao.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.MyDuobaoBean.Item;
import com.quatatec.finance.core.api.model.MyDuobaoRecord.DuobaoRecord;
import com.quatatec.finance.widget.CommonAdapter;
import com.quatatec.finance.widget.ViewHolder;

import java.util.ArrayList;

public class PrizeRecordAdapter extends CommonAdapter {
	/**
	 * Shared by every row: images are cached in memory and on disk, and an empty URI or a failed
	 * load shows the default item image.
	 */
	private static DisplayImageOptions DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.goldshome_item_img).showImageOnFail(R.drawable.goldshome_item_img).cacheOnDisk(true)
			.build();
	
	/**
	 * Hosting fragment, read by the express and publish listeners when they launch screens for
	 * result.
	 */
	Fragment fragment;
	
	//1,申请中，2，申请货物成功,3,等待晒单，4晒单后主动发起验证 5,验证成功6,验证失败 7.中奖用户领取 8,晒单超时
	public static final int STATE_ADDRESS_PENDING = 1;//申请地址中
	public static final int STATE_SHIPPED = 2;//已经申请货物
	private static final int STATE_SHAIDAN_READY = 3;//等待晒单
	public static final int STATE_SHAIDAN_VERIFYING = 4;//晒单进行中
	private static final int STATE_SHAIDAN_PASSED = 5;//晒单验证成功
	private static final int STATE_SHAIDAN_FAILED = 6;//晒单验证失败
	public static final int STATE_RECEIVED = 7;//中奖用户领区
	public static final int STATE_SHAIDAN_TIMEOUT = 8;//晒单超时
	
	public PrizeRecordAdapter(Fragment fragment,Context context) {
		super(context, R.layout.item_prize_record);
		this.fragment = fragment;
	}
	
	/**
	 * Each bind attaches a new listener, replacing the one left from the row's previous record, so
	 * a click always acts on the values of the record currently shown.
	 */
	private void bindExpressClick(final Button view,final int awardsState,final boolean ifDefaultAddress,
			final String address,final String company,final String emsNumber,
			final String tzdbId,final int position) {
		view.setOnClickListener(new ExpressClickListener(this, awardsState, tzdbId, position, address, company, emsNumber));
	}
	
	/**
	 * Captures what the share-order screen needs, plus the state that makes the listener open the
	 * index screen instead.
	 */
	private void bindPublishClick(final Button view,final int awardsState,final int position, 
			final String tzdbId,final String imageUrl,final String terms,
			final String awardName,final long totalNums,final String awardsDate,final int maxPoints) {
		view.setOnClickListener(new PublishClickListener(this, awardsState, position, tzdbId, imageUrl, terms, awardName, totalNums,
				awardsDate, maxPoints));
	}
	
	/**
	 * Passes the winner numbers list itself to the listener, which puts it into the detail
	 * screen's argument bean.
	 */
	private void bindDetailClick(final TextView view, final String terms, final String awardName,final String joinNum,
			final ArrayList<Item> winnerNumbers,final String awardsUserName) {
		view.setOnClickListener(new DetailClickListener(this, terms, awardName, joinNum, winnerNumbers, awardsUserName));
	}
	
	/**更新发布按钮的状态*/
    private void setButtonState(Button view, boolean shaidanable, boolean enable, String title) {
    	view.setVisibility(shaidanable ? View.VISIBLE : View.GONE);
        if (shaidanable) {
	    	view.setEnabled(enable);
	    	view.setText(title);
        }
    }

	/**
	 * Fills every view of one row from record. position is only forwarded to the listeners, which
	 * pass it on when launching screens for result.
	 */
	protected void bindView(ViewHolder holder, DuobaoRecord record, final int position) {
		ImageView image = holder.getView(R.id.item_image);
		ImageLoader.getInstance().displayImage(record.imageUrl, image, DISPLAY_OPTIONS);
        TextView title = holder.getView(R.id.item_name);
        // The title is built as "<terms>期-<awardName>". Terms "12" with award "Phone" gives
        // "12期-Phone"; empty terms give the award name alone; an empty award name gives "12期".
        String terms = TextUtils.isEmpty(record.terms)?"":(record.terms + "期");
        String awardName = TextUtils.isEmpty(record.terms)?record.awardName:(TextUtils.isEmpty(record.awardName)?"":"-"+record.awardName);
        title.setText(terms+awardName);
		TextView totalNum = holder.getView(R.id.item_total_num);
		// totalNums is converted to text before it goes into the format string resource.
		totalNum.setText(mContext.getResources().getString(R.string.treasure_item_total_num,String.valueOf(record.totalNums)));

        TextView finishTime = holder.getView(R.id.tv_finish_time);
        finishTime.setText(mContext.getResources().getString(R.string.treasure_item_finish_time,record.awardsDate));
        
		bindDetailClick((TextView) holder.getView(R.id.item_click_ticket),record.terms, record.awardName, record.winnerJoinNums,
				record.winnerNumbers, record.awardsUserName);
        
        /*************中奖结果start*************/
        TextView prizeNumber = holder.getView(R.id.tv_prize_number);
        // The resource text is parsed with Html.fromHtml, so markup in these strings is rendered
        // rather than shown as text.
        prizeNumber.setText(Html.fromHtml(mContext.getResources().getString(R.string.prize_item_awards_number,record.awardsNumber)));
        TextView ownerInvestNum = holder.getView(R.id.tv_invest_num);
        ownerInvestNum.setText(Html.fromHtml(mContext.getResources().getString(R.string.prize_item_invest_num,record.winnerJoinNums)));
        TextView tvInvestTime = holder.getView(R.id.tv_invest_time);
        tvInvestTime.setText(mContext.getResources().getString(R.string.treasure_item_invest_time,record.investDate));
        // 右侧的晒单相关按钮
        TextView expressState = holder.getView(R.id.tv_express_state);
        RelativeLayout rlShaidan = holder.getView(R.id.rl_shaidan);
        Button showExpressInfo = holder.getView(R.id.item_express_info);
        Button publishPrizeButton = holder.getView(R.id.publish_prize_button);
        TextView publishPrizeInfo = holder.getView(R.id.publish_prize_info);
        // 所有可能出现的晒单相关内容一一显示
        int awardsState = record.awardsState;
        
        // Each branch sets the visibility of the relevant buttons and of the showcase block
        // explicitly. States 1 to 8 each reach one branch; any other value runs none, and this
        // block then changes nothing.
        if (awardsState == STATE_ADDRESS_PENDING) {//申请货物
        	showExpressInfo.setVisibility(View.VISIBLE);
        	showExpressInfo.setText(mContext.getResources().getString(R.string.treasure_item_express_state_info1));
        	rlShaidan.setVisibility(View.GONE);
        	expressState.setText(mContext.getResources().getString(R.string.treasure_item_express_state1));
        } else if (awardsState == STATE_SHIPPED || awardsState == STATE_RECEIVED) {//已申请货物
        	showExpressInfo.setVisibility(View.VISIBLE);
        	showExpressInfo.setText(mContext.getResources().getString(R.string.treasure_item_express_state_info2));
        	rlShaidan.setVisibility(View.GONE);
        	expressState.setText(mContext.getResources().getString(R.string.treasure_item_express_state2));
        } else if (awardsState == STATE_SHAIDAN_READY) {//等待晒单
        	publishPrizeButton.setText(mContext.getResources().getString(R.string.treasure_shaidan_index));
        	publishPrizeButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shaidan_selector));
        	publishPrizeButton.setEnabled(true);
    		publishPrizeButton.setVisibility(View.VISIBLE);
    		showExpressInfo.setVisibility(View.INVISIBLE);
    		rlShaidan.setVisibility(View.VISIBLE);
    		expressState.setText(mContext.getResources().getString(R.string.treasure_item_express_state3));
    		publishPrizeInfo.setText(Html.fromHtml(mContext.getResources().getString(R.string.treasure_item_express_shaidan_verify,
        			record.maxPoints)));
        } else if (awardsState == STATE_SHAIDAN_VERIFYING) {//晒单进行中
        	publishPrizeButton.setText(mContext.getResources().getString(R.string.treasure_item_shaidan_verfying));
        	publishPrizeButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.button_gray_unable));
        	publishPrizeButton.setEnabled(false);
        	publishPrizeButton.setVisibility(View.VISIBLE);
        	showExpressInfo.setVisibility(View.INVISIBLE);
    		publishPrizeInfo.setText(Html.fromHtml(mContext.getResources().getString(R.string.treasure_item_express_shaidan_verifying
        			)));
        	rlShaidan.setVisibility(View.VISIBLE);
        	expressState.setText(mContext.getResources().getString(R.string.treasure_item_express_state3));
        } else if (awardsState == STATE_SHAIDAN_PASSED) {//晒单验证成功
        	publishPrizeButton.setText(mContext.getResources().getString(R.string.go_to_see));
        	publishPrizeButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_shaidan_selector));
        	publishPrizeButton.setEnabled(true);
        	publishPrizeButton.setVisibility(View.VISIBLE);
        	showExpressInfo.setVisibility(View.INVISIBLE);
        	rlShaidan.setVisibility(View.VISIBLE);
    		publishPrizeInfo.setText(Html.fromHtml(mContext.getResources().getString(R.string.treasure_item_express_shaidan_verify_success,
    				record.sendPoints)));
    		expressState.setText(mContext.getResources().getString(R.string.treasure_item_express_state3));
        } else if (awardsState == STATE_SHAIDAN_FAILED) {//晒单验证失败
        	publishPrizeButton.setVisibility(View.GONE);
        	showExpressInfo.setVisibility(View.INVISIBLE);
        	rlShaidan.setVisibility(View.VISIBLE);
    		publishPrizeInfo.setText(Html.fromHtml(mContext.getResources().getString(R.string.treasure_item_express_shaidan_verify_err
        			)));
    		expressState.setText(mContext.getResources().getString(R.string.treasure_item_express_state3));
        } else if (awardsState == STATE_SHAIDAN_TIMEOUT) {//晒单超时
        	publishPrizeButton.setText(mContext.getResources().getString(R.string.treasure_item_shaidan_timeout));
        	publishPrizeButton.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.button_gray_unable));
        	publishPrizeButton.setEnabled(false);
        	publishPrizeButton.setVisibility(View.VISIBLE);
        	showExpressInfo.setVisibility(View.INVISIBLE);
    		publishPrizeInfo.setText(Html.fromHtml(mContext.getResources().getString(R.string.treasure_item_express_shaidan_verify,
        			record.maxPoints)));
        	rlShaidan.setVisibility(View.VISIBLE);
        	expressState.setText(mContext.getResources().getString(R.string.treasure_item_express_state3));
        }
        /*************中奖结果end*************/
        bindExpressClick(showExpressInfo,awardsState,record.ifDefaultAdress,
				record.address, record.company, record.emsNumber,record.tzdbId, position);
        // Both the express and the publish listener are attached in every state, and each one
        // checks the state itself when clicked.
        bindPublishClick(publishPrizeButton,awardsState,position,record.tzdbId,record.imageUrl,
        		record.terms,record.awardName,record.totalNums,record.awardsDate,record.maxPoints);
	}

	@Override
	protected void convert(ViewHolder helper, Object item, int position) {
		// The cast requires every item in the list to be a prize record; any other type throws
		// ClassCastException.
		bindView(helper, (DuobaoRecord)item, position);
	}
}
