/*
 * Shows the user's paged list of award records and lets child screens update a single row when
 * they return. doRequest calls fetchPage, which asks DuobaoApi for one page of the "awards" type.
 * The reply comes back as a UserPrizeRecordResponseEvent on the main thread and is passed to the
 * base class list handling. The extractListData and handleListResponse overrides both read the
 * MyDuobaoRecord payload: the first sets the header text and currentTzdbId, the second loads the
 * rows into prizeAdapter. onActivityResult then changes awardsState on the row at the returned
 * position and redraws the list.
 */
package com.quatatec.finance.ui.tzdb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.DuobaoApi;
import com.quatatec.finance.core.api.model.ListResponeData;
import com.quatatec.finance.core.api.model.MyDuobaoRecord;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.SaveAdressBeanIn;
import com.quatatec.finance.core.extra.EventCallback;
import com.quatatec.finance.core.extra.event.MessageEvent;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNListFragment;
import com.quatatec.finance.ui.frame.FragmentPresenter;
import com.quatatec.finance.ui.duobao.adapter.PrizeRecordAdapter;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.widget.base.RippleAdapter;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 中奖记录
 */
public class UserPrizeRecordFragment extends XNListFragment {
	/**
	 * Created in onCreateContentView and wrapped in a RippleAdapter; onActivityResult later reads
	 * and rewrites its data list directly.
	 */
	PrizeRecordAdapter prizeAdapter;
	
	/**
	 * Null until the first response arrives; both extractListData and handleListResponse overwrite
	 * it from each payload.
	 */
	String currentTzdbId = null;
	/**
	 * Record type filter sent with every page request.
	 */
	private static final String AWARDS_TYPE = "awards";
	/**
	 * Rows requested per page.
	 */
	private static final int PAGE_SIZE = 10;
	
	/**
	 * Assigned in createHeaderView; extractListData dereferences it, so the header must be built
	 * before the first response is processed.
	 */
	private TextView headerText;
	
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateContentView(inflater, container, savedInstanceState);
		// Pull-to-refresh is switched on for this list.
		getBaseViewContainer().setPullRefreshEnabled(true);
		getBaseViewContainer().updatePullRefreshState();
		
		prizeAdapter = new PrizeRecordAdapter(this, mActivity);
		final RippleAdapter wrapper = new RippleAdapter(prizeAdapter);
		setAdapter(wrapper);
		
		// The 16dp size becomes the gap between rows, and the 10dp size becomes the left, top and
		// right list padding.
		final int padding = mActivity.getResources().getDimensionPixelSize(
				R.dimen.ui_16);
		final int padding_sides = mActivity.getResources().getDimensionPixelSize(
				R.dimen.ui_10);
		// A transparent divider makes the 16dp gap show the background instead of a line.
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		listView.setDividerHeight(padding);
		listView.setPadding(padding_sides, padding_sides, padding_sides, 0); // reset padding.
		
		listView.setOnItemClickListener(itemClickListener);
		
		// The empty view is a blank ViewStub, so the content is shown at once rather than waiting
		// for data.
		showContent();
		return view;
	}
	
	@Override
	public void onInit(View view) {
	}

	@Override
	public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType type, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Every content view type except contentBottomView gets a new header, so each such call
		// inflates another header and reassigns headerText.
		return type == IBaseViewCallback.ContentViewType.contentBottomView ? null : createHeaderView(inflater, container);
	}

	private View createHeaderView(LayoutInflater inflater, ViewGroup container) {
		// With a non-null container, inflate attaches the layout and returns the container, so the
		// lookup below searches the whole container.
		View view = inflater.inflate(R.layout.item_tzdb_header, container);
		
		headerText = (TextView)view.findViewById(R.id.tv_item_header);
		headerText.setOnClickListener(new HeaderClickListener(this));
		
		return view;
	}
	
	@Override
	protected void doRequest(int type, int pageIndex) {
		super.doRequest(type, pageIndex);
		// Content is only switched on while the adapter is empty, so rows already shown stay in
		// place during a reload.
		if (prizeAdapter.getCount() == 0) {
			showContent();
		}
		
		fetchPage(pageIndex);
	}
	
	/**
	 * 请求指定页的中奖记录
	 * @param pageIndex
	 */
	private void fetchPage(int pageIndex){
		// The reply is posted as a UserPrizeRecordResponseEvent, which
		// processUserPrizeRecordResponseEvent receives on the main thread.
		DuobaoApi.getMyDuobaoRecords(new EventCallback<>(new MessageEvent.UserPrizeRecordResponseEvent()),
				AWARDS_TYPE, pageIndex, PAGE_SIZE);
	}

	/**
	 * 返回获取中奖记录的数据
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void processUserPrizeRecordResponseEvent(MessageEvent.UserPrizeRecordResponseEvent event) {
		super.onListResponse(event);
	}

	@Override
	protected ListResponeData extractListData(Response response) {
		ListResponeData listResponeData = super.extractListData(response);
		
		// response.data must be a MyDuobaoRecord or the cast throws; a null or empty description
		// hides the header.
		String tzdbJoinDesc = ((MyDuobaoRecord)response.data).tzdbJoinDesc;
		currentTzdbId = ((MyDuobaoRecord)response.data).currentTzdbId;
		if(tzdbJoinDesc != null && !tzdbJoinDesc.equals("")){
			headerText.setVisibility(View.VISIBLE);
			headerText.setText(tzdbJoinDesc);
		}else{
			headerText.setVisibility(View.GONE);
		}
		
		return listResponeData;
	}
	
	@Override
	protected boolean handleListResponse(int fromType, String url,
			int state, Object responseObject, int code,
			Request request, Map<String, String> headerMap) {
		
			final Response action = (Response) responseObject;
			
			// currentTzdbId is refreshed again here from the same payload.
			currentTzdbId = ((MyDuobaoRecord) action.data).currentTzdbId;
			List list = ((MyDuobaoRecord) action.data).list;
			// A null or empty page returns early, so a refresh that brings no rows leaves the old
			// rows on screen.
			if (list == null || list.size() == 0) {
				return true;
			}

			// type 为 2 时追加数据，否则替换数据并回到顶部
	        if (fromType == 2) {
	            prizeAdapter.addMore(list);
	        } else {
	            prizeAdapter.setDataList(list);
	        }
	        // Runs after both the append and the replace path so the list redraws either way.
	        prizeAdapter.notifyDataSetChanged();
	        
	        if (fromType != 2) {
	            listView.setSelection(0); // scroll to top
	        }

	    // Every path returns true.
	    return true;
	}

	/**
	 * Failed requests are ignored here.
	 */
	@Override
	protected void onRequestFailed(int fromType, String url, int state,
			int code, Request request) {
		
	}
	
	/**
	 * Initialised with the fragment instance, so it already exists when onCreateContentView
	 * attaches it to the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new PrizeItemClickListener(this);

    public static final int REQUEST_CODE_CONFIRM = 100;
    public static final int REQUEST_CODE_GIVE_UP = 101;
    public static final int REQUEST_CODE_ADDRESS = 200;
    /**
     * Default for the position extra when the result Intent does not carry one.
     */
    public static final int INVALID_POSITION = -1;
    
    public static final String EXTRA_POSITION = "position";
	

	@Override
	public View createEmptyView(ViewGroup container) {
		// An empty ViewStub takes up no space and draws nothing, so an empty list shows no
		// placeholder.
		return new ViewStub(getActivity()); // no-op.
	}

	@Override
	public FragmentPresenter createFrame() {
		return new RetryFrameCallback(this);
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned position indexes prizeAdapter's data. REQUEST_CODE_CONFIRM sets state 4,
        // and REQUEST_CODE_ADDRESS sets state 7 and builds the address text. For that text, name
        // and mobile each end with "\r", while province, city, area and street are joined with no
        // separator. Each part goes through nullToEmpty first.
        if (resultCode == Activity.RESULT_OK) {
            int position = data.getIntExtra(EXTRA_POSITION, INVALID_POSITION);
            List<MyDuobaoRecord.DuobaoRecord> duobaoList = prizeAdapter.getDatas();
            MyDuobaoRecord.DuobaoRecord duobao = duobaoList.get(position);
            if (requestCode == REQUEST_CODE_CONFIRM) {
                duobao.awardsState = 4;
            } else if (requestCode == REQUEST_CODE_ADDRESS && data != null) {
                SaveAdressBeanIn address = (SaveAdressBeanIn) data
                        .getSerializableExtra(SaveAdressBeanIn.class.getName());
                duobao.awardsState = 7;
                duobao.address = StringUtils.nullToEmpty(address.realName) + "\r"
                        + StringUtils.nullToEmpty(address.mobile) + "\r"
                        + StringUtils.nullToEmpty(address.provinceName)
                        + StringUtils.nullToEmpty(address.cityName)
                        + StringUtils.nullToEmpty(address.areaName)
                        + StringUtils.nullToEmpty(address.address);
            }
            // Removing and re-inserting at the same index keeps the row order; setDataList and
            // notifyDataSetChanged then redraw the list.
            duobaoList.remove(position);
            duobaoList.add(position, duobao);
            prizeAdapter.setDataList(duobaoList);
            prizeAdapter.notifyDataSetChanged();
        } else if (resultCode == REQUEST_CODE_GIVE_UP) {
            int position = data.getIntExtra(EXTRA_POSITION, INVALID_POSITION);
            List<MyDuobaoRecord.DuobaoRecord> duobaoList = prizeAdapter.getDatas();
            MyDuobaoRecord.DuobaoRecord duobao = duobaoList.get(position);
            duobao.awardsState = 8;

            duobaoList.remove(position);
            duobaoList.add(position, duobao);
            prizeAdapter.setDataList(duobaoList);
            prizeAdapter.notifyDataSetChanged();
        }
    }
}
