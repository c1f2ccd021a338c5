/*
 * Supplies the QR code page's views to QrCodeActivity by implementing IBaseViewCallback directly;
 * every other hook returns null or false. onInit binds the image and description into the page,
 * sets the title, enables pull-to-refresh and loads the code. onRefreshData loads it again.
 */
package com.quatatec.finance.ui.user.account2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.finance.R;
import com.quatatec.finance.ui.IBaseViewCallback;

class QrCodePageCallback implements IBaseViewCallback {

    final QrCodeActivity page;

    QrCodePageCallback(QrCodeActivity page) {
        this.page = page;
    }

    @Override
    public View onCreateOutsideContentView(ContentViewType type, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateTitle(ViewGroup viewGroup) {
        return null;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the page's own LayoutInflater with a null parent; the inflater passed
        // in is not used.
        return (ViewGroup)page.getLayoutInflater().inflate(R.layout.activity_qrcode, null);
    }

    @Override
    public boolean needParentPullScrollView() {
        return false;
    }

    @Override
    public View onCreateContentContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View createErrorView(ViewGroup parent) {
        return null;
    }

    @Override
    public void onInit(View contentView) {
        page.qrCodeImage = (ImageView) contentView.findViewById(R.id.img_qr_code);
        page.descText = (TextView) contentView.findViewById(R.id.tv_desc);
        page.getBaseViewContainer().setCenterTitle(page.getString(R.string.userInfo_qr_code));
        page.getBaseViewContainer().setPullRefreshEnabled(true);

        page.loadQrCode();
    }

    @Override
    public void onRefreshData(int type) {
        // Only type 0 shows the loading view first, while every type, unknown values included,
        // calls loadQrCode. Example: type 0 shows loading and then loads; type 1 only loads.
        if (type == 0) {
            page.getBaseViewContainer().showLoading();
        }

        page.loadQrCode();
    }
}
