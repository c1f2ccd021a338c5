/*
 * Drives the recommended-product carousel: a ViewPager whose BannerPagerAdapter inflates one card
 * per product, plus a row of PageDotView dots that follows the current page. Callers fill the
 * section labels with bindCategory and then call setProducts, which installs the list, picks the
 * start page and rebuilds the dots. The products list is shared between the helper and its
 * adapter, and PageChangeListener keeps the dot highlight in step when the user swipes. Each card
 * is styled from its product's status, with status 3 and above drawn greyed, and from its
 * ActivityTag extensions, which fill the two top buttons (positionStyle 2) or the bottom button
 * (positionStyle 1).
 */
package com.quatatec.finance.ui.financial.netloan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.netloan.ActivityTag;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentCategory;
import com.quatatec.finance.core.api.model.netloan.NetLoanFragmentProduct;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.setting.KeyConstants;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.StringUtils;
import com.quatatec.finance.widget.CommonButton;
import com.quatatec.finance.widget.CountDownTextView;
import com.quatatec.finance.widget.RateTextView;

import java.util.ArrayList;
import java.util.List;

public class RecommendPagerHelper {
    private ViewPager pager;
    private LinearLayout dotContainer;
    private BannerPagerAdapter adapter;
    /**
     * Shared with BannerPagerAdapter; while null the adapter reports zero pages.
     */
    private List<NetLoanFragmentProduct> products;
    /**
     * Refreshed from the activity's display metrics on every dpToPx call.
     */
    private static float density = 1.0f;
    private Activity activity;

    public RecommendPagerHelper(Activity activity, ViewPager pager, LinearLayout dotsContainer) {
        this.pager = pager;
        this.dotContainer = dotsContainer;
        this.activity = activity;
        adapter = new BannerPagerAdapter();
        // Sets a 30 px gap between pages and keeps three pages alive on each side of the current
        // one, so nearby cards are not inflated again while swiping.
        this.pager.setPageMargin(30);
        this.pager.setOffscreenPageLimit(3);
        // Registered once here, so repeated setProducts calls do not stack listeners.
        this.pager.addOnPageChangeListener(new PageChangeListener());
    }

    @NBSInstrumented
    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSEventTraceEngine.onPageSelectedEnter(position, this);
            // Moves the dot highlight to the page the user settled on; the scroll callbacks are
            // left empty.
            selectDot(position);
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Banner 的Pager Adapter
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return products == null ? 0 : products.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, which instantiateItem returns and destroyItem
            // removes by casting it back.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // A new card is inflated on every call and nothing is recycled, so each bind step
            // below starts from the layout's defaults.
            View view = LayoutInflater.from(activity).inflate(R.layout.netloan_card_item_banner, null);
            final NetLoanFragmentProduct product = products.get(position);

            //轮播标题
            bindTitle(product, view);
            //轮播的按钮
            bindButtons(product, view);
            //产品名称
            bindProductName(product, view);
            //年化利率
            bindRate(product, view);
            //投资期限
            bindTerm(product, view);
            //倒计时
            bindTimer(product, view);
            // The listener captures this product and position, so a click opens the matching
            // detail and logs the matching index.
            view.findViewById(R.id.cardView).setOnClickListener(new BannerClickListener(product, position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 点击轮播跳转详情页面
         */
        @NBSInstrumented
        private class BannerClickListener implements View.OnClickListener {

            NetLoanFragmentProduct product;
            int position;

            public BannerClickListener(NetLoanFragmentProduct product, int position) {
                this.product = product;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                openDetail(product, position);
                NBSEventTraceEngine.onClickEventExit();
            }
        }

        private void openDetail(NetLoanFragmentProduct product, int index) {
            // Records the click with a fixed event id, the product type and the card index, then
            // opens detailUrl in WebActivity.
            ClickStatistics.recordClickIndex("20045", product.type, index);
            WebActivity.startMe(activity, product.detailUrl);
        }

        /**
         * 轮播名字
         */
        private void bindTitle(NetLoanFragmentProduct product, View view) {
            TextView titleView = (TextView) view.findViewById(R.id.product_title);
            // A non-empty banner is framed as "- banner -", e.g. "Hot" becomes "- Hot -";
            // otherwise the format string is empty, so the title is cleared.
            if (!TextUtils.isEmpty(product.banner)) {
                titleView.setText(String.format("- %s -", product.banner));
            } else {
                titleView.setText(String.format("", product.banner));
            }
            // The background switches to the grey variant for disabled statuses.
            titleView.setBackgroundResource(isStatusDisabled(product.status) ? R.drawable.icon_recommend_title_gray : R.drawable.icon_recommend_title);
        }

        /**
         * 按钮
         */
        private void styleButton(CommonButton button, ActivityTag tag, boolean disabled) {
            button.setText(tag.name);
            // Disabled products ignore the tag colours and use a fixed grey fill and text; enabled
            // ones take bgColor and color from the tag, and a color string that Color.parseColor
            // cannot parse throws IllegalArgumentException.
            if (disabled) {
                button.setButtonFillColor("#F8F8F8");
                button.setButtonFocusedColor("#F8F8F8");
                button.setTextColor(Color.parseColor("#B0B0B0"));
            } else {
                button.setButtonFillColor(tag.bgColor);
                button.setButtonFocusedColor(tag.bgColor);
                button.setTextColor(Color.parseColor(tag.color));
            }
        }

        /**
         * 两个活动按钮
         */
        private void bindButtons(NetLoanFragmentProduct product, View view) {
            CommonButton button0 = (CommonButton) view.findViewById(R.id.btn0);
            CommonButton button1 = (CommonButton) view.findViewById(R.id.btn1);
            List<CommonButton> leftButtonList = new ArrayList<>();
            leftButtonList.add(button0);
            leftButtonList.add(button1);
            // Both buttons start invisible, which keeps their space, and become visible only when
            // a tag claims them.
            button0.setVisibility(View.INVISIBLE);
            button1.setVisibility(View.INVISIBLE);
            int size = product.extensions == null ? 0 : product.extensions.size();
            if (0 != size) {
                int buttonIndex = 0;
                // Only tags with positionStyle 2 go to the top buttons, in list order; once both
                // are used the rest are dropped. Example: styles [1, 2, 2, 2] put the second tag
                // on btn0 and the third on btn1, and the fourth is ignored.
                for (ActivityTag activityTag : product.extensions) {
                    if (activityTag.positionStyle != 2) {
                        continue;
                    }
                    if (buttonIndex < leftButtonList.size()) {
                        CommonButton commonButton = leftButtonList.get(buttonIndex);
                        commonButton.setVisibility(View.VISIBLE);
                        styleButton(commonButton, activityTag, isStatusDisabled(product.status));
                        ++buttonIndex;
                    }
                }
            }
        }

        /**
         * 利率
         */
        private void bindRate(NetLoanFragmentProduct product, View view) {
            TextView topTip = findView(view, R.id.tv_top_tip);
            final RateTextView rate = findView(view, R.id.net_loan_banner_rate);
            TextView split = findView(view, R.id.split_text);
            final RateTextView rate2 = findView(view, R.id.net_loan_banner_rate2);
            // Both rate views are reset before one of the three layouts below is applied.
            rate.reset();
            rate2.reset();

            // MRN产品的利率
            if ("MRN".equals(product.type) && product.minAnnualRate != product.maxAnnualRate && product.maxAnnualRate > 0.0d) {
                // A range is used only when min and max differ exactly and max is above zero. MRN
                // products then use three views: rate shows the minimum without its percent sign,
                // split holds betweenAnnualRateText or "-", and rate2 shows the maximum with it.
                rate.setPrefix(StringUtils.formatPercent(product.minAnnualRate).replace("%", ""));
                split.setText(TextUtils.isEmpty(product.betweenAnnualRateText) ? "-" : product.betweenAnnualRateText);
                rate2.setPrefix(StringUtils.formatPercent(product.maxAnnualRate));
                rate.setVisibility(View.VISIBLE);
                split.setVisibility(View.VISIBLE);
                rate2.setVisibility(View.VISIBLE);
                // 一般产品的利率
            } else if (product.minAnnualRate != product.maxAnnualRate && product.maxAnnualRate > 0.0d) {
                // Other products with a range put prefix, split and suffix into the single rate
                // view and hide rate2 and split.
                rate.setPrefix(StringUtils.formatPercent(product.minAnnualRate).replace("%", ""))
                        .setSplit(TextUtils.isEmpty(product.betweenAnnualRateText) ? "-" : product.betweenAnnualRateText)
                        .setSuffix(StringUtils.formatPercent(product.maxAnnualRate));

                rate.setVisibility(View.VISIBLE);
                rate2.setVisibility(View.GONE);
                split.setVisibility(View.GONE);
            } else {
                //只有一个利率
                if (product.extraAnnualRate > 0.0d) {
                    // Single rate: a positive extraAnnualRate reads as maxAnnualRate without its
                    // percent sign, then "+", then the extra rate. For example, max 0.10 with
                    // extra 0.02 takes this branch, while extra 0 shows only maxAnnualRate; a
                    // range with max 0 also falls through to here.
                    rate.setPrefix(StringUtils.formatPercent(product.maxAnnualRate).replace("%", ""));
                    rate.setSplit("+");
                    rate.setSuffix(StringUtils.formatPercent(product.extraAnnualRate));
                } else {
                    rate.setPrefix(StringUtils.formatPercent(product.maxAnnualRate));
                }
                rate.setVisibility(View.VISIBLE);
                rate2.setVisibility(View.GONE);
                split.setVisibility(View.GONE);

            }
            // The caption and split colours follow the disabled state, and apply receives "not
            // disabled" for both rate views after their text is set.
            final TextView yearProfit = findView(view, R.id.year_profit);
            yearProfit.setTextColor(activity.getResources().getColor(isStatusDisabled(product.status) ? R.color.list_gray_text_color : R.color.common_text_gray4));
            yearProfit.setText(product.annualRateText);

            topTip.setEnabled(!isStatusDisabled(product.status));
            rate.apply(!isStatusDisabled(product.status));
            rate2.apply(!isStatusDisabled(product.status));

            split.setTextColor(activity.getResources().getColor(isStatusDisabled(product.status) ? R.color.list_gray_text_color : R.color.item_make_cash_color));
        }

        /**
         * 产品名称
         */
        private void bindProductName(NetLoanFragmentProduct product, View view) {
            final TextView productNameView = findView(view, R.id.product_name);
            productNameView.setText(product.typeText);
            // The name comes from typeText and is greyed for disabled statuses.
            if (isStatusDisabled(product.status)) {
                productNameView.setTextColor(ContextCompat.getColor(activity, R.color.disable_color2));
            } else {
                productNameView.setTextColor(ContextCompat.getColor(activity, R.color.item_make_cash_color));
            }
        }

        /**
         * 投资期限
         */
        private void bindTerm(NetLoanFragmentProduct product, View view) {
            final TextView termValueTextView = findView(view, R.id.term_value);
            final TextView termTextView = findView(view, R.id.term_text);
            // Term colours follow the disabled state; productDesc fills the value line and
            // termRange the caption.
            if (!isStatusDisabled(product.status)) {
                termValueTextView.setTextColor(activity.getResources().getColor(R.color.ui_O));
                termTextView.setTextColor(activity.getResources().getColor(R.color.common_text_gray4));
            } else {
                termValueTextView.setTextColor(activity.getResources().getColor(R.color.list_gray_text_color));
                termTextView.setTextColor(activity.getResources().getColor(R.color.list_gray_text_color));
            }
            termValueTextView.setText(product.productDesc);
            termTextView.setText(product.termRange);
        }

        private void bindTimer(NetLoanFragmentProduct product, View view) {
            CountDownTextView timeContainer = (CountDownTextView) view.findViewById(R.id.timer);
            timeContainer.setStyle(1);
            // The int status is mapped through KeyConstants.NormProjectStatus.valueOf; only COUNT
            // shows the countdown.
            KeyConstants.NormProjectStatus status = KeyConstants.NormProjectStatus.valueOf(product.status);
            CommonButton activityBottomBtn = (CommonButton) view.findViewById(R.id.activity_bottom);
            // The bottom button starts hidden and is shown only on a non-countdown card that has a
            // positionStyle 1 tag.
            activityBottomBtn.setVisibility(View.GONE);
            if (status == KeyConstants.NormProjectStatus.COUNT) {
                //倒计时专用的handler
                timeContainer.setHandler(NetLoanFragment.countDownHandler);
                // Every countdown card shares NetLoanFragment's static countDownHandler.
                timeContainer.setStartInvestingTime(product.startInvestingTime);
            } else {
                //非倒计时状态 按钮显示在时间块上
                timeContainer.setVisibility(View.INVISIBLE);
                //处理活动按钮
                int count = product.extensions == null ? 0 : product.extensions.size();
                if (timeContainer.getVisibility() == View.VISIBLE || 0 == count) {
                    return;
                }
                // The first tag with positionStyle 1 takes over the timer's slot: the bottom
                // button is shown, the timer leaves the layout and its handler is detached.
                // Without such a tag the timer stays invisible but still takes up space.
                for (ActivityTag activityTag : product.extensions) {
                    if (activityTag.positionStyle != 1) {
                        continue;
                    }
                    activityBottomBtn.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.GONE);
                    handleCapitalActivity(activityTag, activityBottomBtn, product);
                    timeContainer.setHandler(null);
                    break;
                }
            }
        }

        //处理活动按钮
        private void handleCapitalActivity(ActivityTag capitalActivity, CommonButton activityBottomBtn, NetLoanFragmentProduct product) {
            // Disabled products get a fixed grey fill and text, and the frame is always white.
            String fillColor = isStatusDisabled(product.status) ? "#F8F8F8" : capitalActivity.bgColor;
            activityBottomBtn.setButtonFrameColor("#ffffff");
            activityBottomBtn.setButtonFocusedColor(fillColor);
            activityBottomBtn.setButtonFillColor(fillColor);
            activityBottomBtn.setText(capitalActivity.name);
            if (isStatusDisabled(product.status)) {
                activityBottomBtn.setTextColor(Color.parseColor("#B0B0B0"));
            } else {
                activityBottomBtn.setTextColor(Color.parseColor(capitalActivity.color));
            }
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(View view, int id) {
            return (T) view.findViewById(id);
        }
    }

    private void updateDots() {
        // Dots are rebuilt from scratch for the current list; a single product gets no dots at
        // all, so selectDot has nothing to highlight.
        dotContainer.removeAllViews();
        if (products.size() == 1) {
            return;
        }
        for (int i = 0, size = products.size(); i < size; ++i) {
            PageDotView dot = new PageDotView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each dot is 5 dp square with 5 px side margins; setMargins takes raw pixels, unlike
            // the dp-converted size.
            layoutParams.width = dpToPx(5);
            layoutParams.setMargins(5, 0, 5, 0);
            layoutParams.height = dpToPx(5);
            dot.setLayoutParams(layoutParams);
            dotContainer.addView(dot);
        }
    }

    //用于判断样式的，大于等于3时显示为置灰样式。
    private boolean isStatusDisabled(int status) {
        // E.g. status 2 draws normally; 3 or 4 draws greyed.
        return status >= 3;
    }

    private void selectDot(int position) {
        // Assumes dotContainer holds only PageDotView children, as updateDots leaves it; a
        // position with no matching dot just clears every highlight.
        for (int i = 0; i < dotContainer.getChildCount(); ++i) {
            PageDotView dot = (PageDotView) dotContainer.getChildAt(i);
            if (position == i) {
                dot.setSelectedState(true);
            } else {
                dot.setSelectedState(false);
            }
        }
    }

    //dp pixel转换
    public int dpToPx(int dp) {
        // Rounds to the nearest pixel: at density 2.0, 5 dp gives 10.5, truncated to 10; at
        // density 1.5 it gives 7.5 + 0.5 = 8.
        density = activity.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    //轮播圆点
    private class PageDotView extends View {

        private boolean selected;
        private String normalColor = "#26B0B0B0";
        private String selectedColor = "#59B0B0B0";

        Paint paint = new Paint();

        public PageDotView(Context context) {
            super(context);
            // updateDots uses this constructor; onDraw also turns on antialiasing on every draw.
            paint.setAntiAlias(true);
        }

        public PageDotView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public PageDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setSelectedState(boolean selected) {
            this.selected = selected;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setAntiAlias(true); //抗锯齿
            paint.setStyle(Paint.Style.FILL);
            // The colour depends only on selected, which setSelectedState changes before
            // invalidating.
            if (selected) {
                paint.setColor(Color.parseColor(selectedColor));
            } else {
                paint.setColor(Color.parseColor(normalColor));
            }
            //得到控件宽高
            int width = getWidth();
            int height = getHeight();
            //得到画圆的半径
            int cir = width / 2;
            //得到圆心
            int center_x = width / 2;
            int center_y = height / 2;
            // The radius is half the width and the circle is centred; a 10 px square dot gets
            // radius 5 at (5, 5).
            canvas.drawCircle(center_x, center_y, cir, paint);
        }
    }

    //绑定每个类别对应的header
    public void bindCategory(View view, NetLoanFragmentCategory netLoanFragmentCategory) {
        final View categoryDivision = view.findViewById(R.id.category_division);
        final TextView titleTextView = (TextView) view.findViewById(R.id.title);
        final TextView descTextView = (TextView) view.findViewById(R.id.desc);
        final TextView growValue = (TextView) view.findViewById(R.id.grow_desc);
        final View isNewProduct = view.findViewById(R.id.is_new_product);
        final View categoryLine = view.findViewById(R.id.category_line);

        // The division and the bottom line are always hidden for the carousel header.
        categoryDivision.setVisibility(View.GONE);
        titleTextView.setText(netLoanFragmentCategory.title);
        descTextView.setText(netLoanFragmentCategory.desc);

        // desc2 shows only when non-empty; otherwise its view is removed from the layout.
        if (!TextUtils.isEmpty(netLoanFragmentCategory.desc2)) {
            growValue.setText(netLoanFragmentCategory.desc2);
            growValue.setVisibility(View.VISIBLE);
        } else {
            growValue.setVisibility(View.GONE);
        }

        isNewProduct.setVisibility(netLoanFragmentCategory.newProduct ? View.VISIBLE : View.GONE);
        categoryLine.setVisibility(View.GONE);
    }

    /**
     * Expects a non-null list, which NetLoanFragment ensures by passing only non-empty ones; a
     * null list fails at products.size().
     */
    public void setProducts(List<NetLoanFragmentProduct> products) {
        this.products = products;
        // The adapter is set again on each call, so the pager builds its pages for the new list.
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With more than two products the carousel opens on the second card, e.g. 3 products start
        // at page 1; one or two start at page 0.
        int startPosition = products.size() > 2 ? 1 : 0;
        pager.setCurrentItem(startPosition);
        updateDots();
        // The highlight is set directly here instead of waiting for onPageSelected.
        selectDot(startPosition);
    }
}
