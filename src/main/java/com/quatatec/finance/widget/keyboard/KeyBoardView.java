/*
 * A PopupWindow soft keyboard that turns touches on its keys into KeyEvents for a listener. A
 * single touch listener on the whole content view finds the proxy's key view under the finger and
 * forwards the event to onTouch. On down or move, onTouch shows an enlarged preview above that
 * key. On up, it emits a KeyEvent built from the button text. The preview uses one of three lazily
 * created KeyView popups (left, center or right, chosen by the proxy), with only one shown at a
 * time. A held delete key repeats through a background thread that posts to mHandler, which emits
 * KEYCODE_DEL until the press ends.
 */
package com.quatatec.finance.widget.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.Logger;

@NBSInstrumented
public class KeyBoardView extends PopupWindow implements OnClickListener, OnTouchListener {

    /**
     * Supplies the key views for hit-testing, the touch-enabled flag and each key's preview
     * placement; its initView is called back during init.
     */
    KeyBoardViewProxy mProxy;
    private EditText mEditText;
    private Context mContext;
    private TextView mSure;

    // popup window
    private int mScreenHeight;
    private int mScreenWidth;
    private int mOffsetHeight;

    /**
     * Preview layouts inflated and measured once in init, so their measured sizes exist before the
     * first popup is built.
     */
    private View mPoupLayoutView;
    private View mPoupLeftLayoutView;
    private View mPoupRightLayoutView;
    /**
     * Width of the part of each preview layout left of its key area, subtracted from the key's x
     * so the preview's key area lines up over the pressed key.
     */
    private int mLeftOffset;
    private int mMiddleOffset;
    private int mRightOffset;
    /**
     * Milliseconds between repeated delete events while the delete key is held.
     */
    private static final int DELETETIME = 150;
    /**
     * Written on the UI thread and polled by the repeat thread, hence volatile; clearing it ends
     * the repeat loop.
     */
    private volatile boolean mIsDelPress = false;
    /**
     * A repeat thread keeps looping only while it is still the one stored here, so a newer press
     * retires any older thread.
     */
    private volatile Thread mDelThread;

    /**
     * Message code the repeat thread posts to mHandler for each delete.
     */
    private static final int SENDEVENT = 300;
    /**
     * Size of the delete key at its down event, used to detect a move off the key.
     */
    private int mLinearDelWidth ;
    private int mLinearDelHeight;
    private OnKeyExitBtnListener mOnKeyExitBtnListener;
    // popup window view
    KeyView mPopKeyView;
    KeyView mPopLeftKeyView;
    KeyView mPopRightKeyView;

    OnKeyDownBtnListener mOnKeyDownBtnListener;
    /**
     * Routes every touch on the keyboard to the key under the finger. The up event goes to the key
     * that last got a down or move, even if the finger drifted off, so the key that showed the
     * preview is the one typed.
     */
    private OnTouchListener keyTouchListener = new OnTouchListener() {

        // Last key hit; cleared once it has received the up event.
        private View preView;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            Logger.log(TAG, "event.getAction()==:" + event.getAction());
            // While touch is disabled the event is left unconsumed and no key sees it.
            if (!mProxy.isTouchEnable()) {
                return false;
            }

            // 抬起事件交给上次按下的按键
            if (preView != null && event.getAction() == MotionEvent.ACTION_UP) {
                KeyBoardView.this.onTouch(preView, event);
                preView = null;
            } else {
                // Strict comparisons against each key's window bounds mean a touch exactly on an
                // edge hits no key; for a key at x 100 with width 60, only 101..159 hit.
                int event_x = (int) event.getX();
                int event_y = (int) event.getY();
                for (View grandChild : mProxy.getTouchViewList()) {
                    int[] location = new int[2];
                    grandChild.getLocationInWindow(location);
                    int view_top = location[1];
                    int view_bottom = grandChild.getHeight() + view_top;
                    int view_left = location[0];
                    int view_right = grandChild.getWidth() + view_left;

                    if (event_x > view_left && event_y > view_top && event_x < view_right && event_y < view_bottom) {
                        preView = grandChild;
                        KeyBoardView.this.onTouch(grandChild, event);
                        return true;
                    }
                }
            }
            // Touches outside every key are still consumed, and an up with no earlier key falls
            // through the loop instead.
            return true;

        }
    };

    public KeyBoardView(KeyBoardViewProxy proxy, View contentView, int width, int height, Context context) {
        super(contentView, width, height);
        mProxy = proxy;
        mContext = context;
        init();
    }

    /**
     * Uses the first character of the button text: if KeyBoardMapping gives a key code, a plain
     * ACTION_DOWN event with that code is returned, otherwise a multi-character event carrying the
     * whole text. Empty button text throws at index 0.
     */
    private KeyEvent createLetterEvent(View view) {
        Integer code = KeyBoardMapping.getKeyCode(((Button) view).getText().toString().toCharArray()[0]);
        if (code == null) {
            return new KeyEvent(SystemClock.uptimeMillis(), ((Button) view).getText().toString(), 0, 0);
        } else {
            return new KeyEvent(KeyEvent.ACTION_DOWN, code);
        }
    }

    private KeyEvent generateKeyEvent(int code) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, code);
    }

    private KeyEvent generateKeyEvent(String code) {
        return new KeyEvent(SystemClock.uptimeMillis(), code, 0, 0);
    }

    /**
     * The order matters: keyTouchListener and the sure button are wired before the proxy sets up
     * its views, and the three preview layouts are measured with unspecified specs so
     * showKeyPopView can read wrap-content sizes.
     */
    private void init() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenHeight = windowManager.getDefaultDisplay().getHeight();
        mScreenWidth = windowManager.getDefaultDisplay().getWidth();
        ViewGroup viewGroup = (ViewGroup) getContentView();
        // 通过setontouchlistener处理整个键盘的点击手势
        viewGroup.setOnTouchListener(keyTouchListener);

        mSure = (TextView) viewGroup.findViewById(R.id.sure);
        mSure.setOnClickListener(this);

        mProxy.initView(this);

        mPoupLayoutView = LayoutInflater.from(mContext).inflate(R.layout.key, null);
        mPoupLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        mPoupLeftLayoutView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_key_left, null);
        mPoupLeftLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        mPoupRightLayoutView = LayoutInflater.from(mContext).inflate(R.layout.keyboard_key_right, null);
        mPoupRightLayoutView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Shows, moves or hides the key preview for one touch event. Down and move pick a popup by the
     * proxy's location for the key text, dismiss the other two when first showing it, and place it
     * relative to the edit text's root view. If that popup already shows the same text, nothing
     * changes. Up hides all three after 50 ms.
     */
    private void showKeyPopView(View view, MotionEvent event) {

        int rootHeight = getContentView().getHeight();
        mOffsetHeight = mScreenHeight - rootHeight;

        Button button = (Button) view;
        Logger.log(TAG, "event.getAction():" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

            int[] loc = new int[2];

            view.getLocationInWindow(loc);

            Logger.log(TAG, "location[1]:" + loc[1]);

            // Height of every preview popup, taken from a dimension resource.
            final int popHeight = mContext.getResources().getDimensionPixelSize(R.dimen.key_poup_height);

            // Each preview popup is built on the first touch, with its key area sized to that
            // first key's width; later keys reuse it unchanged.
            if (mPopKeyView == null) {
                // init PopupWindow and Layout
                LinearLayout linearLayout = (LinearLayout) mPoupLayoutView.findViewById(R.id.keyboard_center);
                linearLayout.getLayoutParams().width = view.getWidth();
                Logger.log(TAG, "mPopKeyView view.getWidth:" + view.getWidth() + "|" + mPoupLeftLayoutView.getMeasuredWidth() + "|" + linearLayout.getMeasuredWidth());

                mPopKeyView = new KeyView(mPoupLayoutView, mPoupLayoutView.getMeasuredWidth(), popHeight, false);
                mMiddleOffset = mPopKeyView.getContentView().findViewById(R.id.keyboard_left).getMeasuredWidth();
            }
            if (mPopLeftKeyView == null) {
                LinearLayout leftLinearLayout = (LinearLayout) mPoupLeftLayoutView.findViewById(R.id.keyboard_layout_left);
                leftLinearLayout.getLayoutParams().width = view.getWidth();
                Logger.log(TAG, "mPopLeftKeyView view.getWidth:" + view.getWidth() + "|" + mPoupLeftLayoutView.getMeasuredWidth() + "|" + leftLinearLayout.getMeasuredWidth());

                mPopLeftKeyView = new KeyView(mPoupLeftLayoutView, mPoupLeftLayoutView.getMeasuredWidth(), popHeight, false);

                mLeftOffset = mPopLeftKeyView.getContentView().findViewById(R.id.keyboard_left).getMeasuredWidth();
            }
            if (mPopRightKeyView == null) {
                LinearLayout rightLinearLayout = (LinearLayout) mPoupRightLayoutView.findViewById(R.id.keyboard_layout_right);
                rightLinearLayout.getLayoutParams().width = view.getWidth();
                Logger.log(TAG, "mPopRightKeyView view.getWidth:" + view.getWidth() + "|" + mPoupRightLayoutView.getMeasuredWidth() + "|" + rightLinearLayout.getMeasuredWidth());

                mPopRightKeyView = new KeyView(mPoupRightLayoutView, mPoupRightLayoutView.getMeasuredWidth(), popHeight, false);

                mRightOffset = mPopRightKeyView.getContentView().findViewById(R.id.keyboard_poup_r_left)
                        .getMeasuredWidth();
            }

            // Extra downward shift applied to every preview, from a dimension resource.
            int bottom = mContext.getResources().getDimensionPixelSize(R.dimen.key_poup_offset_bottom);

            String keyBoardText = button.getText().toString();
            int location = mProxy.getTouchLocation(keyBoardText);
            View parentView = mEditText.getRootView();
            int[] viewScreenLoc = new int[2];
            view.getLocationOnScreen(viewScreenLoc);
            int[] parentScreenLoc = new int[2];
            parentView.getLocationOnScreen(parentScreenLoc);
            // Key position relative to the root view, which showAtLocation with TOP|LEFT gravity
            // uses. Popup top is yOffset plus key height minus the content's measured height plus
            // bottom; for a key at y 800, 120 tall, with content 300 tall and bottom 10, that
            // gives a top of 630 and a bottom edge at 930.
            int yOffset = viewScreenLoc[1] - parentScreenLoc[1];
            int xOffSet = viewScreenLoc[0] - parentScreenLoc[0];

            // 0 matches LOCATION_LEFT and 1 LOCATION_RIGHT; any other value uses the center popup.
            if (location == 0) {
                TextView textView = mPopLeftKeyView.getTextView();
                if (mPopLeftKeyView.isShowing()) {

                    // The same key is still under the finger, so the popup is left where it is
                    // rather than moved on every move event.
                    if (textView.getText().equals(button.getText())) {
                        return;
                    } else {
                        // Passing -1 as width and height keeps the popup's current size while it
                        // moves.
                        mPopLeftKeyView.update(xOffSet - mLeftOffset, yOffset + view.getHeight() - mPopLeftKeyView.getContentView().getMeasuredHeight() + bottom, -1, -1);
                    }
                } else {

                    if (mPopKeyView != null && mPopKeyView.isShowing()) {
                        mPopKeyView.dismiss();
                    }
                    if (mPopRightKeyView != null && mPopRightKeyView.isShowing()) {
                        mPopRightKeyView.dismiss();
                    }
                    mPopLeftKeyView.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, xOffSet - mLeftOffset, yOffset + view.getHeight() - mPopLeftKeyView.getContentView().getMeasuredHeight() + bottom);
                }
                textView.setText(keyBoardText);

            } else if (1 == location) {
                int xpos = loc[0] - mPoupRightLayoutView.findViewById(R.id.keyboard_poup_r_left).getMeasuredWidth();
                TextView textView = mPopRightKeyView.getTextView();
                if (mPopRightKeyView.isShowing()) {

                    if (textView.getText().equals(button.getText())) {
                        return;
                    } else {
                        mPopRightKeyView.update(xOffSet - mRightOffset, yOffset + view.getHeight() - mPopLeftKeyView.getContentView().getMeasuredHeight() + bottom, -1, -1);
                    }
                } else {
                    if (mPopKeyView != null && mPopKeyView.isShowing()) {
                        mPopKeyView.dismiss();
                    }
                    if (mPopLeftKeyView != null && mPopLeftKeyView.isShowing()) {
                        mPopLeftKeyView.dismiss();
                    }
                    Logger.log(TAG, "location[0]:" + loc[0] + "xpos:" + xpos);
                    mPopRightKeyView.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, xOffSet - mRightOffset, yOffset + view.getHeight() - mPopLeftKeyView.getContentView().getMeasuredHeight() + bottom);
                }
                textView.setText(keyBoardText);

            } else {
                TextView textView = mPopKeyView.getTextView();
                if (mPopKeyView.isShowing()) {
                    if (textView.getText().equals(button.getText())) {
                        return;
                    } else {
                        mPopKeyView.update(xOffSet - mMiddleOffset, yOffset + view.getHeight() - mPopLeftKeyView.getContentView().getMeasuredHeight() + bottom, -1, -1);
                    }
                } else {
                    if (mPopLeftKeyView != null && mPopLeftKeyView.isShowing()) {
                        mPopLeftKeyView.dismiss();
                    }
                    if (mPopRightKeyView != null && mPopRightKeyView.isShowing()) {
                        mPopRightKeyView.dismiss();
                    }
                    mPopKeyView.showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, xOffSet - mMiddleOffset, yOffset + view.getHeight() - mPopLeftKeyView.getContentView().getMeasuredHeight() + bottom);
                }
                textView.setText(keyBoardText);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // The delay keeps the preview visible briefly after release; the runnable runs on
            // mHandler's thread.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPopKeyView != null && mPopKeyView.isShowing()) {
                        mPopKeyView.dismiss();
                    }
                    if (mPopLeftKeyView != null && mPopLeftKeyView.isShowing()) {
                        mPopLeftKeyView.dismiss();
                    }
                    if (mPopRightKeyView != null && mPopRightKeyView.isShowing()) {
                        mPopRightKeyView.dismiss();
                    }
                }
            }, 50);
        }
    }

    /**
     * Hides every preview at once, unlike the delayed hide on up.
     */
    public void dismissKeyPopView() {
        if (mPopLeftKeyView != null && mPopLeftKeyView.isShowing()) {
            mPopLeftKeyView.dismiss();
        }
        if (mPopRightKeyView != null && mPopRightKeyView.isShowing()) {
            mPopRightKeyView.dismiss();
        }
        if (mPopKeyView != null && mPopKeyView.isShowing())
            mPopKeyView.dismiss();
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Only the sure button is handled here, and it only notifies the exit listener when one is
     * set.
     */
    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == R.id.sure) {
            if (mOnKeyExitBtnListener != null) {
                mOnKeyExitBtnListener.onKeyExitBtn();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

     /**
      * Lets callers send a key code or text straight to the listener, bypassing touch handling and
      * previews.
      */
     public void onKeyDownCallBack(int keyCode) {
        if (mOnKeyDownBtnListener != null)
            mOnKeyDownBtnListener.onKeyDownBtn(generateKeyEvent(keyCode));
    }
    public void onKeyDownCallBack(String code) {
        if (mOnKeyDownBtnListener != null)
            mOnKeyDownBtnListener.onKeyDownBtn(generateKeyEvent(code));
    }

    /**
     * Called by keyTouchListener for the key under the finger. The preview is updated first, and
     * only the up event emits the letter. Returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        showKeyPopView(view, event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mOnKeyDownBtnListener != null)
                mOnKeyDownBtnListener.onKeyDownBtn(createLetterEvent(view));
        }
        return false;
    }

    /**
     * Drives delete auto-repeat. Down sets the pressed flag, records the key size and starts a new
     * DeleteTask thread, which retires any older one. Up clears the flag. Move clears it once the
     * finger leaves the key's own 0..width by 0..height area, and sliding back does not restart
     * the repeat.
     */
    public void onTouchEventDispatch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log(TAG, "action_down");
                mIsDelPress = true;
                /* 设置退格键的按下状态,发送一个线程 */
                mDelThread = new Thread(new DeleteTask());
                mDelThread.start();
                mLinearDelWidth = view.getWidth();
                mLinearDelHeight = view.getHeight();
                Logger.log(TAG, "mLinearDelWidth:" + mLinearDelWidth + "linearDelHeigt:" + mLinearDelHeight);

                break;
            case MotionEvent.ACTION_UP:
                Logger.log(TAG, "action_up");
                mIsDelPress = false;
                break;
            case MotionEvent.ACTION_MOVE:
                Logger.log(TAG, "event.getx:" + event.getX() + "event.getY:" + event.getY());
                if (event.getX() < 0 || event.getY() < 0 || event.getX() > mLinearDelWidth
                        || event.getY() > mLinearDelHeight) {
                    mIsDelPress = false;
                }

                break;
            default:
                break;

        }

    }

    /**
     * Posts one message before each sleep, so the first delete fires on press and then about every
     * 150 ms. Listeners are called on the handler's thread, not this one, and the loop ends within
     * one interval after the flag clears.
     */
    class DeleteTask implements Runnable {
        public void run() {
            while (mIsDelPress && mDelThread == Thread.currentThread()) {
                mHandler.sendEmptyMessage(SENDEVENT);
                try {
                    Thread.sleep(DELETETIME);
                } catch (InterruptedException ie) {

                }
            }
        }
    }

    /**
     * A Handler made with no looper argument binds to the looper of the thread that constructs
     * this keyboard, where listener calls for deletes then run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SENDEVENT:
                    if (mOnKeyDownBtnListener != null)
                        mOnKeyDownBtnListener.onKeyDownBtn(generateKeyEvent(KeyEvent.KEYCODE_DEL));
                    break;
                default:
                    break;

            }
        }

    };

    /**
     * Must be set before the first key preview, since its root view anchors the popups.
     */
    public void setEditText(EditText editText) {
        mEditText = editText;
    }

    public void setOnKeyDownBtnListener(OnKeyDownBtnListener onClickDeleteBtn) {
        mOnKeyDownBtnListener = onClickDeleteBtn;
    }

    public interface OnKeyDownBtnListener {
        public void onKeyDownBtn(KeyEvent keyEvent);
    }

    public void setOnKeyExitBtnListener(OnKeyExitBtnListener mOnKeyExitBtnListener) {
        this.mOnKeyExitBtnListener = mOnKeyExitBtnListener;
    }

    public interface OnKeyExitBtnListener {
        public void onKeyExitBtn();
    }

    static final String TAG = KeyBoardView.class.getSimpleName();
}
