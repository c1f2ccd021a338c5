package com.quatatec.finance.ui.user.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quatatec.finance.R;

/**
 * Binding of QRCodeActivity, made by QRCodeActivity_ViewBinder: binds the annotated views.
 */
public class QRCodeActivity_ViewBinding<T extends QRCodeActivity> implements Unbinder {
    private T target;

    /**
     * Both ids must exist with these types, or binding throws naming the field.
     */
    public QRCodeActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mImgQrCode = finder.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQrCode'", ImageView.class);
        target.mTvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    }

    /**
     * A second call throws; the first clears both view fields.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgQrCode = null;
        target.mTvDesc = null;
    }
}
