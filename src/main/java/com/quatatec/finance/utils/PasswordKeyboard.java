/*
 * Shows a popup keyboard above a row of boxes that fill as a password of fixed length is typed,
 * and reports the finished password. Callers use newInstance, setCallback, show and then
 * showKeyboard. show creates a hidden, length-limited EditText in the activity, attaches the text
 * watcher to it, builds the boxes and the keyboard popup, and wires the listeners. Keys reach that
 * EditText through KeyDownListener, and updateDots hands a full password to the callback and posts
 * its own dismissal. Cancel and background taps close the popup, clear the text and call onCancel,
 * and release detaches the watcher.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quatatec.finance.core.R;
import com.quatatec.finance.widget.keyboard.KeyBoardView;
import com.quatatec.finance.widget.keyboard.KeyBoardViewProxy;
import com.quatatec.finance.widget.keyboard.XNKeyBoardViewProxyFactory;

import java.lang.reflect.Method;

public class PasswordKeyboard
{
    /**
     * onPasswordComplete gets the text once its length equals the box count. onCancel follows a
     * tap on cancel or on the background.
     */
    public static interface PasswordCallback
    {

        public abstract void onCancel();

        public abstract void onPasswordComplete(String password);
    }

    /**
     * Holds the ImageViews, one per box, that show a dot for each entered character.
     */
    class PasswordDots
    {

        private static final int BOX_SIZE = 35;
        private static final int DOT_WIDTH = 16;
        private static final int MARGIN = 10;
        ImageView dots[];

        /**
         * Gives DismissRunnable access to the outer keyboard.
         */
        PasswordKeyboard getKeyboard()
        {
            return PasswordKeyboard.this;
        }

        /**
         * Converts dp to whole pixels, truncating: 35 dp at density 2.0 is 70 px.
         */
        private int dpToPx(Context context, int dp)
        {
            return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

        protected void clear()
        {
            dots = null;
            if (dots != null)
            {
                dots = null;
            }
        }

        /**
         * Adds dotCount light grey 35 dp square boxes with 10 dp margins to viewgroup. Each box
         * holds a 16 dp wide image that fills its height, and dots keeps those images in order.
         */
        protected void createDots(Context context, ViewGroup viewgroup, int dotCount)
        {
            int boxSize = dpToPx(context, BOX_SIZE);
            int dotWidth = dpToPx(context, DOT_WIDTH);
            int margin = dpToPx(context, MARGIN);
            dots = new ImageView[dotCount];
            for (int index = 0; index < dotCount; index++)
            {
                LinearLayout linearlayout = new LinearLayout(context);
                linearlayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(boxSize, boxSize);
                layoutparams.gravity = Gravity.CENTER;
                layoutparams.setMargins(margin, margin, margin, margin);
                linearlayout.setLayoutParams(layoutparams);
                linearlayout.setBackgroundColor(Color.parseColor("#FFF8F8F8"));
                ImageView imageview = new ImageView(context);
                LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(dotWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutparams1.gravity = Gravity.CENTER;
                imageview.setLayoutParams(layoutparams1);
                linearlayout.addView(imageview);
                viewgroup.addView(linearlayout);
                dots[index] = imageview;
            }

        }

        /**
         * Marks the first password.length() boxes with the dot drawable and clears the rest, so
         * length 3 of 6 fills three. Text longer than the box count is ignored. createDots must
         * have run, or dots is null.
         */
        protected void updateDots(String password)
        {
            int length = password.length();
            if (length <= dots.length)
            {
                for (int i = 0; i < length; i++)
                {
                    dots[i].setImageResource(R.drawable.keyboard_grid_pwd_dot);
                }

                for (int k = length; k < dots.length; k++)
                {
                    dots[k].setImageResource(android.R.color.transparent);
                }

                // On the last box the callback runs first. The dismissal is posted, so it happens
                // after the current text change finishes rather than during it.
                if (dots.length == length)
                {
                    notifyCallback(password);
                    passwordInput.post(new DismissRunnable(this));
                }
            }
        }

        public PasswordDots()
        {
        }
    }


    private static final String TAG;
    /**
     * May stay null. notifyCallback checks it, but the cancel and background listeners call it
     * directly.
     */
    PasswordCallback callback;
    /**
     * Hidden input that holds the typed text; it is created by show, so it is null until then.
     */
    EditText passwordInput;
    PasswordDots dotsView;
    private int keyboardType;
    KeyBoardView keyboardView;
    private ViewFlipper keyboardFlipper;
    private TextWatcher textWatcher;

    /**
     * Private, so instances come from newInstance. The dots view and a single text watcher are
     * made once here and reused across show calls.
     */
    private PasswordKeyboard()
    {
        dotsView = new PasswordDots();
        textWatcher = new PasswordTextWatcher(this);
    }

    // Adds an invisible, length-limited EditText to the activity's content view to collect the input.
    private EditText createInputEdit(Activity activity, int maxLength)
    {
        // A zero-by-zero size keeps the field out of sight, and the length filter stops the text
        // growing past the box count. The activity's content view must be a FrameLayout.
        FrameLayout framelayout = (FrameLayout)activity.findViewById(android.R.id.content);
        EditText edittext = new EditText(activity);
        edittext.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        framelayout.addView(edittext);
        InputFilter ainputfilter[] = new InputFilter[1];
        ainputfilter[0] = new InputFilter.LengthFilter(maxLength);
        edittext.setFilters(ainputfilter);
        return edittext;
    }

    public static PasswordKeyboard newInstance()
    {
        return new PasswordKeyboard();
    }

    void notifyCallback(String password)
    {
        if (callback != null)
        {
            callback.onPasswordComplete(password);
        }
    }

    /**
     * Needs show first. Clearing the text after closing fires the registered text watcher with
     * empty text.
     */
    public void dismissAndClear()
    {
        keyboardView.dismiss();
        passwordInput.setText("");
    }

    public boolean isShowing()
    {
        return keyboardView.isShowing();
    }

    /**
     * Drops the dot images and detaches the text watcher. The popup is not dismissed here.
     */
    public void release()
    {
        if (dotsView != null)
        {
            dotsView.clear();
        }
        if (passwordInput != null && textWatcher != null)
        {
            passwordInput.removeTextChangedListener(textWatcher);
        }
    }

    public void setCallback(PasswordCallback passwordcallback)
    {
        callback = passwordcallback;
    }

    /**
     * type is the keyboard type and length is the password length. A type of -1 or a null activity makes
     * this a no-op, and later calls then find keyboardView null.
     */
    public void show(Activity activity, int type, int length)
    {
        if (activity != null && type != -1)
        {
            keyboardType = type;
            // Each call adds another hidden EditText to the activity and points passwordInput at
            // it.
            passwordInput = createInputEdit(activity, length);
            passwordInput.addTextChangedListener(textWatcher);
            View view = LayoutInflater.from(activity).inflate(R.layout.keyboard_grid_pwd_container, null);
            LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.pwd_linear);
            TextView textview = (TextView)view.findViewById(R.id.tv_cancel);
            View background = view.findViewById(R.id.pwd_background);
            textview.setOnClickListener(new CancelClickListener(this));
            background.setOnClickListener(new BackgroundClickListener(this));
            // Boxes go into pwd_linear, one per password character.
            dotsView.createDots(activity, linearlayout, length);
            keyboardFlipper = (ViewFlipper)view.findViewById(R.id.keyBoardViewFlipper);
            // The factory picks the keyboard layout for type and fills the flipper. KeyBoardView
            // then wraps the inflated container with match-parent width and height.
            KeyBoardViewProxy keyboardviewproxy = XNKeyBoardViewProxyFactory.createProxy(activity, type);
            keyboardviewproxy.fillViewContainer(keyboardFlipper);
            keyboardView = new KeyBoardView(keyboardviewproxy, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity);
            try
            {
                // the window type is set through reflection
                Method method = PopupWindow.class.getMethod("setWindowLayoutType", int.class);
                method.setAccessible(true);
                // If the call fails, the popup keeps its default window type.
                method.invoke(keyboardView, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            // Keys go to passwordInput, and closing the popup also closes the key pop view.
            // setEditText hands the popup the same input.
            keyboardView.setOnKeyDownBtnListener(new KeyDownListener(this));
            keyboardView.setOnDismissListener(new DismissListener(this));
            keyboardView.setAnimationStyle(android.R.style.Animation_InputMethod);
            keyboardView.setEditText(passwordInput);
        }
    }

    /**
     * Shows at the bottom, horizontally centred; show must have run first.
     */
    public void showKeyboard()
    {
        if (keyboardView != null)
        {
            keyboardView.showAtLocation(passwordInput, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, -1, -1);
        }
    }

    static 
    {
        TAG = PasswordKeyboard.class.getSimpleName();
    }

}
