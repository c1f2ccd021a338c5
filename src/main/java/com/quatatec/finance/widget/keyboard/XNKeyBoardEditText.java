/*
 * Turns an EditText into a field that can suppress the system soft keyboard and show a custom
 * keyboard popup (KeyBoardView) instead, for any keyboard type other than -1. Taps and focus gains
 * show the popup. After a short delay, calculateLayout measures whether the field sits under the
 * keyboard and shifts either the anchor view or the root's first child upward. Back, the exit key,
 * focus loss and window focus loss dismiss the popup and undo the shift once isMove is set. When
 * the system keyboard can only be blocked through InputType.TYPE_NULL, the field draws its own
 * blinking cursor. setInputMethod must have created keyBoardView before any click or focus path
 * uses it, because those paths do not check it for null.
 */
package com.quatatec.finance.widget.keyboard;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quatatec.finance.core.R;
import com.quatatec.finance.utils.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@NBSInstrumented
public class XNKeyBoardEditText extends EditText implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Masks the text with DOT while keeping the source's length; setPassword picks it when both
     * isPassword and displayDot are true.
     */
    public static class CustomPasswordTransformationMethod extends PasswordTransformationMethod {
        private static PasswordTransformationMethod sInstance;

        /**
         * Get the static instance of this transformation
         * method.
         */
        public static PasswordTransformationMethod getInstance() {

            // Created on the first call and returned on every later call.
            if (sInstance != null)
                return sInstance;

            sInstance = new CustomPasswordTransformationMethod();
            return sInstance;
        }

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            // Wraps the source rather than copying it, so length and subSequence read the source
            // as it is at the time of the call.
            return new PasswordCharSequence(source);
        }

        private class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source;
            }

            /**
             * Every index maps to DOT whatever the source character is.
             */
            public char charAt(int index) {
                return DOT;// 返回点位符
            }

            public int length() {
                return mSource.length(); // Return default
            }

            /**
             * Only charAt masks; subSequence hands back the unmasked source range.
             */
            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end); // Return default
            }

        }

    }

    private static final String TAG = XNKeyBoardEditText.class.getSimpleName();
    private static final int TYPE_METHED_NULL = 0x00;
    private static final int TYPE_METHED_INVOKE = 0x01;
    /**
     * Stays -1 until forbiddenSystemInputType runs. It then becomes TYPE_METHED_NULL when the
     * system keyboard was blocked with TYPE_NULL, which makes onDraw draw its own cursor, or
     * TYPE_METHED_INVOKE when the reflective show-on-focus switch succeeded.
     */
    private int currentTypeMethod = -1;
    private Context context;
    private ViewFlipper containerViewFlipper;
    /**
     * When set, the keyboard shift animates this view's translationY; when null, the root's first
     * child is scrolled instead.
     */
    private ViewGroup mAnchorView;//调整位移的View
    private View mEditRootView;
    private int[] editLocations = new int[2];// 输入框在屏幕上的位置
    private boolean isMove = false;// 输入框是否需要上移.防止多次上移或下移. 只有上移后才允许下移
    /**
     * Read once in init from the default display; calculateLayout uses it as the bottom edge of
     * the screen.
     */
    private int screenHeight;// 屏幕高度
    private OnHideKeyBoardListener onHideKeyBoardListener;
    KeyBoardView keyBoardView;
    private OnBtnSureClickListener onBtnSureClickListener;
    private OnEditFocusListener onEditFocusListener;
    private OnEditOnClickListener onEditOnClickListener;
    OnKeyBoardStateListener onKeyBoardStateListener;
    /**
     * -1 keeps the system keyboard and makes every custom-keyboard path return early; any other
     * value selects a proxy through XNKeyBoardViewProxyFactory.
     */
    private int inputMethod = -1;//请在使用edittext前设置
    private boolean isOnClick = false;
    private boolean keyBoardEnabled = true;
    private LayoutInflater inflater;
    private boolean isPassword = false;
    private boolean displayDot;// true 显示点位符，false 显示明文
    private static final char DOT = '\u2022';// •
    private int sdkVersion;
    /**
     * Blink phase that drawCursor toggles between 0 and 1 on each draw; the cursor line is drawn
     * only at 0.
     */
    private int count;
    /**
     * Extra pixels added above and below the text height when the cursor line is drawn.
     */
    private int cursorYPos;
    Handler handler = new Handler();
    /**
     * Blink loop: redraws every 500 ms while the view is focused and attached to a window.
     * drawCursor toggles count on each draw, so the cursor shows on every other frame. It is
     * stopped in onFocusChange through removeCallbacks, or ends by itself otherwise.
     */
    Runnable drawCursorTask = new Runnable() {

        @Override
        public void run() {
            // The window-token check ends the loop once the view is detached, so the task stops
            // re-posting itself.
            if (isFocused() && getWindowToken() != null) {
                invalidate();
                handler.postDelayed(drawCursorTask, 500);
            }
        }
    };
    /**
     * When false, scrollLayout and resumeLayout do nothing, so the layout is never shifted.
     */
    private boolean adjustPan = true;// 调整软键盘的位移

    public XNKeyBoardEditText(Context context) {
        this(context, null, 0);
    }

    public XNKeyBoardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XNKeyBoardEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs before the attributes are read, so screenHeight, imm and cursorYPos are ready
        // for later calls.
        init(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.XNEditTextStyle);
        int inputMethod = array.getInt(R.styleable.XNEditTextStyle_edit_inputMethod, -1);
        setInputMethod(context, inputMethod);
        boolean singleLine = array.getBoolean(R.styleable.XNEditTextStyle_edit_singleLine, true);
        setSingleLine(singleLine);
        boolean isPassword = array.getBoolean(R.styleable.XNEditTextStyle_edit_password, false);
        // displayDot has to be read before setPassword, because setPassword chooses the
        // transformation from it.
        displayDot = array.getBoolean(R.styleable.XNEditTextStyle_edit_display_dot, false);
        setPassword(isPassword);
        array.recycle();
        setOnFocusChangeListener(this);
        setOnClickListener(this);
        // Blocks the system keyboard from the start; onFocusChange applies it again on every focus
        // change.
        if (inputMethod != -1) {
            forbiddenSystemInputType();
        }
    }

    /**
     * Needs the popup to be laid out first, which is why callers post it with a delay. Example:
     * screenHeight 1920 and keyboard height 600 put the keyboard top at 1320; a field at y 1250
     * with height 120 gives gap 1250 - 1320 + 120 = 50, so the layout moves up 50 px. A gap of 0
     * or less moves nothing.
     */
    final void calculateLayout(ViewGroup layout, KeyBoardView keyBoardView) {
        int keyboardHeight = keyBoardView.getContentView().getHeight();
        getLocationOnScreen(editLocations);

        int realBottom = screenHeight - keyboardHeight; // 此刻键盘的顶部位置
        int realHeight = getHeight();
        int gap = editLocations[1] - realBottom + realHeight; // 计算出需要移动的距离
        if (gap > 0) {
            scrollLayout(layout, gap);
            isMove = true;
        }
    }

    /***
     * 绘制光标
     */
    private void drawCursor(Canvas canvas) {
        // sdkVersion > 10 means API 11 and up. Below that, no line is drawn; one invalidate is
        // posted after 500 ms while the field has focus.
        if (sdkVersion > 10) {// Android 3.0及以上版本
            Paint linePaint = getPaint();
            String content = getText().toString();
            float charWidth = 0;
            if (content != null && !"".equals(content) && content.length() > 0) {
                // In password mode the cursor is placed at the end of the text, estimated as one
                // dot width per character. If the last glyph's width differs from the dot, it is
                // measured as itself: 4 characters, dot width 10 and last width 14 give 3*10 + 14
                // = 44.
                if (isPassword) {
                    int length = content.length();
                    float pointWidth = linePaint.measureText(DOT + "");
                    float charWidth_1 = linePaint.measureText(content.charAt(content.length() - 1) + "");
                    if (charWidth_1 == pointWidth) {
                        charWidth = pointWidth * length;// 光标距离控件左侧水平距离
                    } else {
                        charWidth = (length - 1) * pointWidth + charWidth_1;
                    }
                } else {
                    // Measures the text before the selection start, so the cursor follows the
                    // selection.
                    charWidth = linePaint.measureText(content.subSequence(0, getSelectionStart()).toString());
                    Logger.debug(TAG, "charWidth:" + charWidth);
                }

            }
            // Gives 1, 0, 1, 0 across redraws; without focus it is forced to 1, which hides the
            // line.
            count++;
            count = count % 2;
            if (!isFocused()) {// 使edittext失去焦点时光标消失
                count = 1;
            }
            Rect bound = new Rect();
            // The bounds of a sample string with an ascender and a descender set the cursor
            // height; cursorYPos extends it at both ends.
            linePaint.getTextBounds("1apl", 0, "1apl".length(), bound);
            if (count == 0) {
                // A vertical line at x = left padding + charWidth, centred on the view's height.
                canvas.drawLine(getPaddingLeft() + charWidth, getHeight() / 2 - bound.height() / 2 - cursorYPos,
                        getPaddingLeft() + charWidth, getHeight() / 2 + bound.height() / 2 + cursorYPos, linePaint);
            }
        } else {
            if (isFocused()) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        invalidate();
                    }
                }, 500);
            }
        }
    }

    // 禁用系统自带的软键盘
    private void forbiddenSystemInputType() {

        // Without an Activity there is no Window to set a soft input mode on, so only TYPE_NULL is
        // applied.
        if (!(getContext() instanceof Activity)) {// 无法获取Window的情况
            this.setInputType(InputType.TYPE_NULL);// 禁用系统软键盘
            currentTypeMethod = TYPE_METHED_NULL;
            return;
        }
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        // API 16 and up use setShowSoftInputOnFocus and API 14 to 15 use setSoftInputShownOnFocus,
        // both looked up as public methods. Below API 14, methodName stays null and TYPE_NULL is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            this.setInputType(InputType.TYPE_NULL);// 禁用系统软键盘
            currentTypeMethod = TYPE_METHED_NULL;
        } else {
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = getClass().getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this, false);
                // On success the input type is kept, so normal editing stays possible and onDraw
                // draws no extra cursor.
                currentTypeMethod = TYPE_METHED_INVOKE;
            } catch (NoSuchMethodException e) {
                this.setInputType(InputType.TYPE_NULL);
                currentTypeMethod = TYPE_METHED_NULL;
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    private InputMethodManager imm;

    private void init(Context context) {
        this.context = context;
        // Selects all of the text present when the view is constructed.
        Selection.selectAll(getText());
        cursorYPos = getResources().getDimensionPixelSize(R.dimen.ui_4);
        this.imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
        inflater = LayoutInflater.from(context);
        sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Undoes scrollLayout. It scrolls the first child back to 0, which requires the layout to have
     * at least one child, or animates the anchor's translationY back to 0 over 100 ms.
     */
    private void resumeLayout(ViewGroup layout) {//恢复
        if (adjustPan) {
            if (mAnchorView == null) {
                layout.getChildAt(0).scrollTo(0, 0);
                layout.postInvalidate();
            } else {
                mAnchorView.bringToFront();
                ObjectAnimator animator = ObjectAnimator.ofFloat(mAnchorView, "translationY", 0f);
                animator.setDuration(100);
                animator.setInterpolator(new AccelerateInterpolator());
                animator.start();
                mAnchorView.postInvalidate();
            }
        }
    }

    /**
     * Scrolling the first child by length moves its content up by that many pixels. The anchor
     * path instead animates translationY to -length over 100 ms, and bringToFront keeps the anchor
     * drawn above its siblings.
     */
    private void scrollLayout(ViewGroup layout, int length) {
        if (adjustPan) {
            if (mAnchorView == null) {
                layout.getChildAt(0).scrollTo(0, length);
                layout.postInvalidate();
            } else {
                mAnchorView.bringToFront();
                ObjectAnimator animator = ObjectAnimator.ofFloat(mAnchorView, "translationY", -length);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(100);
                animator.start();
                mAnchorView.postInvalidate();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a custom keyboard intercepts back. While the popup shows, the first back closes it,
        // restores the layout and is consumed; the next back passes on.
        if (getInputMethod() == -1) {
            return super.dispatchKeyEvent(event);
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 拦截返回事件
            ViewGroup rootlView = (ViewGroup) getRootView();
            if (keyBoardView.isShowing()) {
                keyBoardView.dismiss();
                if (isMove) {// 下移
                    resumeLayout(rootlView);
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public int getInputMethod() {
        return inputMethod;
    }

    /**
     * @return the keyboardHeight
     */
    public int getKeyBoardHeight() {
        if (keyBoardView != null && keyBoardView.getContentView() != null) {
            return keyBoardView.getContentView().getHeight();
        }
        return 0;
    }

    @Override
    public View getRootView() {
        // A root set through setRootView replaces the tree root for window tokens, the popup
        // parent and the layout shift.
        return mEditRootView != null ? mEditRootView : super.getRootView();
    }

    public void hideKeyBoard() {
        if (keyBoardView != null) {
            ViewGroup mLayout = (ViewGroup) getRootView();
            // Listeners fire only when a showing popup is actually hidden; the dismiss listener
            // from setInputMethod also reports false on dismiss.
            if (keyBoardView.isShowing()) {
                keyBoardView.dismiss();
                if (onHideKeyBoardListener != null) {
                    onHideKeyBoardListener.onHideKeyBoard(true);
                }
                if (onKeyBoardStateListener != null) {
                    onKeyBoardStateListener.onKeyBoardState(false);
                }
                if (isMove) {
                    resumeLayout(mLayout);
                }
            }
        }
    }

    public boolean isOnClick() {
        return isOnClick;
    }

    /**
     * @return the isPassword
     */
    public boolean isPassword() {
        return isPassword;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The click listener runs even when the custom keyboard is off or inputMethod is -1.
        if (onEditOnClickListener != null) {
            onEditOnClickListener.onEditOnClick();
        }
        if (inputMethod == -1 || !keyBoardEnabled) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        if (currentTypeMethod == TYPE_METHED_NULL) {
            ((EditText) v).setInputType(InputType.TYPE_NULL);
        }

        // Skipped while the popup is already visible, so repeated taps do not show it again.
        if (!keyBoardView.isShowing()) {
            imm.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            final ViewGroup rootlView = (ViewGroup) getRootView();

            imm.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // The layout is measured 200 ms later; showAtLocation below runs first in this call,
            // so by then the popup has a height.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    calculateLayout(rootlView, keyBoardView);
                }
            }, 200);
            keyBoardView.showAtLocation(rootlView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
            if (onKeyBoardStateListener != null) {
                onKeyBoardStateListener.onKeyBoardState(true);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 禁用系统软键盘后自行绘制光标
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);// 这句一定要保留，否则无法显示已输入的文字
        // Only in TYPE_NULL mode, where the field shows its own blinking line.
        if (inputMethod != -1 && currentTypeMethod == TYPE_METHED_NULL) {
            drawCursor(canvas);
        }

    }

    @Override
    public void onFocusChange(final View v, boolean hasFocus) {
        // Focus changes are ignored while the window lacks focus, so listeners and the popup react
        // only to focus moves inside an active window.
        if (hasWindowFocus()) {
            if (onEditFocusListener != null) {
                onEditFocusListener.onEditFocus(v, hasFocus);
            }
            if (inputMethod == -1 || !keyBoardEnabled) {
                return;
            }
            // Applied again on every focus change before the popup logic runs.
            forbiddenSystemInputType();
            if (currentTypeMethod == TYPE_METHED_NULL) {
                ((EditText) v).setInputType(InputType.TYPE_NULL);
                // On API 10 and below this return also skips showing and hiding the popup.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {// Android 2.3及以下版本
                    return;
                }
                if (hasFocus) {
                    // Starts the blink loop; removeCallbacks on focus loss drops its pending tick.
                    handler.post(drawCursorTask);
                } else {
                    handler.removeCallbacks(drawCursorTask);
                }
            }
            final ViewGroup rootlView = (ViewGroup) getRootView();

            if (!hasFocus) {
                if (keyBoardView.isShowing()) {
                    keyBoardView.dismiss();
                }
                if (isMove) {// 下移
                    resumeLayout(rootlView);
                }

            } else {
                if (onEditOnClickListener != null) {
                    onEditOnClickListener.onEditOnClick();
                }
                // The delay is 200 ms, or 600 ms when a system keyboard was actually hidden, which
                // leaves time for it to close before the field is measured.
                boolean success = imm.hideSoftInputFromWindow(getRootView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                int time = 200;
                if (success) {
                    time = 600;
                }
                Logger.debug(TAG, "time:" + time);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        calculateLayout(rootlView, keyBoardView);
                    }
                }, time);
                keyBoardView.showAtLocation(rootlView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -2);
                if (onKeyBoardStateListener != null) {
                    onKeyBoardStateListener.onKeyBoardState(true);
                }
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && hasFocus()) {

        } else if (!hasWindowFocus) {
            if (keyBoardView != null && keyBoardView.isShowing()) {
                hideKeyBoard();
            }
        }
    }

    /**
     * Restores only when passed false. The argument is separate from the adjustPan field, which
     * resumeLayout still checks.
     */
    public void restoreLayout(boolean adjustPan) {
        if (!adjustPan) {
            resumeLayout((ViewGroup) getRootView());
        }
    }

    /**
     * @param adjustPan the adjustPan to set
     */
    public void setAdjustPan(boolean adjustPan) {
        this.adjustPan = adjustPan;
    }

    public void setAnchorView(ViewGroup mAnchorView) {
        this.mAnchorView = mAnchorView;
    }

    public void setInputMethod(int inputMethod) {
        this.setInputMethod(getContext(), inputMethod);
    }

    /**
     * 填充键盘XML
     */
    public void setInputMethod(Context context, int inputMethod) {
        // Each call with a value other than -1 builds a new container, proxy and popup, replacing
        // keyBoardView. With -1 only the value is stored, and an existing popup stays.
        this.inputMethod = inputMethod;
        if (inputMethod != -1) {
            View keyBoardContainer = LayoutInflater.from(context).inflate(R.layout.keyboard_container, null);
            containerViewFlipper = (ViewFlipper) keyBoardContainer.findViewById(R.id.keyBoardViewFlipper);
            KeyBoardViewProxy proxy = XNKeyBoardViewProxyFactory.createProxy(context, inputMethod);
            proxy.fillViewContainer(containerViewFlipper);
            keyBoardView = new KeyBoardView(proxy, keyBoardContainer, -1, -2, context);
            try {
                // Sets the popup's window type to an attached dialog through reflection; if that
                // fails it is only logged and the default type stays.
                Method mShowUpdateActionBtn = PopupWindow.class.getMethod("setWindowLayoutType", new Class[]{
                        Integer.TYPE});
                mShowUpdateActionBtn.setAccessible(true);
                mShowUpdateActionBtn.invoke(keyBoardView, new Object[]{
                        Integer.valueOf(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            keyBoardView.setOnKeyDownBtnListener(new KeyBoardView.OnKeyDownBtnListener() {

                @Override
                public void onKeyDownBtn(KeyEvent event) {
                    // A generic ACTION_DOWN with key code 0 goes out before each key event that
                    // comes from the keyboard.
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, 0);
                    dispatchKeyEvent(down);
                    dispatchKeyEvent(event);
                }
            });
            keyBoardView.setOnKeyExitBtnListener(new KeyBoardView.OnKeyExitBtnListener() {

                @Override
                public void onKeyExitBtn() {
                    hideKeyBoard();
                }

            });
            keyBoardView.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    if (onKeyBoardStateListener != null) {
                        onKeyBoardStateListener.onKeyBoardState(false);
                    }
                    // Closing the keyboard also closes its key preview popup.
                    keyBoardView.dismissKeyPopView();
                }
            });
            keyBoardView.setAnimationStyle(android.R.style.Animation_InputMethod);
            keyBoardView.setEditText(this);
        }
    }

    public void setOnBtnSureClickListener(OnBtnSureClickListener onBtnSureClickListener) {
        this.onBtnSureClickListener = onBtnSureClickListener;
    }

    /**
     * With false, taps and focus no longer bring up the custom keyboard; the enabled state stays.
     */
    public void setKeyBoardEnabled(boolean keyBoardEnabled) {
        this.keyBoardEnabled = keyBoardEnabled;
    }

    public void setOnClick(boolean isOnClick) {
        this.isOnClick = isOnClick;
    }

    public void setOnEditFocusListener(OnEditFocusListener onEditFocusListener) {
        this.onEditFocusListener = onEditFocusListener;
    }

    public void setOnEditOnClickListener(OnEditOnClickListener onEditOnClickListener) {
        this.onEditOnClickListener = onEditOnClickListener;
    }

    public void setOnHideKeyBoardListener(OnHideKeyBoardListener listener) {
        this.onHideKeyBoardListener = listener;
    }

    public void setOnKeyBoardStateListener(OnKeyBoardStateListener onKeyBoardStateListener) {
        this.onKeyBoardStateListener = onKeyBoardStateListener;
    }

    /**
     * Uses the displayDot value current at call time: not a password gives
     * HideReturnsTransformationMethod; a password without displayDot gives the platform mask; a
     * password with displayDot gives CustomPasswordTransformationMethod.
     */
    public void setPassword(boolean isPassword) {
        this.isPassword = isPassword;
        if (!isPassword) {
            setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else if (!displayDot) {
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            this.setTransformationMethod(CustomPasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 主界面根view
     *
     * @param mEditRootView the mEditRootView to set
     */
    public void setRootView(View mEditRootView) {
        this.mEditRootView = mEditRootView;
    }

    public interface OnBtnSureClickListener {
        public void onBtnSureClick();
    }

    public interface OnEditFocusListener {
        public void onEditFocus(View v, boolean hasFocus);
    }

    public interface OnEditOnClickListener {
        public void onEditOnClick();
    }

    /**
     * 隐藏键盘事件的回调
     *
     */
    public interface OnHideKeyBoardListener {
        /**
         * hideKeyBoard always passes true.
         */
        public void onHideKeyBoard(boolean hideFlag);
    }

    public interface OnKeyBoardStateListener {
        /**
         * true right after the popup is shown; false on hideKeyBoard and on every dismiss.
         */
        public void onKeyBoardState(boolean show);
    }

}
