/*
 * Frame screen for the notice list, hosted in a NoticeFragment that createFragment builds and
 * keeps. The right title-bar button, labelled with share_praise, runs a NoticeLoadTask on the
 * TYPE_FIRST executor. showShareDialog shows a cancelable one-button dialog with the given text.
 * The screen reports that login is needed.
 */
package com.quatatec.finance.ui.discover.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.frame.BaseFrameActivity;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.dialog.CommonDialog.DialogBuilder;

public class NoticeActivity extends BaseFrameActivity {
	
	private NoticeFragment noticeFragment;
	String title;
	Handler handler = new Handler();


	/**
	 * Start intent.
	 * 
	 * @param ctx
	 *            the ctx
	 */
	public static void start(Context ctx) {
		Intent intent = new Intent(ctx, NoticeActivity.class);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The title and the right-hand button text are set once super.onCreate has built the
		// frame.
		setTitle(getResources().getString(R.string.notice_index));
		setTitleBarText(getResources().getString(R.string.share_praise));

	}

	@Override
	protected void onClickRightTitleBtn() {
		super.onClickRightTitleBtn();

		// Notices load on the same executor, TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST), that the news screen uses.
		TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new NoticeLoadTask(this));
	}

	/**
	 * Unlike the news screen, the dialog title reuses the share_praise string.
	 */
	void showShareDialog(String desc) {
		DialogBuilder dialog = new DialogBuilder();
		dialog.setCancelable(true).setTitle(getString(R.string.share_praise)).setBtn1(getString(R.string.common_kown)).setMsg(desc);
		dialog.show(this);
	}


	@Override
	public Fragment createFragment() {
		// The new fragment is also stored in noticeFragment, so the field holds the instance that
		// is currently shown.
		noticeFragment = new NoticeFragment();
		return noticeFragment;
	}

	@Override
	protected boolean isNeedLogin() {
		return true;
	}


}
