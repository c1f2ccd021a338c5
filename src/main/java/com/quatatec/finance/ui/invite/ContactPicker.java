package com.quatatec.finance.ui.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.Contact;
import com.quatatec.finance.core.support.ContactUploader;
import com.quatatec.finance.ui.BaseActivity;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.utils.RegexUtils;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请通讯录好友: uploads the phone's contacts, lists them with a search box, and sends the
 * invite SMS to the one tapped (the share text is asked for once, then kept).
 */
public class ContactPicker extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ContactPicker.class));
    }

    final Context context = this;
    Handler handler;
    ListView listView;
    EditText searchEdit;
    View searchHint;
    View emptyView;
    ContactAdapter adapter;
    ContactUploader contactUploader;
    /** Set once loaded; until then errors and empty results replace the screen. */
    List<ContactAdapter.ContactItem> contacts;
    /** The invite SMS text, once the server has given it. */
    String shareContent;
    LoadingDialog progressDialog;

    final IBaseViewCallback viewCallback = new InviteContactViewCallback(this);
    final AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);
    final View.OnFocusChangeListener focusListener = new SearchFocusListener(this);

    /**
     * Shows the contacts whose name or number holds the text; a blank text shows them all.
     */
    final TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (contacts == null) {
                return;
            }
            String text = s.toString().trim();
            List<ContactAdapter.ContactItem> items = new ArrayList<ContactAdapter.ContactItem>();
            for (ContactAdapter.ContactItem item : contacts) {
                if (text.isEmpty() || (item.phone != null && item.phone.contains(text))
                        || (item.name != null && item.name.contains(text))) {
                    items.add(item);
                }
            }
            adapter.setItems(items);
        }
    };

    @Override
    public IBaseViewCallback createBaseViewCallback() {
        return viewCallback;
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Uploads the contacts on a worker thread; ContactLoadCallback shows the result.
     */
    void loadContacts() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(R.string.xn_loading));
        }
        progressDialog.show();
        contactUploader.setCallback(new ContactLoadCallback(this));
        TaskExecutorManager.getExecutor(TaskExecutorManager.TYPE_FIRST).execute(new ContactRefreshTask(this));
    }

    void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            handler.post(new DismissDialogTask(this, this));
        }
    }

    /** The whole page waits while the share text is asked for. */
    void showLoading() {
        getBaseViewContainer().showLoading();
    }

    void stopLoading() {
        getBaseViewContainer().showContent();
    }

    /**
     * The retry page; noData picks the empty-list picture instead of the network error one.
     */
    void showErrorView(boolean noData, String message) {
        getBaseViewContainer().showErrorView(false, message, noData ? R.drawable.no : R.drawable.loading_error_bg,
                getResources().getColor(R.color.app_text_gray));
    }

    /**
     * Null for a contact without a valid mobile number, which is left out of the list.
     */
    ContactAdapter.ContactItem toContactItem(Contact contact) {
        if (contact.phone == null || !RegexUtils.isPhoneNumber(contact.phone)) {
            return null;
        }
        ContactAdapter.ContactItem item = new ContactAdapter.ContactItem();
        item.name = contact.name;
        item.phone = contact.phone;
        return item;
    }
}
