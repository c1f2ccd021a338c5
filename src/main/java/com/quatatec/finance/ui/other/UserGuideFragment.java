/*
 * Shows a three-page image guide in a ViewPager with a row of dot indicators, and a begin use
 * button on the last page. onCreateView builds the adapter from getGuideImages and creates one dot
 * per image, so the page and dot counts match. GuidePageChangeListener then moves the checked dot
 * as pages change. A tap on begin use reaches onClick, which tells the OnBeginUseListener set by
 * the host. The fragment also takes part in the event bus and posts its page tag to AppTipEvents
 * when its view is built.
 */
package com.quatatec.finance.ui.other;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.XNAppTipConfigBean;
import com.quatatec.finance.core.span.AppTipEvents;
import com.quatatec.finance.ui.BaseFragment;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NumberParser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class UserGuideFragment extends BaseFragment implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * The simple class name also serves as the page tag for AppTipEvents, in both reportPageView
     * and processConfig.
     */
    private final String TAG = UserGuideFragment.class.getSimpleName();

    private ViewPager pager;

    private GuidePagerAdapter adapter;

    private OnBeginUseListener listener;

    RadioGroup dotGroup;

    private boolean dotsHidden = false;

    ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

    /**
     * Posting the tag asks for tip config events for this page, and those events arrive at
     * processConfig.
     */
    private void reportPageView() {
        AppTipEvents.postTagUpdate(TAG);
    }

    private void initDots(View view, int dotCount) {
        dotGroup = (RadioGroup) view.findViewById(R.id.dot_group);
        // Each dot is 4dp tall and 5 times that wide, with 4dp margins on both sides. For example,
        // a 4dp length gives a 20dp by 4dp dot with 8dp between neighbours.
        int radioLength = DisplayUtils.dp2pxWithContext(mActivity, 4.0F);
        int radioMargin = DisplayUtils.dp2pxWithContext(mActivity, 4.0F);
        // All the dots share this one LayoutParams object, so changing it would change every dot.
        RadioGroup.LayoutParams ll = new RadioGroup.LayoutParams(radioLength * 5, radioLength);
        ll.leftMargin = radioMargin;
        ll.rightMargin = radioMargin;
        for (int i = 0; i < dotCount; i++) {
            RadioButton radio = new RadioButton(mActivity);
            radio.setLayoutParams(ll);
            // Disabled, unclickable dots can only be checked in code, so the pager alone controls
            // which dot is selected.
            radio.setEnabled(false);
            radio.setClickable(false);
            radio.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            radio.setBackgroundResource(R.drawable.user_guide_dot_selector);
            dotGroup.addView(radio);
            // The first dot starts checked because the pager opens on page 0.
            if (i == 0) {
                radio.setChecked(true);
            }
        }
    }

    /**
     * Each row holds one drawable id at index 0. instantiateItem turns it back into an int through
     * toString and NumberParser, so only that position is read.
     */
    private Object[][] getGuideImages() {
        return new Object[][]{
                {R.drawable.user_guide_1},
                {R.drawable.user_guide_2},
                {R.drawable.user_guide_3}
        };
    }

    public void setListener(OnBeginUseListener listener) {
        this.listener = listener;
    }

    public void setDotsHidden(boolean dotsHidden) {
        this.dotsHidden = dotsHidden;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.image_guide:
                Logger.d(TAG, "onClick");
                break;

            case R.id.btn_begin_use:
                if (listener != null) {
                    listener.onBeginUse();
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_guide, null);
        // The fragment registers with the event bus before posting its page tag, so a reply to
        // that post can reach processConfig.
        registerEventBus();
        reportPageView();
        adapter = new GuidePagerAdapter();
        Object[][] guideImageArray = getGuideImages();
        // The images are set before setAdapter, so the pager never sees a count of 0.
        adapter.images = guideImageArray;
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageChangeListener);
        // The dot count comes from the same array as the page count, so GuidePageChangeListener
        // can find a dot for every page.
        initDots(view, guideImageArray.length);
        Logger.e(TAG, "onCreateView");
        return view;
    }

    class GuidePagerAdapter extends PagerAdapter {
        Object[][] images;

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null image array gives an empty pager.
            return images == null ? 0 : images.length;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Logger.d(TAG, "instantiateItem position:" + position);
            // position is always below getCount, so it indexes images directly.
            Object[] imageSource = images[position];

            View view = getLayoutInflater(null).inflate(R.layout.user_guide_item, null);
            ImageView guideImage = (ImageView) view.findViewById(R.id.image_guide);
            guideImage.setOnClickListener(UserGuideFragment.this);
            guideImage.setImageResource(NumberParser.parseInt(imageSource[0].toString()));
            // Only the last page shows the begin use area and wires its button to the fragment's
            // onClick. Earlier pages keep that area invisible but still laid out.
            if (position == images.length - 1) {
                view.findViewById(R.id.view_begin_use).setVisibility(View.VISIBLE);
                view.findViewById(R.id.btn_begin_use).setOnClickListener(UserGuideFragment.this);
            } else {
                view.findViewById(R.id.view_begin_use).setVisibility(View.INVISIBLE);
            }
            // onTouch returns false, so the touch is not consumed and the image's click listener
            // and the pager's swipes still work.
            guideImage.setOnTouchListener(UserGuideFragment.this);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Returns false for every touch and consumes nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    static public interface OnBeginUseListener {
        public void onBeginUse();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processConfig(XNAppTipConfigBean event) {
        if (AppTipEvents.isTagMatch(TAG, event)) {
        }
    }
}
