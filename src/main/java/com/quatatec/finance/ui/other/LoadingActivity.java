/*
 * start opens the splash screen only when SplashHelper already holds a current splash image.
 * Otherwise it just asks SplashHelper to refresh and launches nothing. The activity hosts a
 * LoadingFragment, passing on its intent extras as the fragment arguments and an EnterMainRunnable
 * as the action the fragment posts when the splash ends.
 */
package com.quatatec.finance.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.model.SplashImageInfo;
import com.quatatec.finance.core.span.SplashHelper;
import com.quatatec.finance.utils.Logger;
import com.quatatec.finance.utils.http.ResponseCallback;

public class LoadingActivity extends FragmentActivity {

    private static final String TAG = "LoadingActivity";

    public static void start(Context cxt) {
        final SplashImageInfo.SplashImage currentImage = SplashHelper.getCurrentSplashImage();
        Logger.log(TAG, "startMe currentImage:" + currentImage);
        if ( currentImage == null ) {
            // 如果当前没有启动页，就去取一个
            SplashHelper.refresh((ResponseCallback)null);
        } else {
            Intent intent = new Intent(cxt, LoadingActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets start be called from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(LoadingFragment.EXTRA_IMAGE, currentImage);
            cxt.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_fragment);

        LoadingFragment f = new LoadingFragment();
        // The extras carry the image under LoadingFragment.EXTRA_IMAGE, which the fragment reads
        // in its onCreate.
        f.setArguments(getIntent().getExtras());
        // This is set before commit, so the runnable is in place before the fragment's show step
        // reads it.
        f.setSkipRunnable(skipRunnable);

        this.getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_content, f)
                .commit();
    }

    /**
     * The field initializer runs before onCreate, so skipRunnable is non-null when it is handed to
     * the fragment.
     */
    Runnable skipRunnable = new EnterMainRunnable(this);



}
