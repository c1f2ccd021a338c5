/*
 * Lists contacts for inviting, behind a login, and filters them by a search string. loadContacts
 * shows the inviting dialog and runs a task carrying this activity on an executor; toContactItem
 * turns a Contact into an adapter item or null, and filterContacts pushes the full cached list or
 * its matches into the adapter. Two lazily created dialogs cover loading and inviting, the latter
 * hidden later through handler. showError switches errorView between no-data and network-error
 * looks.
 */
package com.quatatec.finance.ui.discover.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Contact;
import com.quatatec.finance.core.other.ContactManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class InviteContactActivity extends XNBaseActivity {

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.tv_edit_search_hint)
    View mEditSearchHint;

    /**
     * errorView, adapter and handler must be assigned before showError, filterContacts on a loaded
     * list, or hideInvitingDialogDelayed uses them.
     */
    View errorView;
    InviteContactAdapter adapter;
    ContactManager contactManager;
    /**
     * The full unfiltered list; while it is null, filterContacts changes nothing.
     */
    List<InviteContactAdapter.ContactItem> contacts;
    String searchText;
    private LoadingDialog loadingDialog;
    LoadingDialog invitingDialog;
    Handler handler;
    IBaseViewCallback viewCallback = new InviteContactViewCallback(this);
    ContactManager.DataListener dataListener = new InviteContactDataListener(this);

    public static void launch(Context context) {
        Intent i = new Intent(context, InviteContactActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    /**
     * The inviting dialog, not the loading one, stays up while contacts load.
     */
    final void loadContacts() {
        showInvitingDialog();
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new LoadContactsTask(this));
    }

    /**
     * Returns null when the phone is missing or fails the number check, so callers must skip null
     * results; e.g. a contact with phone null yields no item.
     */
    InviteContactAdapter.ContactItem toContactItem(Contact contact) {
        InviteContactAdapter.ContactItem item = null;
        if (contact.phone != null && RegexUtils.isPhoneNumber(contact.phone)) { //过滤掉非法的邀请手机号码
            item = new InviteContactAdapter.ContactItem();
            item.name = contact.name;
            item.phone = contact.phone;
            item.version = contact.version;
        }
        return item;
    }

    AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
    View.OnFocusChangeListener focusChangeListener = new SearchFocusChangeListener(this);
    TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Blank or null input restores the full list. Otherwise matching is a case-sensitive substring
     * test on the untrimmed string, phone first, then name, so a contact matching both is added
     * once; e.g. "138" keeps phone 13800001111.
     */
    void filterContacts(String searchString) {
        if (contacts == null) {
            return;
        }
        if (searchString == null || "".equals(searchString.trim())) {
            adapter.setContacts(contacts);
        } else {
            List<InviteContactAdapter.ContactItem> filtedItems = new ArrayList<InviteContactAdapter.ContactItem>();
            for (InviteContactAdapter.ContactItem contactItem : contacts) {
                if (contactItem.phone != null && contactItem.phone.contains(searchString)) {
                    filtedItems.add(contactItem);
                } else if (contactItem.name != null && contactItem.name.contains(searchString)) {
                    filtedItems.add(contactItem);
                }
            }
            adapter.setContacts(filtedItems);
        }
    }

    /**
     * Created on first use and shown only if not already showing, so repeated calls do not stack
     * dialogs.
     */
    final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getString(R.string.xn_loading));
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showInvitingDialog() {
        if (invitingDialog == null) {
            invitingDialog = new LoadingDialog(this, getString(R.string.inviting_friend));
        }
        if (!invitingDialog.isShowing())
            invitingDialog.show();
    }

    /**
     * Schedules the hide only while the dialog is up; the 500 ms delay keeps it visible briefly.
     */
    final void hideInvitingDialogDelayed() {
        if (invitingDialog != null && invitingDialog.isShowing()) {
            handler.postDelayed(new HideInvitingDialogTask(this, this), 500);
        }
    }

    /**
     * noData selects the no-data image and no-record tip colour; otherwise the network image and
     * gray text show, with the other image hidden.
     */
    public void showError(boolean noData, String msg) {
        TextView textView = (TextView) errorView.findViewById(R.id.tv_error_tip);
        textView.setText(msg);
        if (noData) {
            textView.setTextColor(getResources().getColor(R.color.common_no_record_tip));
            errorView.findViewById(R.id.iv_error_net).setVisibility(View.GONE);
            errorView.findViewById(R.id.iv_error_nodata).setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(getResources().getColor(R.color.app_text_gray));
            errorView.findViewById(R.id.iv_error_net).setVisibility(View.VISIBLE);
            errorView.findViewById(R.id.iv_error_nodata).setVisibility(View.GONE);
        }
    }
}
