/*
 * Binds the contact-invite screen's list, search field and search hint by id into the activity's
 * fields; reset clears all three references.
 */
package com.quatatec.finance.ui.discover.invite;

import android.view.View;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class InviteContactActivity$$ViewInjector<T extends com.quatatec.finance.ui.discover.invite.InviteContactActivity> implements ButterKnife.Injector<T> {

  public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    target.mEditSearch = finder.castView((View) finder.findRequiredView(source, R.id.edit_search, "field 'mEditSearch'"), R.id.edit_search, "field 'mEditSearch'");
    // The hint is used only as a plain View, so the found view is assigned without a castView
    // step.
    target.mEditSearchHint =(View) finder.findRequiredView(source, R.id.tv_edit_search_hint, "field 'mEditSearchHint'");
  }

  public void reset(T target) {
    target.mListView = null;
    target.mEditSearch = null;
    target.mEditSearchHint = null;
  }
}
