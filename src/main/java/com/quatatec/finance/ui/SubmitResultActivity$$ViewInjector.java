/*
 * Copies five views from the result layout into the matching fields of a SubmitResultActivity by
 * resource id, casting each to its field's type, and sets the same fields back to null in reset.
 * inject must run after the layout is set, and reset drops the view references once the screen no
 * longer uses them.
 */
package com.quatatec.finance.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatatec.finance.R;

public class SubmitResultActivity$$ViewInjector<T extends SubmitResultActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder paramFinder, T paramT, Object paramObject)
  {
    // Each lookup is required: the field description string is what ButterKnife reports if the id
    // is absent, and castView reports a view of the wrong type the same way.
    paramT.mTvMessage = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'"));
    paramT.mTvMessageTip = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.tv_message_tip, "field 'mTvMessageTip'"), R.id.tv_message_tip, "field 'mTvMessageTip'"));
    paramT.mResultMainLayout = ((ViewGroup)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.layout_result_main, "field 'mResultMainLayout'"), R.id.layout_result_main, "field 'mResultMainLayout'"));
    paramT.mViewStubBtn = ((ViewStub)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.viewstub_view_btn, "field 'mViewStubBtn'"), R.id.viewstub_view_btn, "field 'mViewStubBtn'"));
    paramT.mViewStubTip = ((ViewStub)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.viewstub_view_tip, "field 'mViewStubTip'"), R.id.viewstub_view_tip, "field 'mViewStubTip'"));
  }

  @Override
  public void reset(T paramT)
  {
    paramT.mTvMessage = null;
    paramT.mTvMessageTip = null;
    paramT.mResultMainLayout = null;
    paramT.mViewStubBtn = null;
    paramT.mViewStubTip = null;
  }
}
