/*
 * Shows the logged-in user's personal QR code. loadQrCode requests the user's QR content through
 * ApiClient2 and passes the result to requestCallback. createQrCode turns content into a square
 * bitmap with the app icon as a centre logo, then posts it to the UI thread. Both callbacks hold a
 * reference to this activity.
 */
package com.quatatec.finance.ui.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.finance.R;
import com.quatatec.finance.core.api.ApiClient2;
import com.quatatec.finance.core.user.AccountManager;
import com.quatatec.finance.ui.IBaseViewCallback;
import com.quatatec.finance.ui.XNBaseActivity;
import com.quatatec.finance.utils.DisplayUtils;
import com.quatatec.finance.utils.QrCodeUtils;
import com.quatatec.finance.utils.http.ResponseCallback;

/**
 * @desc: 个人的二维码activity
 */
public class QRCodeActivity extends XNBaseActivity {
    @BindView(R.id.img_qr_code)
    ImageView mImgQrCode;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    Handler handler;

    /**
     * Built once per instance, so createViewCallback always returns the same view callback.
     */
    private IBaseViewCallback viewCallback = new QRCodeViewCallback(this);
    private ResponseCallback requestCallback = new QRCodeRequestCallback(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public IBaseViewCallback createViewCallback() {
        return viewCallback;
    }

    final void loadQrCode() {
        // Reads userName from the current account, which is why requiresLogin returns true.
        ApiClient2.requestUserQrCode(AccountManager.getInstance().getUserInfo2().userName,null, requestCallback);
    }

    final void createQrCode(String content) {
        // Side length in pixels, e.g. a 1080px screen at density 3 gives 1080 - 210 = 870, and a
        // logo width of 870 / 3.4 ≈ 255.9.
        int qrCodeWidthHeight = DisplayUtils.getCachedScreenWidth() - DisplayUtils.dp2px(70);
        Bitmap bitmap = QrCodeUtils.createQrCode(content, qrCodeWidthHeight, qrCodeWidthHeight,
                scaleLogo(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon), qrCodeWidthHeight / 3.4f));
        // A null bitmap leaves the image view unchanged.
        if (bitmap != null) {
            // Posting to the UI thread sets the image on the main thread whichever thread
            // createQrCode runs on.
            runOnUiThread(new ShowQrBitmapTask(this, bitmap));
        }
    }

    private Bitmap scaleLogo(Bitmap logo, float dstLogoWidth) {
        Matrix matrix = new Matrix();
        // One factor on both axes keeps the icon's aspect ratio, e.g. a 192px icon scaled to 256px
        // uses 1.333 for width and height.
        float scale = dstLogoWidth / logo.getWidth();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
