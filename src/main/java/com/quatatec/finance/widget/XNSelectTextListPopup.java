/*
 * Shows a two-column pick list in a popup window, with one list on the left and one on the right,
 * each identified by a caller-chosen list id. Callers hand in item lists with setActionList, which
 * only marks the popup dirty; the next show builds fresh PopItemAdapter instances, and these
 * always read the current list through findActionItemsById. Tapping a row runs
 * OnListItemClickListener. It moves the orange highlight through setSelectIndex and reports the
 * pick to the OnItemOnClickListener. The left list, the right list and the selected indices are
 * shared by the adapters, the click handlers and the public setters.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.Logger;

import java.util.ArrayList;

/**
 * @desc 支持两列选择表的弹窗
 */
public class XNSelectTextListPopup extends PopupWindow {


    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];

    // 自动关闭弹窗
    private boolean mAutoDismiss;

    private int popupGravity = Gravity.NO_GRAVITY;
    // 弹窗列表中列表项允许显示的个数
    private static final int ITEM_NUM = 5;
    /**
     * Replaced, not copied, by setActionList, so the caller's list object becomes the one the
     * adapter renders.
     */
    private ArrayList<ActionItem> mLeftActionItems = new ArrayList<ActionItem>();
    private ArrayList<ActionItem> mRightActionItems = new ArrayList<ActionItem>();
    private PopItemAdapter mLeftPopItemAdapter;
    private PopItemAdapter mRightPopItemAdapter;
    private OnItemOnClickListener mItemOnClickListener;
    Context mContext;

    protected final int LIST_PADDING = 10;

    private ListView mLeftListView;
    private ListView mRightListView;
    private LinearLayout mPopContainer;

    /**
     * Starts at 0, so a first tap on index 0 counts as no change and leaves mIsSelect as the
     * caller set it.
     */
    private int mSelectLeftIndex;
    private int mSelectRightIndex;

    /**
     * With the two shorter constructors the ids are 0 (left) and 1 (right); if both ids are equal,
     * every left-id lookup wins.
     */
    private int mRightListId;
    private int mLeftListId;
    private int mScreenWidth;
    private int mScreenHeight;

    // 是否刷新
    private boolean mIsDirty;

    public XNSelectTextListPopup(Context context) {
        this(context, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public XNSelectTextListPopup(Context context, int width, int height) {
        this(context, width, height, true, 0, 1);
    }

    public XNSelectTextListPopup(Context context, int width, int height, boolean autoDismiss,
                                 int leftListId, int rightListId) {
        super(context);
        mContext = context;
        mLeftListId = leftListId;
        mRightListId = rightListId;
        mAutoDismiss = autoDismiss;
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);

        mScreenWidth = DisplayUtils.getScreenWidth(mContext);
        mScreenHeight = DisplayUtils.getScreenHeight(mContext);

        // Consuming ACTION_OUTSIDE stops PopupWindow's own outside-touch dismissal, so the window
        // stays open when touched outside its bounds; other events pass through.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });

        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.popup_list_text, null));
        initUI();
    }

    /**
     * An id matching neither list yields a new empty list, so adapters and getAction see zero
     * items instead of failing.
     */
    private ArrayList<ActionItem> findActionItemsById(int listId) {
        if (listId == mLeftListId) {
            return mLeftActionItems;
        } else if (listId == mRightListId) {
            return mRightActionItems;
        } else {
            return new ArrayList<ActionItem>();
        }
    }

    private void initUI() {
        mLeftListView = (ListView) getContentView().findViewById(R.id.left_text_list);
        mRightListView = (ListView) getContentView().findViewById(R.id.right_text_list);

        mLeftListView.setDivider(null);
        mRightListView.setDivider(null);

        final LinearLayout layout = (LinearLayout) getContentView().findViewById(R.id.content);
        // Deferred with post so the height change runs after the content view has been set up; the
        // height is one measured item times ITEM_NUM, e.g. a 48px item gives a 240px list area.
        layout.post(new ContextRunnable(mContext) {
            @Override
            public void postRun() {
                //设置弹出列表的高度
                View onePopView = LayoutInflater.from(mContext).inflate(R.layout.title_popup_item, null); //拿到弹出列表的一个条目
                // Measuring with 0, 0 means UNSPECIFIED in both directions, giving the item's
                // natural height.
                onePopView.measure(0, 0);
                layout.getLayoutParams().height = onePopView.getMeasuredHeight() * ITEM_NUM;
            }
        });

        mPopContainer = (LinearLayout) getContentView().findViewById(R.id.pop_container);
        // Taps on the container that the list rows do not consume close the popup.
        mPopContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 创建 PopItemAdapter 实例，并为左右两个 ListView 设置适配器
     */
    private void populateActions() {
        mIsDirty = false;

        // Adapters are recreated on every dirty show rather than notified, so each list view
        // starts from the current item lists.
        mLeftPopItemAdapter = new PopItemAdapter(mLeftListId);
        mRightPopItemAdapter = new PopItemAdapter(mRightListId);

        mLeftListView.setAdapter(mLeftPopItemAdapter);
        mRightListView.setAdapter(mRightPopItemAdapter);
    }

    private void setActionItemsById(int listId, ArrayList<ActionItem> actionItems) {
        if (listId == mLeftListId) {
            mLeftActionItems = actionItems;
        } else if (listId == mRightListId) {
            mRightActionItems = actionItems;
        }
        refreshActionListById(listId);
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public ActionItem getAction(int listId, int index) {
        if (index < 0 || index >= findActionItemsById(listId).size())
            return null;
        return findActionItemsById(listId).get(index);
    }

    /**
     * Any id other than the left id refreshes the right adapter; nothing happens before the first
     * show creates the adapters.
     */
    public void refreshActionListById(int listId) {
        PopItemAdapter popItemAdapter = mLeftPopItemAdapter;
        if (listId == mLeftListId) {
            popItemAdapter = mLeftPopItemAdapter;
        } else {
            popItemAdapter = mRightPopItemAdapter;
        }

        if (popItemAdapter != null) {
            popItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置选择表的item内容
     */
    public void setActionList(int listId, ArrayList<ActionItem> actions) {
        // A null list is ignored and leaves the dirty flag unchanged.
        if (actions != null) {
            setActionItemsById(listId, actions);
            mIsDirty = true;
        }
    }

    public void setItemOnClickListener(OnItemOnClickListener itemOnClickListener) {
        mItemOnClickListener = itemOnClickListener;
    }

    /**
     * 记住选中的item的位置
     */
    public void setSelectIndex(int listId, int index) {
        ArrayList<ActionItem> actionItems = mLeftActionItems;
        PopItemAdapter popItemAdapter = mLeftPopItemAdapter;

        if (listId == mLeftListId) {
            actionItems = mLeftActionItems;
            popItemAdapter = mLeftPopItemAdapter;
        } else {
            actionItems = mRightActionItems;
            popItemAdapter = mRightPopItemAdapter;
        }

        // Only the upper bound is checked; a negative index passes, is stored, and clears the
        // mIsSelect flag of every item.
        if (index <= actionItems.size() - 1) {
            if (listId == mLeftListId) {
                mSelectLeftIndex = index;
            } else {
                mSelectRightIndex = index;
            }

            // Exactly one item ends up selected: e.g. index 2 in a list of 4 leaves only item 2
            // true.
            for (int i = 0; i < actionItems.size(); i++) {
                if (i == index) {
                    actionItems.get(i).mIsSelect = true;
                } else {
                    actionItems.get(i).mIsSelect = false;
                }
            }
            if (popItemAdapter != null) {
                popItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移动到位置index
     */
    public void setSelectionLeftList(int index) {
        if (mRightListView != null) {
            mLeftListView.setSelection(index);
        }
    }

    /**
     * 移动到位置index
     */
    public void setSelectionRightList(int index) {
        if (mRightListView != null) {
            mRightListView.setSelection(index);
        }
    }

    static class ViewHolder {
        public TextView mPopText;
        public LinearLayout mPopTextLinear;
    }

    /**
     * The parent's screen bounds are written into mRect before showing; the logged value is only
     * diagnostic.
     */
    public void show(View parent) {
        parent.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0], mLocation[1], mLocation[0] + parent.getWidth(), mLocation[1]
                + parent.getHeight());
        if (mIsDirty) {
            populateActions();
        }

        Logger.d("", "mScreenWidth=====" + (mScreenWidth - LIST_PADDING - getWidth() / 2));
        // From Android N on, the popup is placed at x 0 and just below the parent's bottom edge,
        // using the parent's on-screen top plus its height; older versions anchor it as a
        // drop-down of the parent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            showAtLocation(parent, Gravity.NO_GRAVITY, 0, mLocation[1] + parent.getHeight());
        } else {
            showAsDropDown(parent);
        }
    }

    /**
     * Each adapter holds only a list id and looks up the list on every call, so swapping the list
     * via setActionItemsById takes effect after notifyDataSetChanged.
     */
    class PopItemAdapter extends BaseAdapter {
        private int listId;

        public PopItemAdapter(int listId) {
            this.listId = listId;
        }

        @Override
        public int getCount() {
            return findActionItemsById(listId).size();
        }

        @Override
        public Object getItem(int position) {
            return findActionItemsById(listId).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.popup_list_text_item, null);
                holder = new ViewHolder();

                holder.mPopText = (TextView) convertView.findViewById(R.id.pop_text);
                holder.mPopTextLinear = (LinearLayout) convertView
                        .findViewById(R.id.pop_text_linear);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ActionItem item = findActionItemsById(listId).get(position);
            holder.mPopText.setText(item.mTitle);

            // A new listener is bound on every call because a recycled row may now show a
            // different position.
            holder.mPopTextLinear.setOnClickListener(new OnListItemClickListener(
                    mAutoDismiss, listId, position));

            // The selected row is drawn orange and all others gray; both branches run so that
            // recycled rows lose an old highlight.
            if (item.mIsSelect) {
                holder.mPopText.setTextColor(mContext.getResources().getColor(
                        R.color.common_text_orange));
            } else {
                holder.mPopText.setTextColor(mContext.getResources().getColor(
                        R.color.common_text_gray));
            }
            return convertView;
        }

    }

    /**
     * ListItem 点击响应事件
     */
    private class OnListItemClickListener implements View.OnClickListener {
        private boolean isAutoDimiss;
        private int listId;
        private int index;

        public OnListItemClickListener(boolean isAutoDimiss, int listId, int index) {
            this.isAutoDimiss = isAutoDimiss;
            this.listId = listId;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Only picks in the right list close the popup, so choosing on the left keeps it open
            // for a right-side choice.
            if (isAutoDimiss && listId == mRightListId) {
                dismiss();
            }
            // The selection is redrawn only when the tapped index differs from the stored one;
            // e.g. tapping left index 3 while 3 is selected skips setSelectIndex.
            boolean change = (listId == mLeftListId && index != mSelectLeftIndex)
                    || (listId == mRightListId && index != mSelectRightIndex);
            if (change) {
                setSelectIndex(listId, index);
            }
            // The listener is told on every tap, even when the selection did not change.
            if (mItemOnClickListener != null) {
                mItemOnClickListener.onItemClick(listId, findActionItemsById(listId).get(index),
                        index);
            }
        }
    }

    public interface OnItemOnClickListener {
        void onItemClick(int listId, ActionItem item, int position);
    }
}
