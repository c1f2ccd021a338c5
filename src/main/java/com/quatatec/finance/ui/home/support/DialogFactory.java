/*
 * Builds list views for dialogs and shows dialogs described by a DialogOptions builder.
 * createListView inflates a divider-less list with a header and caps its height at five rows when
 * more items are expected. createDialog copies the options into a DialogHelper.Builder and either
 * fills a custom layout's title and message views or hands title and message to the builder. It
 * adds buttons with ids 1 and 2 for non-empty labels and shows the dialog through DialogHelper.
 * Presses come back through DialogButtonClickListener, which reads the listeners from the same
 * options object.
 */
package com.quatatec.finance.ui.home.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quatatec.finance.fund.R;
import com.quatatec.finance.utils.callback.Action;
import com.quatatec.finance.widget.dialog.DialogHelper;
import com.quatatec.finance.widget.dialog.DialogListItem;

import java.util.List;

/**
 * Builds dialogs and list views shown in dialogs.
 */
public class DialogFactory {

    /**
     * These must match the which values that DialogButtonClickListener compares against.
     */
    private static final int BUTTON_ONE_ID = 1;
    private static final int BUTTON_TWO_ID = 2;

    private static final int MAX_VISIBLE_ITEMS = 5;

    /**
     * count is passed in by the caller rather than read from the adapter. Above MAX_VISIBLE_ITEMS,
     * the first row's height stands for every row's height.
     */
    public static View createListView(Context context, BaseAdapter adapter, final int count, final int headerId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListView dialogList = (ListView) inflater.inflate(com.quatatec.finance.core.R.layout.dialog_list_view, null);
        View header = inflater.inflate(headerId, null);
        // The header is added before setAdapter, the order older platform versions require.
        dialogList.addHeaderView(header);
        dialogList.setAdapter(adapter);
        dialogList.setDivider(null);
        dialogList.setDividerHeight(0);
        if (count > MAX_VISIBLE_ITEMS) {
            float density = context.getResources().getDisplayMetrics().density;
            // A fresh, unattached first row is built and measured with zero specs, which are
            // unspecified on both axes, to get its natural height.
            View firstItem = adapter.getView(0, null, null);
            firstItem.measure(0, 0);
            // The height is five rows plus two 5dp allowances in pixels: 48 px rows at density 2
            // give 48 * 5 + 10 + 10 = 260 px.
            int height = (int) (firstItem.getMeasuredHeight() * MAX_VISIBLE_ITEMS + density * 5 + (density * 5));

            // MATCH_PARENT width; the header's height is not included in the cap.
            dialogList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        return dialogList;
    }

    /**
     * options.activity is passed to DialogHelper.showDialog and, when a layout id is set, also
     * used to inflate the layout.
     */
    @NonNull
    public static Dialog createDialog(DialogOptions options) {
        DialogHelper.Builder builder = new DialogHelper.Builder();


        // Items and contentView are set before the layout branch, and a custom layout then
        // replaces the content view chosen here.
        builder.setCancelable(options.cancelable)
                .setDialogListItems(options.items, options.checkedIndex)
                .setContentView(options.contentView)
                .setAutoDismiss(true)
                .setOnClickListener(new DialogButtonClickListener(options));
        // A non-zero layoutId selects a custom layout. Title and message go into its dialog_title
        // and dialog_msg views, and msgGravity is not applied.
        if (options.layoutId != 0) {
            final LayoutInflater inflater = options.activity.getLayoutInflater();
            final View dialogView = inflater.inflate(options.layoutId, null);
            if (dialogView != null) {
                if (!TextUtils.isEmpty(options.title)) {
                    TextView mTitleView = (TextView) dialogView.findViewById(R.id.dialog_title);
                    mTitleView.setText(options.title);
                }

                if (!TextUtils.isEmpty(options.message)) {
                    TextView mMessageView = (TextView) dialogView.findViewById(R.id.dialog_msg);
                    mMessageView.setText(options.message);
                }

                builder.setContentView(dialogView);
            }


        } else {

            //msg
            if (!TextUtils.isEmpty(options.message)) {
                // Gravity is applied only when there is a message to align.
                builder.setMsg(options.message);
                builder.setMsgGravity(options.msgGravity);
            }
            //title
            if (!TextUtils.isEmpty(options.title)) {
                builder.setTitle(options.title);
            }
        }


        //button1
        if (!TextUtils.isEmpty(options.button1Text)) {
            builder.setBtnId1(BUTTON_ONE_ID);
            builder.setBtn1(options.button1Text);
        }
        //button2
        if (!TextUtils.isEmpty(options.button2Text)) {
            builder.setBtnId2(BUTTON_TWO_ID);
            builder.setBtn2(options.button2Text);
        }

        return DialogHelper.showDialog(options.activity, builder);
    }

    /**
     * Fluent option holder whose setters return this so calls chain. The defaults are cancelable,
     * a left-aligned message and layoutId 0, meaning no custom layout.
     */
    public static class DialogOptions {

        private String message;
        private String title;
        private String button1Text;
        private String button2Text;
        private boolean cancelable = true;
        /**
         * Package-private so DialogButtonClickListener can read them; with null, a press on that
         * button runs no callback.
         */
        Action listener1;
        Action listener2;
        private int layoutId;
        private Activity activity;
        private View contentView;
        private List<DialogListItem> items;
        private int checkedIndex;
        private int msgGravity = Gravity.LEFT;


        public DialogOptions setMsgGravity(int msgGravity) {
            this.msgGravity = msgGravity;
            return this;
        }

        public DialogOptions setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public DialogOptions setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public DialogOptions setListener1(Action listener1) {
            this.listener1 = listener1;
            return this;
        }

        public DialogOptions setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogOptions setDialogListItems(List<DialogListItem> items, int checkedIndex) {
            this.items = items;
            this.checkedIndex = checkedIndex;
            return this;
        }

        public DialogOptions setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogOptions setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DialogOptions setListener2(Action listener2) {
            this.listener2 = listener2;
            return this;
        }

        public DialogOptions setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogOptions setButton1Text(String button1Text) {
            this.button1Text = button1Text;
            return this;
        }

        public DialogOptions setButton2Text(String button2Text) {
            this.button2Text = button2Text;
            return this;
        }
    }


}
