/*
 * Builds the contact picker screen for the owner's base view container and wires its parts
 * together. onCreateContentView creates the handler that result tasks later post to, sets the
 * title and turns off pull refresh. onInit then binds the list, the search box and the hint,
 * creates the adapter and the uploader, and starts the first load. onRefreshData reloads the
 * contacts. The error view is a no-record layout that is also stored in the owner.
 */
package com.quatatec.finance.ui.invite;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.support.ContactUploader;
import com.quatatec.finance.ui.IBaseViewCallback;

class InviteContactViewCallback implements IBaseViewCallback {
    final ContactPicker owner;

    InviteContactViewCallback(ContactPicker owner) {
        this.owner = owner;
    }


    @Override
    public View createErrorView(ViewGroup viewGroup) {
        owner.emptyView = LayoutInflater.from(owner).inflate(R.layout.no_record_view, null);
        return owner.emptyView;
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Handler() binds to the looper of the thread that builds the view, and it is created
        // here, before onInit starts loading. Tasks that post to owner.handler therefore find it
        // already set.
        owner.handler = new Handler();
        owner.getBaseViewContainer().setCenterTitle("邀请好友");
        owner.getBaseViewContainer().setPullRefreshEnabled(false);
        return (ViewGroup) owner.getLayoutInflater().inflate(R.layout.activity_invite_contact, null);
    }

    @Override
    public View onCreateOutsideContentView(IBaseViewCallback.ContentViewType viewType, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onInit(View view) {
        owner.listView = (ListView) view.findViewById(R.id.listview);
        owner.searchEdit = (EditText) view.findViewById(R.id.edit_search);
        owner.searchHint = view.findViewById(R.id.tv_edit_search_hint);
        owner.adapter = new ContactAdapter();
        owner.adapter.setOnItemClickListener(owner.itemClickListener);
        owner.listView.setAdapter(owner.adapter);
        owner.searchEdit.addTextChangedListener(owner.searchWatcher);
        owner.searchEdit.setOnFocusChangeListener(owner.focusListener);
        owner.contactUploader = new ContactUploader(owner.context);
        // Loading starts only after the adapter and listeners are in place, because the result
        // tasks write into owner.adapter.
        owner.loadContacts();
    }

    @Override
    public void onRefreshData(int index) {
        owner.loadContacts();
    }
}
