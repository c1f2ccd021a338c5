/*
 * Shows one news article in the web screen and lets the reader share it. start packs the article's
 * url, id, image and title into the intent together with the login parameters, and onCreate reads
 * the id and image back. A tap on one of three share views opens
 * ShareDialogActivity.startShareFull with a numeric share type taken from the tapped view's id.
 * The "more" view opens startShareWithId in plain mode with a fixed list of eight share targets.
 */
package com.quatatec.finance.ui.discover.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.other.share.ShareDialogActivity;
import com.quatatec.finance.ui.other.share.ShareHelper;

public class NewsInfoActivity extends WebActivity {

	/**
	 * These keys must match between start, which writes the extras, and onCreate, which reads
	 * them.
	 */
	private static final String IMAGE_KEY ="IMAGE";
	private static final String ID_KEY = "ID";
	private static final String TITLE_KEY ="title";
	private static final String URL_KEY = "url";

	private int newsId;

	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An intent without the id extra leaves newsId at -1, and that value is still passed on to
		// both share calls.
		newsId = getIntent().getIntExtra(ID_KEY, -1);
		imageUrl = getIntent().getStringExtra(IMAGE_KEY);
		// Binding follows super.onCreate so the share views exist when the click handlers are
		// attached.
		ButterKnife.bind(this);
	}

	/**
	 * 开始NewsInfoActivity activity.
	 * 
	 * @param fragment
	 *            the fragment
	 * @param image
	 *            the image
	 * @param titleName
	 *            the title name
	 * @param contentUrl
	 *            the content url
	 * @param newsId
	 *            the news id
	 */
	public static void start(Fragment fragment,String image, String titleName, String contentUrl,int newsId) {
		Intent intent = new Intent(fragment.getActivity(), NewsInfoActivity.class);
		intent.putExtra(URL_KEY, contentUrl);
		intent.putExtra(ID_KEY, newsId);
		intent.putExtra(IMAGE_KEY, image);
		intent.putExtra(TITLE_KEY, titleName);
		putLoginParams(intent);
		fragment.startActivity(intent);
	}

	/**
	 * Any layout id the superclass asks for is swapped for activity_newsinfo, which is the layout
	 * that holds the share views.
	 */
	@Override
	public void setContentView(int layoutResId) {
		super.setContentView(R.layout.activity_newsinfo);
	}

	/**
	 * Maps the tapped view to a share type: weixin_friend gives 5, weixin 4, weibo_sina 0, and any
	 * other view -1.
	 */
	private int getShareType(View v){
		int shareType;
		switch (v.getId()) {
		case R.id.weixin_friend:
			shareType = 5;
			break;

		case R.id.weixin:
			shareType = 4;
			break;
		case R.id.weibo_sina:
			shareType = 0;
			break;
		
		default:
			shareType = -1;
			break;
		}
		return shareType;
	}

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @OnClick({R.id.weixin,R.id.weixin_friend, R.id.weibo_sina})
	protected void onclickOneShare(View v) {
		ShareDialogActivity.startShareFull(NewsInfoActivity.this, getShareType(v),
				newsId, imageUrl, getTitleText(), getResources().getString(R.string.news_share_content),getResources().getString(R.string.share_dialog_tip) , null,
				1, null);
	}
	
	@OnClick(R.id.more)
	protected void onclickMoreShare(){
		ShareDialogActivity.startShareWithId(this, newsId, imageUrl, getTitleText(), getResources().getString(R.string.news_share_content),getResources().getString(R.string.share_dialog_tip),  ShareHelper.MODE_PLAIN, new int[] {ShareHelper.ShareType.wechat, ShareHelper.ShareType.wechatMoments, ShareHelper.ShareType.qq, ShareHelper.ShareType.sinaWeibo, ShareHelper.ShareType.qzone, ShareHelper.ShareType.email, ShareHelper.ShareType.sms, ShareHelper.ShareType.copy});
	}

}
