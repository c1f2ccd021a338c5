/*
 * Shows the splash screen and ends it by posting skipRunnable on a Handler. onCreate takes the
 * splash image from the arguments, or asks SplashHelper for one. onCreateView binds the views and
 * posts SplashShowRunnable, with a delay when no image is held yet but a splash cache is recorded.
 * With an image URL, the runnable loads the picture, schedules skipRunnable after the image's
 * showTime and shows the buttons. Otherwise it shows start_bg and schedules skipRunnable after
 * SPLASH_DELAY_MS. Both buttons cancel the pending skip and post it at once.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quatatec.finance.R;
import com.quatatec.finance.XNApplication;
import com.quatatec.finance.core.api.ContentApi;
import com.quatatec.finance.core.api.model.SplashImageInfo;
import com.quatatec.finance.core.prefs.CommonPrefs;
import com.quatatec.finance.core.span.SplashHelper;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.ui.XNBaseFragment;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.ContextRunnable;
import com.quatatec.finance.utils.http.ResponseCallback;

public class LoadingFragment extends XNBaseFragment{

    public static final String EXTRA_IMAGE = "param_image";

    private static final String TAG = "LoadingFragment";

    private static final int SPLASH_DELAY_MS = 1200;

    /**
     * Created while the fragment is built on the main thread, so every runnable posted here runs
     * on the UI thread.
     */
    Handler handler = new Handler();

    SplashImageInfo.SplashImage splashImage;

    Runnable skipRunnable;
    ContextRunnable showRunnable;

    @BindView(R.id.btn_open)
    Button mBtnOpen;

    @BindView(R.id.iv_splash)
    ImageView mIvSplash;

    @BindView(R.id.btn_skip)
    Button mBtnSkip;

    /**
     * RGB_565 uses two bytes per pixel, half of ARGB_8888; images are cached in memory and on
     * disk, and start_bg is shown if loading fails.
     */
    private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.start_bg)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log(TAG, "onCreate");

        showRunnable = new SplashShowRunnable(getActivity());


        Bundle bdl = getArguments();
        if ( bdl != null ) {
            SplashImageInfo.SplashImage image = (SplashImageInfo.SplashImage) bdl.getSerializable(EXTRA_IMAGE);
            // A background refresh is requested whenever arguments exist, whether or not they
            // carry an image.
            SplashHelper.refresh((ResponseCallback) null);
            if ( image != null ) {
                splashImage = image;
            }
        }

        // splashCallback is already set here, because field initializers run before onCreate.
        if ( splashImage == null ) {
            // 如果当前没有启动页，就去取一个
            SplashHelper.refresh(splashCallback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.loading_fragment, null);
        ButterKnife.bind(this, v);

        boolean hasSplashCache = new CommonPrefs().getBoolean3(XNApplication.getAppContext(), CommonPrefs.KEY_ID_HAVE_SPLASH_CACHE, false);
        // Without a recorded cache, the show step is posted at once, and with no image it falls
        // back to start_bg.
        if (splashImage == null && hasSplashCache) {
            // 还没有闪屏图片时，延迟一段时间再显示
            handler.postDelayed(showRunnable, 500);
        } else {
            handler.post(showRunnable);
        }

        return v;
    }

    public void setSkipRunnable(Runnable skipRunnable){
        this.skipRunnable = skipRunnable;
    }

    /**
     * Set only by SplashShowRunnable.
     */
    boolean splashShown = false;

    /** 闪屏图片显示，splashShown 标记保证只执行一次。
     */
    class SplashShowRunnable extends ContextRunnable {

        public SplashShowRunnable(Context context) {
            super(context);
        }

        @Override
        public void postRun() {
            // A null mIvSplash means the views are not bound; the run then does nothing and leaves
            // splashShown false, so a later post can still show the splash.
            if ( !splashShown && mIvSplash != null ) {
                splashShown = true;

                if (splashImage != null && !TextUtils.isEmpty(splashImage.url)) {
                    Logger.log(TAG, "MyPostUiRunnable 闪屏图片显示：" + splashImage.url);
                    ImageLoader.getInstance().displayImage(splashImage.url, mIvSplash, displayOptions);

                    ContentApi.getSplashDetail(splashImage.id);

                    if (skipRunnable != null) {
                        // Any pending skip is removed first, so only one skip is scheduled.
                        handler.removeCallbacks(skipRunnable);
                        // showTime is in seconds: 5 gives 5000 ms, and 0 falls back to 3000 ms.
                        int duration = splashImage.showTime * 1000;
                        if (duration == 0) {
                            duration = 3000;
                        }
                        handler.postDelayed(skipRunnable, duration);

                        // The buttons are shown only when a skip action exists, and the open
                        // button only when there is a nextUrl to open.
                        mBtnSkip.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(splashImage.nextUrl)) {
                            mBtnOpen.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mIvSplash.setImageResource(R.drawable.start_bg);
                    if (skipRunnable != null) {
                        // 默认图至少显示 SPLASH_DELAY_MS
                        handler.postDelayed(skipRunnable, SPLASH_DELAY_MS);
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_skip)
    protected void onclickSkip() {
        if (skipRunnable != null) {
            // Removing and then posting makes the skip run once, right away, instead of also
            // firing later at its scheduled time.
            handler.removeCallbacks(skipRunnable);
            handler.post(skipRunnable);
        }
    }

    @OnClick(R.id.btn_open)
    void onclickSplash() {
        if ( splashImage != null && !TextUtils.isEmpty(splashImage.nextUrl)) {
            // Opens nextUrl in WebActivity and then leaves the splash at once, in the same way as
            // onclickSkip.
            WebActivity.startMe(getActivity(), null, splashImage.nextUrl);

            handler.removeCallbacks(skipRunnable);
            handler.post(skipRunnable);
        }
    }

    /**
     * Initialised with the fragment itself, before onCreate can pass it to SplashHelper.refresh.
     */
    ResponseCallback splashCallback = new SplashImageCallback(this);


}
