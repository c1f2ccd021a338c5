/*
 * Shows a list of transferable products of one type under a three-tab sort bar: default order, by
 * term and by rate. onCreate reads the type and title from the launching intent, adds a
 * ProductTransferFragment for that type, and then sets up per-tab state. A tab click goes through
 * switchTab, which updates the TabState array and redraws the tab texts, underlines and sort icons
 * from it. Finally it asks the fragment to reload with the sort key and order taken from the
 * selected tab.
 */
package com.quatatec.finance.ui.invest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.XNBaseActivity;

/**
 * 转让列表页
 */
public class ProductTransferActivity extends XNBaseActivity {
    /**
     * These extra keys are written by start; a data URI, when present, is used instead of them.
     */
    private static final String EXTRA_PRODUCT_TYPE = "product_type";
    private static final String EXTRA_PRODUCT_TYPE_NAME = "product_type_name";

    @BindView(R.id.rl_default)
    RelativeLayout mDefaultTab;
    @BindView(R.id.rl_deadline)
    RelativeLayout mDeadlineTab;
    @BindView(R.id.rl_earnings)
    RelativeLayout mEarningsTab;
    @BindView(R.id.tv_default)
    TextView mTvDefault;
    @BindView(R.id.tv_deadline)
    TextView mTvDeadline;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    @BindView(R.id.defaultLine)
    View mDefaultLine;
    @BindView(R.id.deadLine)
    View mDeadLine;
    @BindView(R.id.earningsLine)
    View mEarningsLine;

    @BindView(R.id.iv_deadline)
    ImageView mIvDeadline;
    @BindView(R.id.iv_earnings)
    ImageView mIvEarnings;

    /**
     * Created in onCreate and reloaded by applySort on every tab click except a repeat tap on the
     * default tab.
     */
    private ProductTransferFragment fragment;
    /**
     * The arrays below are indexed by tab (TAB_DEFAULT, TAB_DEADLINE, TAB_EARNINGS) and filled in
     * initTabs. sortIcons has one slot fewer because the default tab has no icon, so tab i uses
     * sortIcons[i - 1].
     */
    private TabState[] tabStates = new TabState[TAB_COUNT];
    private TextView[] tabTexts = new TextView[TAB_COUNT];
    private View[] tabLines = new View[TAB_COUNT];
    private ImageView[] sortIcons = new ImageView[TAB_COUNT - 1];
    /**
     * sortKeys[i] is the key sent to the fragment for tab i. The constants are compile-time
     * values, so using them before their declaration below is allowed.
     */
    private String[] sortKeys = new String[]{
            SORT_KEY_DEFAULT, SORT_KEY_TERM, SORT_KEY_RATE
    };

    private static final String SORT_KEY_DEFAULT = "default";
    private static final String SORT_KEY_TERM = "term";
    private static final String SORT_KEY_RATE = "rate";
    private static final String ORDER_ASC = "asc";
    private static final String ORDER_DESC = "desc";

    private static final int TAB_COUNT = 3;
    private static final int TAB_DEFAULT = 0;
    private static final int TAB_DEADLINE = 1;
    private static final int TAB_EARNINGS = 2;

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    /**
     * Passes the type and display name as extras and launches with request code 0.
     */
    public static void start(Activity activty, String type, String typeName) {
        Intent intent = new Intent(activty, ProductTransferActivity.class);
        intent.putExtra(EXTRA_PRODUCT_TYPE, type);
        intent.putExtra(EXTRA_PRODUCT_TYPE_NAME, typeName);
        activty.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent there is no product type to list, so the screen closes before
        // inflating anything.
        if (intent == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_product_transfer);
        ButterKnife.bind(this);

        String productType, productName;
        // A data URI takes precedence over extras. Its type and productName query parameters are
        // read, and a missing parameter yields null without falling back to the extras.
        Uri uri = intent.getData();
        if (uri != null) {
            productType = uri.getQueryParameter("type");
            productName = uri.getQueryParameter("productName");
        } else {
            productType = intent.getStringExtra(EXTRA_PRODUCT_TYPE);
            productName = intent.getStringExtra(EXTRA_PRODUCT_TYPE_NAME);
        }

        setTitle(productName);

        // The fragment starts in default order with no direction, which matches the default tab
        // that initTabs marks as selected.
        fragment = new ProductTransferFragment(SORT_KEY_DEFAULT, "");
        // the list asks for the products of the type this screen was opened with
        Bundle arguments = new Bundle();
        arguments.putString("ClassifyType", productType);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_content, fragment)
                .commit();
        initTabs();
    }

    /**
     * Takes the first selected tab (toggleTabState keeps exactly one selected) and maps it to a
     * key and an order; the default tab always sends an empty order. Example: the earnings tab
     * with SORT_ASC gives reloadWithFilter("rate", "asc"), and the deadline tab with SORT_DESC
     * gives ("term", "desc").
     */
    private void applySort() {
        String sortKey = "";
        String order = "";
        for (int i = 0; i < tabStates.length; i++) {
            if (!tabStates[i].selected) {
                continue;
            }
            sortKey = sortKeys[i];
            if (i > 0) {
                if (tabStates[i].sortOrder == TabState.SORT_DESC) {
                    order = ORDER_DESC;
                    break;
                }
                if (tabStates[i].sortOrder == TabState.SORT_ASC) {
                    order = ORDER_ASC;
                    break;
                }
            }
            // Reached for the default tab. A selected sort tab always has a direction, because
            // toggleTabState turns SORT_NONE into SORT_DESC when the tab is selected.
            order = "";
            break;
        }
        fragment.reloadWithFilter(sortKey, order);
    }

    /**
     * This must run after ButterKnife.bind, because it copies the injected views into the
     * per-tab arrays.
     */
    private void initTabs() {
        // Only the default tab starts selected, and every sortOrder starts at SORT_NONE.
        for (int i = 0; i < TAB_COUNT; i++) {
            TabState tabState = new TabState();
            tabStates[i] = tabState;
            if (i == 0) {
                tabState.selected = true;
            }
        }
        tabTexts[0] = mTvDefault;
        tabTexts[1] = mTvDeadline;
        tabTexts[2] = mTvEarnings;

        tabLines[0] = mDefaultLine;
        tabLines[1] = mDeadLine;
        tabLines[2] = mEarningsLine;

        sortIcons[0] = mIvDeadline;
        sortIcons[1] = mIvEarnings;

        // Only the text is marked here. The underline colours and sort icons keep their layout
        // values until the first refreshTabViews.
        tabTexts[0].setSelected(true);
    }

    @OnClick(R.id.rl_default)
    public void redrectDefaultTab() {
        switchTab(TAB_DEFAULT);
    }

    @OnClick(R.id.rl_deadline)
    public void redrectDeadlineTab() {
        switchTab(TAB_DEADLINE);
    }

    @OnClick(R.id.rl_earnings)
    public void redrectEarningsTab() {
        switchTab(TAB_EARNINGS);
    }

    private void switchTab(int tabIndex) {
        // A tap on the already selected default tab changes nothing, so it returns without
        // reloading the list. A tap on a selected sort tab falls through and reverses its
        // direction.
        if (tabIndex == TAB_DEFAULT && tabStates[tabIndex].selected) {
            return;
        }
        toggleTabState(tabIndex);
        refreshTabViews();
        applySort();
    }

    /**
     * Afterwards exactly one tab is selected. Tapping the selected sort tab swaps DESC and ASC,
     * and selecting a sort tab still at SORT_NONE starts it at DESC. A tab selected earlier keeps
     * its last direction, because deselecting only clears selected. Example: tapping deadline
     * three times gives DESC, ASC, DESC, and switching to earnings and back leaves deadline at
     * DESC. The default tab's sortOrder stays SORT_NONE.
     */
    private void toggleTabState(int tabIndex) {
        for (int j = 0; j < TAB_COUNT; j++) {
            TabState tabState = tabStates[j];
            if (tabIndex == j) {
                if (tabState.selected) {
                    if (tabState.sortOrder == TabState.SORT_DESC) {
                        tabState.sortOrder = TabState.SORT_ASC;
                    } else if (tabState.sortOrder == TabState.SORT_ASC) {
                        tabState.sortOrder = TabState.SORT_DESC;
                    }
                } else {
                    tabState.selected = true;
                    if (j > 0 && tabState.sortOrder == TabState.SORT_NONE) {
                        tabState.sortOrder = TabState.SORT_DESC;
                    }
                }
            } else {
                tabState.selected = false;
            }
        }
    }

    /**
     * Redraws every tab from tabStates. The selected tab gets selected text and an
     * app_text_highlight underline, and the others get a transparent underline. A sort tab shows
     * its direction icon only while selected; when deselected it shows sort_default, even though
     * its stored direction is kept.
     */
    private void refreshTabViews() {
        for (int i = 0; i < TAB_COUNT; i++) {
            TabState tabState = tabStates[i];
            // Valid only for i > 0; the default tab leaves through continue before sortIndex is
            // used.
            int sortIndex = i - 1;
            if (tabState.selected) {
                tabTexts[i].setSelected(true);
                tabLines[i].setBackgroundColor(getResources().getColor(R.color.app_text_highlight));
                if (i == TAB_DEFAULT) {
                    continue;
                }
                if (tabState.sortOrder == TabState.SORT_DESC) {
                    sortIcons[sortIndex].setImageResource(R.drawable.sort_decline);
                } else if (tabState.sortOrder == TabState.SORT_ASC) {
                    sortIcons[sortIndex].setImageResource(R.drawable.sort_rise);
                } else {
                    sortIcons[sortIndex].setImageResource(R.drawable.sort_default);
                }
            } else {
                tabTexts[i].setSelected(false);
                tabLines[i].setBackgroundColor(getResources().getColor(R.color.transparent));
                if (i == TAB_DEFAULT) {
                    continue;
                }
                sortIcons[sortIndex].setImageResource(R.drawable.sort_default);
            }
        }
    }

    /**
     * Holds the selection and sort direction of one tab. The constants are compile-time values,
     * which a non-static inner class may declare.
     */
    private class TabState {
        static final int SORT_NONE = 0;
        static final int SORT_DESC = 1;
        static final int SORT_ASC = 2;
        boolean selected;
        int sortOrder = SORT_NONE;
    }
}
