package com.quatatec.finance.ui.discover.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.dialog.CommonDialog.DialogBuilder;

/**
 * Hosts a NewsFragment as its single fragment; loading starts in onLoadData rather than onCreate,
 * and sharing is switched off for this screen.
 */
public class NewsActivity extends BaseFrameActivity {

	private NewsFragment newsFragment;
	String title;
	Handler handler = new Handler();



	/**
	 * 开始NewsActivity activity.
	 * 
	 * @param ctx
	 *            the ctx
	 */
	public static void start(Context ctx) {
		Intent intent = new Intent(ctx, NewsActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ButterKnife.bind(this);
		// Title and right-hand text are set after ButterKnife.bind, so bound views already exist
		// when the title bar is touched.
		setTitle(getResources().getString(R.string.news_index));
		setTitleBarText(getResources().getString(R.string.share_praise));
	}

	@Override
	protected void onClickRightTitleBtn() {
		super.onClickRightTitleBtn();

		// The load runs on the executor returned by TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST); NewsLoadTask receives this
		// activity as its argument.
		TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new NewsLoadTask(this));
	}

	void showShareDialog(String desc) {
		DialogBuilder dialog = new DialogBuilder();
		dialog.setCancelable(true)
				.setTitle(getString(R.string.share_newstitle_tip))
				.setBtn1(getString(R.string.common_kown))
				.setMsg(desc);
		dialog.show(this);
	}



	@Override
	public Fragment createFragment() {
		// The created fragment is kept in a field so the activity can still reach it after handing
		// it to the frame.
		newsFragment = new NewsFragment();
		return newsFragment;
	}

    @Override
    protected boolean isNeedLogin() {
        return false;
    }


}
