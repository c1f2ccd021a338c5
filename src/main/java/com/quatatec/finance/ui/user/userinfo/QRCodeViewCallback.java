package com.quatatec.finance.ui.user.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.AbstractViewCallback;

/**
 * Builds the QR code page: binds its views, sets the title and loads the code; a refresh loads it
 * again.
 */
class QRCodeViewCallback extends AbstractViewCallback {
    final QRCodeActivity page;

    QRCodeViewCallback(QRCodeActivity page) {
        this.page = page;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_qrcode, container, false);
    }

    @Override
    public void onInit(View contentView) {
        // Views are bound before the load starts, since the reply ends in ShowQrBitmapTask setting
        // mImgQrCode.
        ButterKnife.bind(page, contentView);
        page.getContentDelegate().setCenterTitle(page.getString(R.string.userInfo_qr_code));
        page.loadQrCode();
    }

    /**
     * The refresh type is ignored; every refresh reloads the same way.
     */
    @Override
    public void onRefreshData(int type) {
        page.loadQrCode();
    }
}
