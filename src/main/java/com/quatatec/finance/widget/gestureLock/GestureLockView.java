/*
 * Builds a square grid of depth by depth GestureLockItem children and turns a drag across them
 * into an ordered list of block indices, which it hashes and compares with a stored hash.
 * onTouchEvent drives the flow: a touch-down resets the blocks and the path, each move that lands
 * inside an unused block's circle adds that block through onGestureSelect, and an up or cancel
 * passes the result to onGestureResult and clears the recorded sequence. initGestureLock must run
 * after a measure pass, because it lays out the blocks from the smaller measured side. The
 * connecting line is drawn over the children in dispatchDraw.
 */
package com.quatatec.finance.widget.gestureLock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.DigestUtil;

public class GestureLockView extends RelativeLayout {

    public static interface OnGestureEventListener {
        public void onBlockSelected(int cId);

        public void onGestureEvent(boolean matched);

        public void onUnmatchedExceedBoundary();
    }

    private static final String TAG = "GestureLock";

    public static final int MODE_NORMAL = 0;

    public static final int MODE_EDIT = 1;

    /**
     * Children are stored row by row, and the block at index i has view id i + 1, which is how
     * findViewById maps a block index back to its view.
     */
    private GestureLockItem[] lockers;

    /**
     * Smaller of the measured width and height, set in onMeasure and used as the grid edge by
     * initGestureLock.
     */
    private int length;

    /**
     * gesturePath joins the centres of the selected blocks and is null between a touch-down and
     * the first selection; gesturePathTemp is that path plus a segment to the finger, rebuilt on
     * each draw.
     */
    private Path gesturePath, gesturePathTemp;

    /**
     * Edge length of the block grid, which can be a few pixels less than length because blockWidth
     * is rounded down.
     */
    private int gestureWidth;

    private Paint paint;

    /**
     * Selected block indices in order, padded with -1, with at most depth*depth real entries
     * because a block already present is never added again.
     */
    private int[] gesturesContainer;// record position

    /**
     * All entries are -1; a clone of this array replaces gesturesContainer after each gesture.
     */
    private int[] negativeGestures;// empty

    /**
     * Only MODE_EDIT changes behaviour: in that mode results are not coloured and misses are not
     * counted.
     */
    private int mode = MODE_NORMAL;

    /**
     * 数独颗粒宽度，整个数独宽度为layout_width或者layout_height中最小值
     */
    private int blockWidth;

    /**
     * 每个颗粒的宽度间隔
     */
    private int blockGap;

    /**
     * 每个颗粒的内部实心圆半径
     */
    private int innerRadius;

    /**
     * 允许连续错误的最大次数，达到后通知监听器
     */
    private int mUnmatchedBoundary;

    /**
     * 当前已经错误的次数,密码正确后清除
     */
    private int mUnmatchedCount;

    /**
     * 宽度方向上格子的数目
     */
    private int depth = 3;

    /**
     * 最后一个点的x坐标
     */
    private int lastX;

    /**
     * 最后一个点的y坐标
     */
    private int lastY;

    /**
     * 上一个选中格子的中心x坐标
     */
    private int lastPathX;

    /**
     * 上一个选中格子的中心y坐标
     */
    private int lastPathY;

    /**
     * 当前代表的gesturesContainer中的位置。
     */
    private int gestureCursor;

    /**
     * 是否使用箭头
     */
    private boolean mIsNeedArrow;

    /**
     * 手势密码的MD5串
     */
    private String mKeysMd5;

    /**
     * Line colours for failure, success and drawing, built from the block colours with lineAlpha
     * as the alpha byte.
     */
    int mFailLineColor;
    int mSuccessLineColor;
    int mSelectLineColor;
    int lineAlpha;

    /**
     * Edge width last passed to initBlocker.
     */
    int mViewWidth = -1;

    private OnGestureEventListener onGestureEventListener;

    /**
     * Keeps the RGB bits of baseColor and replaces its alpha byte, e.g. 0xFF00FF00 with alpha 0x66
     * gives 0x6600FF00.
     */
    private int getColorAlpha(int baseColor, int alpha) {
        int u = alpha << 24;
        return (baseColor & 0xffffff) | u;
    }

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are set before initAttrs so XML values override them, and negativeGestures is sized
     * only afterwards because depth can come from the attributes.
     */
    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        lineAlpha = 0x66;
        mFailLineColor = getColorAlpha(GestureLockItem.COLOR_ERROR, lineAlpha);
        mSuccessLineColor = getColorAlpha(GestureLockItem.COLOR_SUCCESS, lineAlpha);
        mSelectLineColor = getColorAlpha(GestureLockItem.COLOR_SELECT, lineAlpha);
        innerRadius = 5;
        mUnmatchedBoundary = 5;

        blockWidth = 190;
        blockGap = 70;

        initAttrs(attrs);
        negativeGestures = new int[depth * depth];
        for (int i = 0; i < negativeGestures.length; i++) {
            negativeGestures[i] = -1;
        }
        gesturesContainer = negativeGestures.clone();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(innerRadius * 2);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        mUnmatchedCount = 0;
        touchable = true;
    }

    /**
     * Reads styleable entries by index. The colours are written to GestureLockItem's static
     * fields, so they apply to every item created later, not only to this view. The line colours
     * are rebuilt after lineAlpha is read, and depth is read before the order list so that
     * setPassword pads to the right size.
     */
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs,
                    R.styleable.GestureLockView);
            GestureLockItem.COLOR_NORMAL = array.getColor(
                    0, GestureLockItem.COLOR_NORMAL);
            GestureLockItem.COLOR_SELECT = array.getColor(
                    1, GestureLockItem.COLOR_SELECT);
            GestureLockItem.COLOR_SUCCESS = array.getColor(
                    3, GestureLockItem.COLOR_SUCCESS);
            GestureLockItem.COLOR_ERROR = array.getColor(2,
                    GestureLockItem.COLOR_ERROR);
            GestureLockItem.COLOR_BG = array.getColor(4,
                    GestureLockItem.COLOR_BG);

            lineAlpha = array.getInt(10, lineAlpha);
            mFailLineColor = getColorAlpha(GestureLockItem.COLOR_ERROR, lineAlpha);
            mSuccessLineColor = getColorAlpha(GestureLockItem.COLOR_SUCCESS, lineAlpha);
            mSelectLineColor = getColorAlpha(GestureLockItem.COLOR_SELECT, lineAlpha);

            depth = array.getInt(6, depth);

            mIsNeedArrow = array.getBoolean(7, false);

            blockGap = array.getDimensionPixelSize(8,
                    blockGap);
            innerRadius = array.getDimensionPixelSize(9,
                    innerRadius);
            GestureLockItem.INNER_RADIUS = innerRadius;

            String orderList = array.getString(5);
            // A comma-separated list of block indices sets the password; if any entry fails to
            // parse, the whole list is ignored.
            if (!TextUtils.isEmpty(orderList)) {
                String[] list = orderList.split(",");
                int tmpSize = list.length;
                int[] orders = new int[tmpSize];
                boolean isConformance = true;
                for (int index = 0; index < tmpSize; ++index) {
                    try {
                        orders[index] = Integer.parseInt(list[index]);
                    } catch (Exception e) {
                        isConformance = false; // 解析失败
                    }
                }
                if (isConformance) {
                    setPassword(orders);
                }
            }
            array.recycle();
        }
    }

    /**
     * init gesture blocker
     *
     * @param edgeWidth gesture blocker width
     */
    private void initBlocker(int edgeWidth) {
        // Splits edgeWidth into depth blocks with blockGap between them, e.g. 720 px, gap 70,
        // depth 3: (720 - 140) / 3 = 193, so gestureWidth = 3 * 193 + 140 = 719. Existing children
        // are removed and fresh items are created on every call.
        mViewWidth = edgeWidth;
        paint.setStrokeWidth(innerRadius * 2);

        if (lockers == null) lockers = new GestureLockItem[depth * depth];
        removeAllViews();
        blockWidth = (edgeWidth - blockGap * (depth - 1)) / depth;
        gestureWidth = depth * blockWidth + (depth - 1) * blockGap;
        int tmp = blockWidth;
        for (int index = 0; index < lockers.length; index++) {
            lockers[index] = new GestureLockItem(getContext());
            lockers[index].setId(index + 1);
            LayoutParams lp = new LayoutParams(tmp, tmp);
            // Each block sits to the right of its left neighbour unless it starts a row, and below
            // the block above unless it is in the first row; right and bottom margins add the gap
            // except on the last column and the last row.
            if (index % depth != 0) {
                lp.addRule(RelativeLayout.RIGHT_OF, lockers[index - 1].getId());
            }
            if (index > depth - 1) {
                lp.addRule(RelativeLayout.BELOW, lockers[index - depth].getId());
            }
            int right = (index + 1) % depth == 0 ? 0 : blockGap;
            int bottom = index < depth * (depth - 1) ? blockGap : 0;
            lp.setMargins(0, 0, right, bottom);
            addView(lockers[index], lp);
            lockers[index].setMode(256);
        }
    }

    /**
     * Runs before gesturesContainer is reset, because it colours the blocks of the finished
     * gesture. Padding entries of -1 map to id 0, which is not a block, so the instanceof check
     * skips them.
     */
    private void onGestureResult(boolean isSuccess) {
        if (mode != MODE_EDIT) {
            mUnmatchedCount = isSuccess ? 0 : mUnmatchedCount + 1;
            paint.setColor(isSuccess ? mSuccessLineColor : mFailLineColor);
            for (int index : gesturesContainer) {
                View view = findViewById(index + 1);
                if (view != null && view instanceof GestureLockItem) {
                    ((GestureLockItem) view).setMode(isSuccess ? 2048
                            : 1024);
                }
            }
        } else {
            // In edit mode an attempt never counts as a miss.
            mUnmatchedCount = 0;
        }
        if (onGestureEventListener != null) {
            onGestureEventListener.onGestureEvent(isSuccess);

            // Checked only when a listener is set. With the default boundary of 5, the fifth
            // consecutive miss triggers the callback and restarts the count at 0.
            if (mUnmatchedCount >= mUnmatchedBoundary) {
                onGestureEventListener.onUnmatchedExceedBoundary();
                mUnmatchedCount = 0;
            }
        }
    }

    /**
     * The first selected block starts the path at its centre, and later ones draw a line from the
     * previous centre. The arrow angle is the direction from the previous centre in degrees minus
     * 90, e.g. a block directly right of the previous one gives atan2(0, -d) = 180°, so 90. The
     * first block gets no arrow, since lastPathX/Y then hold the touch-down point.
     */
    private void onGestureSelect(int cId, View view) {
        ((GestureLockItem) view).setMode(512);
        int blockCenterX = view.getLeft() + view.getWidth() / 2;
        int blockCenterY = view.getTop() + view.getHeight() / 2;
        if (gesturePath == null) {
            gesturePath = new Path();
            gesturePath.moveTo(blockCenterX, blockCenterY);
        } else {
            gesturePath.lineTo(blockCenterX, blockCenterY);
        }
        gesturesContainer[gestureCursor] = cId;
        double radian = Math.atan2((lastPathY - blockCenterY), (lastPathX - blockCenterX));
        float angle = (float) (180 * radian / Math.PI);
        float dessert = angle - 90;
        ((GestureLockItem) view).setDegrees(dessert, mIsNeedArrow && gestureCursor != 0);
        gestureCursor++;
        lastPathX = blockCenterX;
        lastPathY = blockCenterY;
        if (onGestureEventListener != null) {
            onGestureEventListener.onBlockSelected(cId);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (gesturePath != null) {
            gesturePathTemp = new Path(gesturePath);
            gesturePathTemp.lineTo(lastX, lastY);
            canvas.drawPath(gesturePathTemp, paint);
        }
    }

    /**
     * Maps a point to the row-major index of the grid cell it falls in, e.g. gestureWidth 600,
     * depth 3 and point (250, 450) give column 1, row 2, index 7. Points outside the grid give -1,
     * and the circle test in checkChildInCoords then decides selection.
     */
    private int calculateChildIdByCoords(int x, int y) {
        if (x < 0 || x > gestureWidth || y < 0 || y > gestureWidth) return -1;
        return (int) (x / (float) gestureWidth * depth) + (int)
                (y / (float) gestureWidth * depth) * depth;
    }

    /**
     * Compares the squared distance from the block centre with the square of half the block's
     * smaller side, e.g. a 190 px block accepts touches closer than 95 px (d < 9025).
     */
    private boolean checkChildInCoords(int x, int y, View view) {
        boolean isSelect = false;
        if (view != null) {
            int blockCenterX = view.getLeft() + view.getWidth() / 2;
            int blockCenterY = view.getTop() + view.getHeight() / 2;
            int d = (blockCenterX - x) * (blockCenterX - x) + (blockCenterY - y)
                    * (blockCenterY - y);
            int r = view.getWidth() > view.getHeight() ? view.getHeight() / 2 : view.getWidth() / 2;
            if (d < r * r) {
                isSelect = true;
            }
        }
        return isSelect;
    }

    /**
     * Returns the live array. After each gesture the field is replaced by a new array, so a
     * reference taken earlier keeps the finished sequence.
     */
    public int[] getGesturesPositions() {
        return gesturesContainer;
    }

    public String getPassworkMd5() {
        return mKeysMd5;
    }

    public int getUnmatchedBoundary() {
        return mUnmatchedBoundary;
    }

    public int getUnmatchedCount() {
        return mUnmatchedCount;
    }

    /**
     * Counts the entries before the first -1, that is, the number of blocks selected so far.
     */
    public int getUserInputLength() {
        for (int i = 0; i < gesturesContainer.length; i++) {
            if (gesturesContainer[i] == -1) {
                return i;
            }
        }
        return gesturesContainer.length;
    }

    /**
     * Joins every entry, including the -1 padding, with commas, e.g. depth 3 and input 0,1,2 give
     * "0,1,2,-1,-1,-1,-1,-1,-1". This is the same format setPassword(int[]) hashes, so equal
     * sequences give equal hashes.
     */
    public String getUserInputMd5() {
        StringBuilder sb = new StringBuilder(gesturesContainer.length);
        sb.append(gesturesContainer[0]);
        for (int i = 1; i < gesturesContainer.length; i++) {
            sb.append(",").append(gesturesContainer[i]);
        }
        Logger.log(TAG, "getUserInputMd5");
        return DigestUtil.hashString(sb.toString());
    }

    public void initGestureLock() {
        // Needs length from an earlier onMeasure; before that it is 0.
        initBlocker(length);
        requestLayout();
    }

    private boolean checkSuccess() {
        // With no stored hash, every gesture counts as a miss.
        if (mKeysMd5 != null) {
            return mKeysMd5.equals(getUserInputMd5());
        } else {
            return false;
        }
    }

    /**
     * When false, onTouchEvent returns false and ignores all touches.
     */
    private boolean touchable;

    /**
     * Resets all blocks and drops the path. lastPathX/Y take the touch-down point so that the
     * first selection has a start point for its angle.
     */
    public void onGestureStart() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof GestureLockItem) {
                ((GestureLockItem) view).setMode(256);
            }
        }
        gesturePath = null;
        lastPathX = lastX;
        lastPathY = lastY;
        paint.setColor(mSelectLineColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The grid is square, so only the smaller side is kept.
        length = sWidth <= sHeight ? sWidth : sHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!touchable)
            return false;

        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                onGestureStart();
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                int cId = calculateChildIdByCoords(lastX, lastY);
                View view = findViewById(cId + 1);
                // A cell already in the sequence is not added again; cId -1 also counts as a
                // repeat while padding remains.
                boolean repeat = false;
                for (int index : gesturesContainer) {
                    if (index == cId) {
                        repeat = true;
                        break;
                    }
                }

                if (!repeat && view != null && view instanceof GestureLockItem) {
                    // 在范围内
                    if (checkChildInCoords(lastX, lastY, view)) {
                        onGestureSelect(cId, view);
                    }
                }
                handled = true;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A gesture with no selected block reports nothing to the listener.
                if (gesturesContainer[0] != -1) {
                    onGestureResult(checkSuccess());
                }
                // gesturePath is kept, so the finished line stays visible in the result colour
                // until the next touch-down. Moving lastX/Y to the last centre removes the segment
                // to the finger.
                gestureCursor = 0;
                gesturesContainer = negativeGestures.clone();
                lastX = lastPathX;
                lastY = lastPathY;
                invalidate();
                handled = true;
                break;
            default:
                handled = true;
                break;
        }
        return handled;
    }

    public void rewindUnmatchedCount() {
        mUnmatchedCount = 0;
    }

    public void setIsNeedArrow(boolean isNeed) {
        mIsNeedArrow = isNeed;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnGestureEventListener(OnGestureEventListener listener) {
        this.onGestureEventListener = listener;
    }

    public void setPassword(String passwordMd5) {
        mKeysMd5 = passwordMd5;
    }

    public void setPassword(int[] keys) {
        // Truncates or pads keys with -1 to depth*depth entries. The depth must therefore match
        // the depth used when the gesture is entered, or the hashes differ.
        Integer[] tmpKeys = new Integer[depth * depth];
        int min = Math.min(keys.length, tmpKeys.length);
        int i;
        for (i = 0; i < min; i++) {
            tmpKeys[i] = keys[i];
        }
        for (i = min; i < tmpKeys.length; i++) {
            tmpKeys[i] = -1;
        }
        String password = TextUtils.join(",", tmpKeys);
        String passwordMd5 = DigestUtil.hashString(password);
        setPassword(passwordMd5);
        Logger.log(TAG, "setPassword");
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setUnmatchedBoundary(int boundary) {
        // Values of zero or below are ignored.
        if (boundary > 0) {
            mUnmatchedBoundary = boundary;
        }
    }

}
