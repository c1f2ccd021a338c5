/*
 * Activity that looks like a dialog, built from the Builder the subclass returns from getBuilder.
 * The view callback inflates common_dialog, finds its parts and calls initDialogView, which sets
 * the width, fills the title, buttons and content (custom view, selectable list or message) and
 * calls the show listener. Back presses, key events and a finishing destroy are passed on to the
 * builder's cancel, key and dismiss listeners, using a DialogInterface whose cancel and dismiss
 * finish the activity.
 */
package com.quatatec.finance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;
import com.quatatec.finance.ui.AbstractViewCallback;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;

import java.util.List;

public abstract class DialogActivity extends BaseActivity {
	public static final int BUTTON_LEFT_ID = R.id.btn_left;
	public static final int BUTTON_RIGHT_ID = R.id.btn_right;
	public static final int NORMAL_MESSAGE_ID = R.id.dialog_message;

	/**
	 * title
	 */
	TextView titleView;
	/**
	 * 左右button分割线
	 */
	View btnDivider;
	/**
	 *  左边的 btn
	 */
	TextView leftBtn;
	/**
	 *  右边的 btn
	 */
	TextView rightBtn;
	View mBtnLine;
	LinearLayout panelLayout;
	View mRootView;

	/**
	 * A list with more items than this gets a fixed height of about this many rows and scrolls.
	 */
	private static final int MAX_SIZE = 5;

	/**
	 * Handed to the builder's cancel, dismiss, show and key listeners in place of a dialog;
	 * cancelling or dismissing it closes this activity.
	 */
	private final DialogInterface dialogInterface = new DialogInterface() {
		@Override
		public void cancel() {
			finish();
		}

		@Override
		public void dismiss() {
			finish();
		}
	};

	private IBaseViewCallback mBaseViewCallback = new AbstractViewCallback() {
		@Override
		public View onCreateTitle(ViewGroup parent) {
			// An empty ViewStub takes the place of the title area, so the dialog shows no title
			// bar.
			return new ViewStub(DialogActivity.this);
		}

		@Override
		public View onCreateContentView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			return inflater.inflate(R.layout.common_dialog, container);
		}

		@Override
		public void onInit(View view) {
			mRootView = view.findViewById(R.id.dialog_root);
			titleView = (TextView) view.findViewById(R.id.dialog_title);
			btnDivider = view.findViewById(R.id.img_btn_divider);
			leftBtn = (TextView) view.findViewById(R.id.btn_left);
			rightBtn = (TextView) view.findViewById(R.id.btn_right);
			mBtnLine = view.findViewById(R.id.bottom_divide_line);
			panelLayout = (LinearLayout) view.findViewById(R.id.linear_dialog_panel);
			// The view fields must be assigned first, because initDialogView reads them.
			initDialogView();
		}
	};

	private View createDefContentView(DialogActivity.Builder builder) {
		LayoutInflater inflater = getLayoutInflater();
		View customView = inflater.inflate(R.layout.dialog_custom_view, null);
		TextView messageView = (TextView) customView.findViewById(NORMAL_MESSAGE_ID);
		messageView.setGravity(builder.msgGravity);
		// The message is shown only when non-empty and is read as HTML, so markup in it is
		// rendered.
		if (!TextUtils.isEmpty(builder.msg)){
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(builder.msg == null ? "" : Html.fromHtml(builder.msg));
		}
        return customView;
	}

	private View createListContentView(Context context, DialogActivity.Builder builder){
        ListView listView = (ListView)getLayoutInflater().inflate(R.layout.dialog_list_view, null);
        List<DialogListItem> items = builder.items;
		// The adapter serves both as item source and as item click listener.
		DialogListAdapter adapter = new DialogListAdapter(context, items, builder.defSelect);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		// Only an index of 5 or more is scrolled to, since smaller indexes sit in the first
		// visible rows.
		if (builder.defSelect >= 5) {
			listView.setSelection(builder.defSelect);
		}
		if (items.size() > MAX_SIZE) {
			float  scale = context.getResources().getDisplayMetrics().density;
			View itemView = adapter.getView(0, null, null);
			// Measuring with 0, 0 (an unspecified size) gives the first row's natural height,
			// which stands for every row.
			itemView.measure(0, 0);
			// Works out to 5 row heights plus 10 dp. Example: density 2 and rows of 96 px give 10
			// + (480 + 10) = 500 px.
			int height = (int)(scale * MAX_SIZE + (MAX_SIZE * itemView.getMeasuredHeight() + MAX_SIZE * scale));
			LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			listView.setLayoutParams(params);
		}
		DialogListAdapter.OnSelectChangeListener listener = builder.onSelectChangeListener;
		if (listener == null) {
			// Without a caller listener, picking an item just closes the activity.
			listener = new DialogListAdapter.OnSelectChangeListener() {
				@Override
				public void onSelectChange(Dialog dialog, int position) {
					DialogActivity.this.finish();
				}
			};
		}
		adapter.setOnSelectChangeListener(listener);
        return  listView;
	}

	/***
	 * 构造dialog view 对象
	 *
	 */
	final void initDialogView() {
		// Runs before the builder is read, and needs mRootView, which onInit sets first.
		initDialogWidth();
		// Kept in a field so the key, back and destroy handlers can reach it; they test for null
		// because it is unset before onInit.
		builder = getBuilder();
		if (builder != null) {
			initDialogView(builder);
			if (builder.onShowListener != null) {
				// The show listener is called while the views are being set up, not after the
				// window appears.
				builder.onShowListener.onShow(dialogInterface);
			}
		}
	}

	Builder builder;

	private void initDialogView(DialogActivity.Builder builder) {
		if (builder == null) {
		    return;
        }
		// One adapter serves both buttons; the clicked view's tag carries btnId1 or btnId2, so the
		// caller tells them apart with v.getTag().
		OnClickListenerAdapter clickListenerAdapter = new OnClickListenerAdapter(builder.clickListener, builder.isAutoDismiss);
		View contentView = null;
		if (!TextUtils.isEmpty(builder.title)) {
			titleView.setSingleLine(builder.isTitleTextSingleLine);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(builder.title);
		}
		// The divider between the buttons shows only when both buttons have text.
		if (!TextUtils.isEmpty(builder.btn1) && !TextUtils.isEmpty(builder.btn2)) {
			btnDivider.setVisibility(View.VISIBLE);
		} else {
			btnDivider.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(builder.btn1)) {
			leftBtn.setTag(builder.btnId1);
			leftBtn.setText(builder.btn1);
			leftBtn.setOnClickListener(clickListenerAdapter);
			leftBtn.setVisibility(View.VISIBLE);
		} else {
			leftBtn.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(builder.btn2)) {
			rightBtn.setTag(builder.btnId2);
			rightBtn.setText(builder.btn2);
			rightBtn.setOnClickListener(clickListenerAdapter);
			rightBtn.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.GONE);
		}
		// The bottom line is hidden only when there are no buttons.
		if (TextUtils.isEmpty(builder.btn1) && TextUtils.isEmpty(builder.btn2)) {
			mBtnLine.setVisibility(View.GONE);
		}
		// A custom content view wins, then a non-empty item list, then the message view.
		contentView = builder.contentView;
		if (contentView == null) {
			if (builder.items != null && !builder.items.isEmpty()) {
				contentView = createListContentView(this, builder);
			} else {
				contentView = createDefContentView(builder);
			}
		}
		panelLayout.addView(contentView);
	}

	private void initDialogWidth() {
		ViewGroup.LayoutParams params = mRootView.getLayoutParams();
		// Integer math gives eight ninths of the screen width, e.g. 1080 px becomes 960 px.
		params.width = getResources().getDisplayMetrics().widthPixels * 8 / 9;
		mRootView.setLayoutParams(params);
	}

	@NBSInstrumented
	class OnClickListenerAdapter implements View.OnClickListener{
		private View.OnClickListener listener;
		boolean isAutoDismiss;
		public OnClickListenerAdapter(View.OnClickListener listener, boolean isAutoDismiss) {
			this.listener = listener;
			this.isAutoDismiss = isAutoDismiss;
		}

		@Override
		public void onClick(final View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// The caller's listener runs only for views with an Integer tag, which initDialogView
			// sets on both buttons; auto-dismiss closes the activity even with no listener.
			if (null != v && v.getTag() instanceof Integer && listener != null) {
				listener.onClick(v);
			}
			if (isAutoDismiss) {
				finish();
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

    protected boolean isNeedLogin() {
        return false;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requested before super.onCreate so it comes before any content; Android rejects a
		// feature request once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The window fills the screen; the visible dialog width comes from initDialogWidth.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// As in a dialog, a key the caller's listener handles goes no further.
		if (builder != null && builder.onKeyListener != null
				&& builder.onKeyListener.onKey(dialogInterface, event.getKeyCode(), event)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		if (builder != null && builder.cancelListener != null) {
			// The cancel listener runs before super.onBackPressed, which finishes the activity.
			builder.cancelListener.onCancel(dialogInterface);
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a real close dismisses; a destroy for recreation does not.
		if (isFinishing() && builder != null && builder.dismissListener != null) {
			builder.dismissListener.onDismiss(dialogInterface);
		}
	}

	/**
	 * 返回 IBaseViewCallback对象
	 */
	public IBaseViewCallback createBaseViewCallback() {
		return mBaseViewCallback;
	}

	/**
	 * 返回 DialogActivity.Builder对象
	 */
	public abstract DialogActivity.Builder getBuilder();

    protected View getRootView() {
        return mRootView;
    }
	@Override
	protected View createTitleBar() {
		return null;
	}


	/**
	 * Adds the listeners that DialogActivity forwards its button, list, show, key, back and
	 * destroy events to.
	 */
	public static class Builder extends DialogBaseBuilder<Builder> {
		private View.OnClickListener clickListener;//点击事件
		private DialogInterface.OnCancelListener cancelListener;//取消事件
		private DialogInterface.OnDismissListener dismissListener;//消失事件
		private DialogInterface.OnShowListener onShowListener;//show事件
		private DialogInterface.OnKeyListener onKeyListener;//单击key事件
		private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
		private DialogListAdapter.OnSelectChangeListener onSelectChangeListener;

		/**
		 * 取消事件
		 *
		 */
		public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
			this.cancelListener = cancelListener;
			return this;
		}

		public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
			this.onCheckedChangeListener = listener;
			return this;
		}

		public Builder setOnClickListener(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
			return this;
		}

		public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
			this.dismissListener = dismissListener;
			return this;
		}

		/**
		 * @param keyListener 单击key事件监听器
		 */
		public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
			this.onKeyListener = keyListener;
			return this;
		}

		public Builder setOnSelectChangeListener(DialogListAdapter.OnSelectChangeListener listener) {
			this.onSelectChangeListener = listener;
			return this;
		}

		/**
		 * 设置show事件监听器
		 */
		public Builder setOnShowListener(DialogInterface.OnShowListener onShowListener) {
			this.onShowListener = onShowListener;
			return this;
		}
	}
}
