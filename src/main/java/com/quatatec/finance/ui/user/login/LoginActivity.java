/*
 * Runs the password login screen. The user name, the password and, while the code row is visible,
 * a verification code gate the login button, and the code image is fetched with session headers
 * through a dedicated image loader. Login goes through attemptLogin, validateInput, then
 * AccountManager.loginByPassword. On success the session is stored and the screen either opens
 * gesture-key setup or finishes with RESULT_OK; on failure it shows the tip and refreshes the
 * code. Separately, keyboard and scroll events hide or show the logo by animating the logo and
 * input group together. This state is tracked by logoHidden, softInputVisible and focusView, which
 * onBackPressed and the touch handler read.
 */
package com.quatatec.finance.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rey.material.widget.Button;
import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.RequestData;
import com.quatatec.finance.utils.helper.DeviceInfoParams;
import com.quatatec.finance.core.other.SessionImageDownloader;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.PageRegistry;
import com.quatatec.finance.ui.TransitionHelper;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.ui.user.register.SetPhoneNumActivity;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.NetworkUtils;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;
import com.quatatec.finance.utils.taskexecutor.TaskExecutorManager;
import com.quatatec.finance.utils.xn_http.RequestEncoder;
import com.quatatec.finance.widget.AdjustResizeLinearLayout;
import com.quatatec.finance.widget.AdjustResizeScrollView;
import com.quatatec.finance.widget.LoadingDialog;
import com.quatatec.finance.widget.inputview.XNInputRelativeLayout;
import com.quatatec.finance.widget.keyboard.XNKeyBoardEditText;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginActivity extends XNBaseActivity {
    /**
     * Insertion-ordered record of user names that logged in successfully. removeEldestEntry drops
     * the oldest name when an insert makes the size equal MAX_RECENT_ACCOUNTS. Because
     * rememberAccount skips names already present, a repeat login leaves the order unchanged.
     */
    LinkedHashMap<String, Boolean> recentAccounts = new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() == MAX_RECENT_ACCOUNTS;
        }
    };
    Context context;
    /**
     * These fields are filled by ButterKnife.bind in initViews and are null before it, so any
     * method reading them must run after onCreate has reached initViews.
     */
    @BindView(R.id.viewgroup_main)
    AdjustResizeLinearLayout marinViewGroup;
    @BindView(R.id.login_et_password)
    XNInputRelativeLayout rlEtPassword;
    @BindView(R.id.login_et_name)
    XNInputRelativeLayout rlEtName;
    @BindView(R.id.login_et_code)
    XNInputRelativeLayout rlEtCode;
    @BindView(R.id.login_iv_code)
    ImageView ivCodeImage;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.view_group_input)
    ViewGroup mInputViewGroup;
    @BindView(R.id.login_btn_login)
    Button mBtnLogin;
    @BindView(R.id.viewgroup_frame)
    AdjustResizeScrollView mViewGourpFrame;
    @BindView(R.id.lgoin_text_code)
    TextView mTextCode;
    @BindView(R.id.login_progress_code)
    LinearLayout mProgressCode;
    @BindView(R.id.login_progress_code_img)
    ImageView mProgressImg;
    /**
     * The visibility of this row is the switch for the verification code. updateLoginButton and
     * validateInput require a code only while it is VISIBLE, loadCodeImage skips only when it is
     * GONE, and a failed login refreshes the image only while it is VISIBLE.
     */
    @BindView(R.id.rl_code)
    View mLayoutCode;
    /**
     * The input that last gained focus. hideSoftInput uses its window token to close the keyboard
     * and then nulls it, so null means there is nothing to hide.
     */
    View focusView;
    Handler handler;
    private int forResultType;
    private LoadingDialog loadingDialog;
    /**
     * Read from RESET_GESTURE_EXTRA in onCreate. When true, onSessionReady clears the stored
     * gesture key and takes the gesture branch even if the lock is off.
     */
    private boolean resetGesture;
    boolean shouldShowCode;
    /**
     * Also attached to the password field, so edits to either the code or the password recompute
     * the button state.
     */
    TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };
    private TextWatcher nameWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };


    /*
     *验证码输入输出框 点击事件处理
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Tapping either the code hint text or the code image clears the typed code and
            // requests a new image; other ids are ignored.
            switch (v.getId()) {
                case R.id.lgoin_text_code:
                case R.id.login_iv_code:
                    resetCodeSection();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The failed, completed and cancelled callbacks all stop the spinner and hide its row, so a
     * load that does not succeed still leaves no spinner running.
     */
    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            mProgressCode.setVisibility(View.VISIBLE);
            startRotateAnimation(mProgressImg);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            stopRotateAnimation(mProgressImg);
            mProgressCode.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            stopRotateAnimation(mProgressImg);
            mProgressCode.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            stopRotateAnimation(mProgressImg);
            mProgressCode.setVisibility(View.GONE);
        }
    };

    Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            Logger.info(TAG, "pendingCallback exec");
            if (mLayoutCode.getVisibility() == View.VISIBLE) {
                mLayoutCode.setVisibility(View.GONE);
            }
            shouldShowCode = false;
        }
    };
    Runnable pendingCallback = new Runnable() {
        @Override
        public void run() {
            loadCodeImage();
        }
    };
    /**
     * 是否 忘记密码 按键可用，防止重复点击
     */
    boolean forgetPwdEnabled = true;
    /**
     * Set only by keyboardListener, which is attached to the password field alone, so keyboards
     * opened from the name or code field do not update it.
     */
    boolean softInputVisible;
    /**
     * Becomes true when the keyboard first hides the logo. onTouchEmptyView reads it to scroll the
     * layout back down, and onBackPressed clears it after hiding the custom keyboard; scrolling
     * back to the top does not clear it.
     */
    boolean logoHidden;
    /*
     * 软件盘隐藏或显示时的监听
     */
    private XNKeyBoardEditText.OnKeyBoardStateListener keyboardListener = new XNKeyBoardEditText.OnKeyBoardStateListener() {
        @Override
        public void onKeyBoardState(boolean show) {
            // The keyboard state is stored on every call, but hideLogo runs only on the first show
            // after logoHidden was cleared, so repeated show events do not restart the animation.
            softInputVisible = show;
            // 防止重复调用
            if (show && !logoHidden) {
                logoHidden = true;
                hideLogo();
            }
        }
    };
    private static final String TAG = "LoginActivity";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they only
     * need to differ from each other.
     */
    private static final int REQUEST_CODE_GESTURE = 1;
    private static final int REQUEST_CODE_REGISTER = 2;

    /**
     * Duration in milliseconds for the logo and input-group animations, also passed to
     * startScrollY for the layout scroll.
     */
    private static final int ANIMATION_DURATION = 600;
    private static final String RESET_GESTURE_EXTRA = "reset_gesture_key";
    private static final int MAX_RECENT_ACCOUNTS = 10;

    /**
     * Starts for a result, so the caller learns of a successful login through the RESULT_OK that
     * finishWithOk sets.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The boolean extra makes onSessionReady clear the gesture key after this login.
     */
    public static void startWithGestureReset(Activity activity, boolean resetGesture, int reqestCode) {
        Intent intentLogin = new Intent(activity, LoginActivity.class);
        intentLogin.putExtra(RESET_GESTURE_EXTRA, resetGesture);
        activity.startActivityForResult(intentLogin, reqestCode);
    }

    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application; an Activity context keeps the caller's task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any earlier flags, so with clearTop the intent carries
     * FLAG_ACTIVITY_CLEAR_TOP alone.
     */
    public static void startClearTop(Context context, boolean clearTop) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (clearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, because Android rejects it once
        // content exists. initViews must come before the listener and scroll setup, because those
        // read the fields it binds.
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
        handler = new Handler();
        context = this;
        shouldShowCode = false;
        resetGesture = getIntent().getBooleanExtra(RESET_GESTURE_EXTRA, false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        setTitle(getString(R.string.login_index));
        initViews();
        initCodeImageListeners();
        readIntentExtras();
        setupScrollListener();
    }

    private void initViews() {
        ButterKnife.bind(this);
        String loginUserName = AccountManager.getInstance().getSavedUserName();
        rlEtName.setText(loginUserName);
        // 确保光标在最右侧
        rlEtName.getEtInput().setSelection(loginUserName.length());
        rlEtCode.getEtInput().addTextChangedListener(codeWatcher);
        rlEtName.getEtInput().addTextChangedListener(nameWatcher);
        rlEtPassword.getEtInput().addTextChangedListener(codeWatcher);
        rlEtPassword.getEtInput().setOnKeyBoardStateListener(keyboardListener);
        // The saved name was set before the watchers were added, so no watcher has run yet; this
        // call computes the first button state.
        updateLoginButton();
    }

    /**
     * Enabled only when the name and password are non-empty and, while the code row is VISIBLE,
     * the code too. Example: with a name and a password typed but an empty code, the button is
     * enabled when the row is GONE or INVISIBLE and disabled when it is VISIBLE.
     */
    final void updateLoginButton() {
        String name = rlEtName.getInputValue();

        String pwd = rlEtPassword.getInputValue();
        String code = rlEtCode.getInputValue();
        mBtnLogin.setEnabled(!TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(pwd)
                && (mLayoutCode.getVisibility() != View.VISIBLE || !TextUtils
                .isEmpty(code)));
    }

    private void initCodeImageListeners() {
        ivCodeImage.setClickable(true);
        ivCodeImage.setOnClickListener(clickListener);
        mTextCode.setOnClickListener(clickListener);
    }

    /**
     * Returns at once only when the code row is GONE; an INVISIBLE row still loads. Headers are
     * rebuilt on every call, so each fetch carries the current session and device parameters.
     */
    final void loadCodeImage() {
        if (mLayoutCode.getVisibility() == View.GONE) {
            return;
        }
        Map<String, String> headers = buildCodeRequestHeaders();
        DisplayImageOptions opt = new DisplayImageOptions.Builder()
                .extraForDownloader(headers).build();
        // Passing the application context keeps the static loader from holding this activity.
        codeImageLoader(getApplicationContext()).displayImage(AccountUrls.verifyImageUrl, ivCodeImage, opt,
                imageLoadingListener);
    }

    /**
     * Created lazily by the synchronized accessor below and then shared by every LoginActivity
     * instance, since nothing here resets it.
     */
    private static ImageLoader codeImageLoader;

    // UIL takes the downloader from a loader's configuration, so the code image has its own
    // loader that downloads with SessionImageDownloader.
    private static synchronized ImageLoader codeImageLoader(Context context) {
        if (codeImageLoader == null) {
            // ImageLoader's constructor is protected, so an empty anonymous subclass is the way to
            // get an instance separate from the shared default one.
            codeImageLoader = new ImageLoader() { };
            codeImageLoader.init(new ImageLoaderConfiguration.Builder(context).imageDownloader(
                    new SessionImageDownloader(context, 10 * 1000, 20 * 1000)).build());
        }
        return codeImageLoader;
    }

    @NonNull
    private Map<String, String> buildCodeRequestHeaders() {
        RequestData requestData = new RequestData();
        requestData.header = DeviceInfoParams.getBaseParams(this);
        String postStr = RequestEncoder.encode(new Gson().toJson(requestData));

        Map<String, String> headers = new HashMap<String, String>();
        String session = AccountManager.getInstance().getSession();
        String loginPostSession = AccountManager.getInstance().getImageSessionId();
        if (TextUtils.isEmpty(loginPostSession)) {
            loginPostSession = session;
        }
        Logger.verbose(TAG, "getLoginVerifyCode");
        headers.put("Cookie", loginPostSession);
        headers.put("data", postStr);
        headers.put("Content-Type", "application/json");
        return headers;
    }

    /**
     * Makes one linear full turn about the view's centre every 2000 ms and repeats until
     * stopRotateAnimation clears it.
     */
    private void startRotateAnimation(View v) {
        RotateAnimation operatingAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        operatingAnim.setInterpolator(new LinearInterpolator());
        operatingAnim.setDuration(2000);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        v.startAnimation(operatingAnim);
    }

    private void stopRotateAnimation(View v) {
        v.clearAnimation();
    }

    /**
     * Back works in stages. While the keyboard is marked visible, a press only hides it.
     * Otherwise, if the logo was hidden and the password field is an XNKeyBoardEditText, a press
     * hides that keyboard and clears logoHidden. Only when neither applies does a press leave the
     * screen. softInputVisible changes only through keyboardListener, so until that listener
     * reports the keyboard closed, each press repeats the first stage.
     */
    @Override
    public void onBackPressed() {
        if (softInputVisible) {
            hideSoftInput();
            return;
        }

        EditText keyboardEditText = rlEtPassword.getEtInput();
        if (logoHidden && keyboardEditText != null
                && keyboardEditText instanceof XNKeyBoardEditText) {
            ((XNKeyBoardEditText) keyboardEditText).hideKeyBoard();
            logoHidden = false;
        } else {
            super.onBackPressed();
        }
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        forResultType = i.getIntExtra("FORRESULTTYPE", 0);
    }

    /**
     * 向上平移
     */
    final void moveLayoutUp() {
        marinViewGroup.startScrollY(imgLogo.getHeight(), ANIMATION_DURATION);
    }

    /**
     * 向下平移到原始位置
     */
    final void moveLayoutDown() {
        // Scrolls back by the logo height, reversing moveLayoutUp. attemptLogin calls it on every
        // valid login, and onTouchEmptyView calls it whenever logoHidden is set, whether or not an
        // upward scroll happened.
        marinViewGroup.startScrollY(-imgLogo.getHeight(), ANIMATION_DURATION);
    }

    /**
     * 隐藏logo 上移
     */
    final void hideLogo() {
        // Skipped when the logo is already INVISIBLE, which it becomes only in onAnimationEnd;
        // until then a repeat call clears and restarts both animations. The logo fades while
        // moving up by its own height, and the input group moves up the same distance to fill the
        // gap. fillAfter keeps both at their end positions, but as view animations they leave the
        // views' layout positions unchanged.
        if (imgLogo.getVisibility() != View.INVISIBLE) {
            AnimationSet animSet = new AnimationSet(false);
            animSet.setDuration(ANIMATION_DURATION);

            AlphaAnimation aa = new AlphaAnimation(1f, 0f);
            // The distance is read from the logo's height when the animation is built, so before
            // layout, while the height is zero, there is no translation.
            TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -imgLogo.getHeight());
            animSet.addAnimation(aa);
            animSet.addAnimation(ta);
            animSet.setFillAfter(true);
            animSet.setAnimationListener(new Animation.AnimationListener() {
                /**
                 * 渐显结束然后在设置invisible 防止动画没有显示完就被设置invisible
                 */
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imgLogo.setVisibility(View.INVISIBLE);
                }
            });
            imgLogo.clearAnimation();
            imgLogo.startAnimation(animSet);
            TranslateAnimation taInput = new TranslateAnimation(0, 0, 0, -imgLogo.getHeight());
            taInput.setDuration(ANIMATION_DURATION);
            taInput.setFillAfter(true);
            taInput.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {



                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {



                }
            });
            mInputViewGroup.clearAnimation();
            mInputViewGroup.startAnimation(taInput);
        }
    }

    /**
     * 显示Logo 下移
     */
    final void showLogo() {
        // The logo is made VISIBLE at once, so later calls return early even while the fade-in is
        // still running. The logo and the input group both start one logo height higher and slide
        // back to their laid-out positions.
        if (imgLogo.getVisibility() != View.VISIBLE) {
            imgLogo.setVisibility(View.VISIBLE);

            /* TranslationAnimation（平移动画）和AlphaAnimation（渐变动画）和在一起 做 平移 新变效果
             * AnimationSet 动画集合可以直接设置动画持续时间
			 */
            AnimationSet animSet = new AnimationSet(false);
            animSet.setDuration(ANIMATION_DURATION);

            AlphaAnimation aa = new AlphaAnimation(0f, 1f);
            TranslateAnimation ta = new TranslateAnimation(0, 0, -imgLogo.getHeight(), 0);
            animSet.addAnimation(aa);
            animSet.addAnimation(ta);
            animSet.setFillAfter(true);
            imgLogo.clearAnimation();
            imgLogo.startAnimation(animSet);

            // This moves the input group down from -height back to 0, undoing the offset that
            // hideLogo left in place.
            TranslateAnimation taInput = new TranslateAnimation(0, 0, -imgLogo.getHeight(), 0);
            taInput.setDuration(ANIMATION_DURATION);
            taInput.setFillAfter(true);
            taInput.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });

            mInputViewGroup.clearAnimation();
            mInputViewGroup.startAnimation(taInput);
        }
    }

    @OnClick(R.id.login_btn_forget_pwd)
    public void onClickForgetPwd() {
        // The flag blocks repeat taps until the executor task reaches onPostExecute, which turns
        // it back on.
        if (forgetPwdEnabled) {
            forgetPwdEnabled = false;
            TaskExecutorManager.getExecutor(0).execute(new TaskExecutorManager.RunnerTask() {
                @Override
                protected void onPreExecute() {
                }

                @Override
                protected void doInBackground() {
                }

                @Override
                protected void onPostExecute() {
                    forgetPwdEnabled = true;
                }
            });
        }
    }

    @OnClick(R.id.login_btn_login)
    public void onClickLogin() {
        attemptLogin();
    }


    @OnClick(R.id.login_btn_rgister)
    public void onClickRegister() {
        // The registration screen reports back under REQUEST_CODE_REGISTER, which onActivityResult
        // handles.
        SetPhoneNumActivity.start(this, REQUEST_CODE_REGISTER);
    }

    @OnFocusChange({R.id.login_et_password, R.id.login_et_name, R.id.login_et_code})
    public void onEditFocusChange(View view, boolean hasFocus) {
        // Only a gain of focus is recorded; losing focus leaves focusView on the last input until
        // hideSoftInput clears it.
        if (hasFocus) {
            focusView = view;
        }
    }

    @OnTouch(R.id.viewgroup_main)
    public boolean onTouchEmptyView(View view, MotionEvent event) {
        boolean result = false;

        // Only ACTION_DOWN is handled and consumed; other actions return false. When the logo was
        // hidden, the layout scrolls back down before the keyboard is closed, but logoHidden
        // itself stays set.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Logger.error(TAG, "onTouchEmptyView focusView:" + focusView);
            if (logoHidden) {
                moveLayoutDown();
            }

            hideSoftInput();
            result = true;
        }
        return result;
    }

    void hideSoftInput() {
        // Does nothing when no input has been recorded. After hiding the keyboard it clears both
        // the focus and focusView, so a second call is a no-op. softInputVisible is left for
        // keyboardListener to update.
        if (focusView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            focusView.clearFocus();
            focusView = null;
        }
    }


    /**
     * 尝试登陆
     */
    private void attemptLogin() {
        // Runs in order: validation, which on failure only shows a toast; then the layout reset
        // and keyboard close; then the non-cancelable loading dialog; and last the network
        // request, whose callback decides what follows.
        final String userName = rlEtName.getInputValue();
        final String password = rlEtPassword.getInputValue();
        final String validation_code = rlEtCode.getInputValue();
        boolean vlidateSuccess = validateInput(userName, password, validation_code);
        if (vlidateSuccess) {
            moveLayoutDown();
            hideSoftInput();
            showLoading();
            login(userName, password, validation_code);
        }
    }

    private void login(final String userName, final String password, String validation_code) {
        AccountManager.getInstance().loginByPassword(userName, password, validation_code,
                new ResponseCallback() {
                    @Override
                    public void onResponse(String url, int statusCode, Object result, int id, Request request, Map<String, String> headers) {
                        // An empty formatted tip counts as success; any text is shown to the user
                        // as the failure reason.
                        String errorTip = CommonUtils.getFormattedText(LoginActivity.this, statusCode, result);
                        if (TextUtils.isEmpty(errorTip)) {
                            rememberAccount(userName);
                            onSessionReady(AccountManager.getInstance().getSession());
                        } else {
                            // On failure the dialog is closed and the tip shown. While the code
                            // section is shown, a fresh image is loaded.
                            hideLoading();
                            ToastUtil.showToast(errorTip);
                            if (mLayoutCode.getVisibility() == View.VISIBLE) {
                                setCodeVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * A reset always follows, so changing the visibility also clears the code and, unless the row
     * is GONE, fetches a new image.
     */
    private void setCodeVisibility(int visibility) {
        mLayoutCode.setVisibility(visibility);
        resetCodeSection();
    }

    private void rememberAccount(String user) {
        // Null names and names already listed are skipped.
        if (user != null && !recentAccounts.containsKey(user)) {
            recentAccounts.put(user, true);
        }
    }

    /**
     * The session is saved first, because the gesture checks below read state held by AccountManager.
     */
    private void onSessionReady(String session) {
        // Example: with the lock off and resetGesture false, the screen goes straight to
        // finishWithOk. With the lock on and no saved gesture key, the key is cleared. If
        // getGestureKey then reads empty, gesture setup opens under REQUEST_CODE_GESTURE and
        // onActivityResult finishes the screen later; if a key is still present, the screen
        // finishes now.
        AccountManager.getInstance().setSession(session);
        // 用户未设置手势密码，进入手势密码设置界面
        // 如果已设置手势密码，进入首页,已经设置了gesturekey,但是被userManager清除了，所以判断session为空就行
        if (AccountManager.getInstance().isGestureLockOn() || resetGesture) {
            Logger.debug(TAG, "needResetGesture:" + resetGesture);
            if (resetGesture || TextUtils.isEmpty(AccountManager.getInstance().getSavedGestureKey())) {
                // session过期手势自动清除.
                AccountManager.getInstance().setGestureKey(null, true);
            }
            if (TextUtils.isEmpty(AccountManager.getInstance().getGestureKey())) {
                GestureKeySettingActivity.start(this, 0, REQUEST_CODE_GESTURE);
            } else {
                finishWithOk();
            }
        } else {
            finishWithOk();
        }
    }


    private void finishWithOk() {
        Logger.info(TAG, "retureOK");
        // This is the only place the screen sets a result, so a caller that started it for a
        // result sees RESULT_CANCELED when the user backs out.
        setResult(RESULT_OK);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
    }

    private boolean validateInput(String userName, String pwd,
                                  String validation_code) {
        // Checks run in this order and stop at the first failure, each showing one toast: name,
        // password, network, then the code only while the row is VISIBLE. Example: an empty
        // password with no network shows only the password tip.
        boolean vlidateSuccess = false;
        if (userName.equals("")) {
            ToastUtils.showToast(getString(R.string.input_name_tip),
                    context);
        } else if (pwd.equals("")) {
            ToastUtils.showToast(getString(R.string.input_pass_tip),
                    context);
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(
                    context.getResources().getString(R.string.err_net_tip),
                    context);
        } else if (mLayoutCode.getVisibility() == View.VISIBLE && validation_code.equals("")) {
            ToastUtils.showToast(getString(R.string.input_code_tip),
                    context);
        } else {
            vlidateSuccess = true;
        }
        return vlidateSuccess;
    }

    /**
     * 清空验证码输入并重新加载验证码图片
     */
    final void resetCodeSection() {
        // Called by taps on the code text or image and by setCodeVisibility.
        rlEtCode.clearText();
        loadCodeImage();
    }


    /**
     * 显示 Loding 多次点击登陆不显示
     */
    private void showLoading() {
        // One dialog is created lazily and reused. setCancelable(false) stops back presses from
        // dismissing it, so it stays until hideLoading dismisses it or the screen finishes.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, getResources().getString(R.string.logining));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭 加载提示框
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After gesture setup the screen finishes with RESULT_OK whatever setup returned; the lock
        // is turned on only when setup returned RESULT_OK. From registration, only result code
        // 1002 shows the account page and finishes; any other code leaves the login screen open.
        switch (requestCode) {
            case REQUEST_CODE_GESTURE:
                // A gesture set on the setup screen (which turned the lock off first) turns it on,
                // as PwdSecurityActivity does for its own setup.
                if (resultCode == RESULT_OK) {
                    AccountManager.getInstance().setGestureLockEnabled(true);
                }
                finishWithOk();
                break;
            //注册返回
            case REQUEST_CODE_REGISTER:
                if (resultCode == 1002) {
                    TransitionHelper.showModulePage(PageRegistry.PAGE_ACCOUNT, false);
                    finishWithOk();
                }
            default:
                break;
        }
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    protected boolean allowsSwipeBack() {
        return false;
    }

    private void setupScrollListener() {
        mViewGourpFrame.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // A scroll back to the very top shows the logo, and any other offset hides it.
                // Both calls return early when the logo is already in the target state, so
                // ordinary scrolling does not restart a finished animation.
                if (mViewGourpFrame.getScrollY() == 0)// 到顶部
                {
                    showLogo();
                } else {
                    hideLogo();
                }
            }
        });
    }
}
