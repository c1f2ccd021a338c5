/*
 * Drop-down filter popup with two sections: a sort list built from a string-array resource and a
 * subtype grid filled by a server request. openForType records the tab type, hides the grid
 * section and animates the scroller open. With retrieveCategories it also requests subtypes, and
 * onFilterProductsRequestDone fills the grid and shows the section when items arrive. That handler
 * receives events only after showAndRegister registers the popup with EventBus. filterMap keeps
 * the chosen filter per tab type. Item clicks run through FilterItemClickListener, which updates
 * selection in both adapters, records statistics and posts the filter as an EventMessage for
 * FinancialTabFragment.
 */
package com.quatatec.finance.ui.financial;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.FinancialApi;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.api.model.financial.ProductFilter;
import com.quatatec.finance.core.api.model.financial.ProductFilterResponseData;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.BankCardEvents;
import com.quatatec.finance.core.support.ClickStatistics;
import com.quatatec.finance.ui.financial.adapter.ProductFilterGridAdapter;
import com.quatatec.finance.ui.financial.adapter.ProductFilterListAdapter;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.HandlerUtils;
import com.quatatec.finance.widget.CommonAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络贷/定期收益产品分类popup
 *
 */
public class ProductFilterPopup extends PopupWindow {
    /**
     * Held weakly so the popup does not keep the activity alive. animateHeight, configurePopup and
     * the response handler read it with get().
     */
    private WeakReference<Activity> activityRef;
    /**
     * Package-private so that PopupHeightAnimator can resize it.
     */
    View scrollerView;
    private ListView listView;
    public ProductFilterListAdapter listAdapter;
    private GridView gridView;
    public ProductFilterGridAdapter gridAdapter;

    /**
     * Chosen filter per tab type. Before openForType sets currentType, reads and writes use the
     * null key, which HashMap allows.
     */
    private Map<String, ProductFilter> filterMap = new HashMap<>();
    /**
     * The grid section's divider, grid and title, which are always shown or hidden together.
     */
    private List<View> visibilityViews = new ArrayList<>();
    //当前展开popup的类型
    private String currentType;

    public ProductFilterPopup(Activity activity, int itemWidth, int itemHeight) {
        super(itemWidth, itemHeight);
        // createContentView must run first, because it sets activityRef and scrollerView, which
        // configurePopup and the later animations use.
        View view = createContentView(activity);
        setContentView(view);
        setupFilterList(activity, view);
        setupGridView(activity, view);
        registerVisibilityViews(view);
        configurePopup(activity, view);
    }

    private View createContentView(Activity activity) {
        activityRef = new WeakReference<>(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.layout_netloan_filter_popwindow, null);

        scrollerView = view.findViewById(R.id.scroller_view);
        return view;
    }

    /**
     * Each entry is split on '*' into orderBy and display text, so "a*b" gives orderBy a and text
     * b. An entry without '*' fails at temp[1]. index records the position, and the first entry
     * starts selected with direction desc.
     */
    private List<ProductFilter> buildFilters(Context context) {
        List<ProductFilter> filters = new ArrayList<>();
        String[] sortArr = context.getResources().getStringArray(
                R.array.filter_type_array);
        int index = 0;
        for (String sortText : sortArr) {
            String[] temp = sortText.split("\\*");
            ProductFilter filter = new ProductFilter(temp[0], temp[1]);
            filter.index = index;
            filters.add(filter);

            if (index == 0) {
                filter.descSelected = true;
                filter.direction = "desc";
            }
            index++;
        }
        return filters;
    }

    private void setupFilterList(Context context, View view) {
        List<ProductFilter> filters = buildFilters(context);
        listView = (ListView) view.findViewById(R.id.filter_list_view);
        listAdapter = new ProductFilterListAdapter(context, this);
        listAdapter.setDataList(filters);
        listView.setAdapter(listAdapter);
    }

    private void setViewsVisible(boolean isVisible) {
        for (View view : visibilityViews) {
            // Uses GONE rather than INVISIBLE, so the hidden section takes no space.
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setupGridView(Context context, View view) {
        gridView = (GridView) view.findViewById(R.id.filter_grid_view);
        gridAdapter = new ProductFilterGridAdapter(context, this);
        gridView.setAdapter(gridAdapter);
    }

    private void registerVisibilityViews(View view) {
        visibilityViews.add(view.findViewById(R.id.filter_bottom_split));
        visibilityViews.add(view.findViewById(R.id.filter_grid_view));
        visibilityViews.add(view.findViewById(R.id.filter_bottom_title));
    }

    /**
     * Each call starts at height 0 with new params whose width is the screen width. With
     * categories it runs from 0 to 400 dp over 600 ms; otherwise from 0 to 280 dp over 400 ms,
     * both linear.
     */
    private void animateHeight(boolean isOpen) {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0);
        ValueAnimator heightAnimator = ValueAnimator.ofInt(0,
                DisplayUtils.dp2pxWithContext(activityRef.get(), isOpen ? 400.0F : 280.0F));
        layoutParams.width = DisplayUtils.getCachedScreenWidth();
        heightAnimator.setDuration(isOpen ? 600 : 400);
        heightAnimator.setInterpolator(new LinearInterpolator());
        heightAnimator.addUpdateListener(new PopupHeightAnimator(this, layoutParams));
        heightAnimator.start();
    }

    private void configurePopup(Context context, View view) {
        // The second setBackgroundDrawable replaces this translucent one, leaving a transparent
        // background. The popup is not focusable but is outside touchable, so outside touches go
        // to OutsideTouchListener. A click on the content root dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.dialog_background_translucency)));
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(activityRef.get(), R.color.transparent));
        setTouchInterceptor(new OutsideTouchListener(this));
        view.setOnClickListener(new DismissClickListener(this));
    }

    public ProductFilter getCurrentFilter() {
        // Returns null when no filter has been stored for the current type.
        return filterMap.get(currentType);
    }

    public void showAndRegister(View anchorView) {
        // Registers only after showing, so filter responses are handled only once the popup is
        // registered.
        showAsDropDown(anchorView);
        EventBus.getDefault().register(this);
    }

    public void setCurrentFilter(ProductFilter filter) {
        // Stored under currentType, which is the type set by the last openForType call.
        this.filterMap.put(currentType, filter);
    }

    public void initDefaultFilter(String type) {
        // Uses the orderBy value default, which is the value InvestListFragment.applyFilter treats
        // as unfiltered.
        ProductFilter filter = new ProductFilter("default", null);
        filter.direction = "desc";
        filter.ascSelected = true;
        filterMap.put(type, filter);
    }

    public void openForType(boolean retrieveCategories, String tabType) {
        // The grid section is hidden on every open. It comes back only when
        // onFilterProductsRequestDone gets items.
        setViewsVisible(false);
        currentType = tabType;
        if (retrieveCategories) {
            animateHeight(true);
            FinancialApi.queryProductFilter(new ResponseEventDispatcher<>(new BankCardEvents.ProductFilterEvent()));
        } else {
            animateHeight(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterProductsRequestDone(BankCardEvents.ProductFilterEvent response) {
        String errMessage = CommonUtils.getFormattedText(activityRef.get(),
                response.state, response.result);
        // An empty error text means success. A non-empty list shows the grid section. An empty
        // list keeps the section hidden when the grid holds nothing; when the grid already holds
        // items, the visibility is left as it was, but the grid data is still replaced with the
        // new list.
        if (TextUtils.isEmpty(errMessage)) {
            Response data = (Response) response.result;
            ProductFilterResponseData productData = (ProductFilterResponseData) data.data;
            if (productData.list != null && productData.list.size() > 0) {
                setViewsVisible(true);
            } else if (gridAdapter.getCount() <= 0) {
                setViewsVisible(false);
            }
            gridAdapter.setDataList(productData.list);
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // From API 24 the height is set to the space below the anchor. For example, a 1920 px
        // display with the anchor bottom at 400 px gives 1520 px. Earlier versions keep the height
        // given to the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * One listener per sort row direction or grid item. It keeps its own ProductFilter copy, so a
     * click does not change the adapter's item. eventType decides which statistics method applies
     * and which request code the message carries.
     */
    @NBSInstrumented
    public static class FilterItemClickListener implements View.OnClickListener {
        public static final String ASC = "asc";
        public static final String DESC = "desc";
        public static final int SORT_INDEX_0 = 0;
        public static final int SORT_INDEX_1 = 1;
        public static final int SORT_INDEX_2 = 2;
        public static final int SORT_INDEX_3 = 3;
        /**
         * 选项类型: 排序 or 筛选
         */
        int eventType;
        CommonAdapter<ProductFilter> adapter;
        ProductFilter filter;
        ProductFilterPopup popup;

        public FilterItemClickListener(ProductFilterPopup popup, CommonAdapter<ProductFilter> adapter,
                                       ProductFilter filter, int eventType) {
            this(popup, adapter, filter, null, eventType);
        }

        public FilterItemClickListener(ProductFilterPopup popup, CommonAdapter<ProductFilter> adapter,
                                       ProductFilter filter, String direction, int eventType) {
            // Copies orderBy, text, subType and index but no selection flags. The direction comes
            // from the caller and is null through the shorter constructor.
            this.filter = new ProductFilter(filter.orderBy, filter.typeText);
            this.filter.direction = direction;
            this.filter.subType = filter.subType;
            this.eventType = eventType;
            this.filter.index = filter.index;
            this.adapter = adapter;
            this.popup = popup;
        }

        private void trackSortEvent() {
            // Index 0 records one code whatever the direction. Indexes 1 to 3 pick a code by
            // direction, so those listeners need a non-null direction. Other indexes record
            // nothing.
            if (eventType == FinancialTabFragment.SORT_REQUEST_CODE) {
                switch (filter.index) {
                    case SORT_INDEX_0:
                        ClickStatistics.recordClick("20033");
                        break;
                    case SORT_INDEX_1:
                        if (filter.direction.equals(ASC)) {
                            ClickStatistics.recordClick("20035");
                        } else {
                            ClickStatistics.recordClick("20034");
                        }
                        break;
                    case SORT_INDEX_2:
                        if (filter.direction.equals(ASC)) {
                            ClickStatistics.recordClick("20037");
                        } else {
                            ClickStatistics.recordClick("20036");
                        }
                        break;
                    case SORT_INDEX_3:
                        if (filter.direction.equals(ASC)) {
                            ClickStatistics.recordClick("20039");
                        } else {
                            ClickStatistics.recordClick("20038");
                        }
                        break;
                }
            }
        }

        private void trackSubTypeEvent() {
            if (eventType == FinancialTabFragment.SUBTYPE_REQUEST_CODE) {
                // Subtype listeners need a non-null subType. Subtypes outside these five record
                // nothing.
                if (filter.subType.equals("DURATION")) {
                    ClickStatistics.recordClick("20040");
                } else if (filter.subType.equals("AXN")) {
                    ClickStatistics.recordClick("20041");
                } else if (filter.subType.equals("CURRENT2")) {
                    ClickStatistics.recordClick("20042");
                } else if (filter.subType.equals("COUPON")) {
                    ClickStatistics.recordClick("20043");
                } else if (filter.subType.equals("MRN")) {
                    ClickStatistics.recordClick("20044");
                }
            }
        }

        private void applyFilter() {
            // Grid clicks are subtype filters and list clicks are sorts. Each stores the copy for
            // the current type and clears the other adapter's selection, so only one kind is
            // selected at a time. This matches FinancialTabFragment, which sends only one kind per
            // request.
            if (adapter instanceof ProductFilterGridAdapter) {
                filter.isSelected = true;
                popup.setCurrentFilter(filter);
                adapter.notifyDataSetChanged();

                popup.listAdapter.clearSortSelection();
            } else {
                // Exactly one flag is set when the direction is asc or desc; any other direction
                // clears both.
                filter.descSelected = DESC.equals(filter.direction);
                filter.ascSelected = ASC.equals(filter.direction);
                popup.setCurrentFilter(filter);
                adapter.notifyDataSetChanged();

                popup.gridAdapter.clearSelection();
            }
        }

        public void setPopup(ProductFilterPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            applyFilter();
            trackSortEvent();
            trackSubTypeEvent();
            // 发送事件
            HandlerUtils.EventMessage<ProductFilter> message = new HandlerUtils.EventMessage<>(eventType);
            message.data = filter;
            HandlerUtils.postEvent(message);
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
