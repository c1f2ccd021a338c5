package com.github.mikephil.charting.buffer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.mikephil.charting.renderer.Renderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 蒙板填充
 */
public class MaskRender extends Renderer {

    /**
     * Null means renderMasking draws nothing.
     */
    private Bitmap mMaskBitmap;// 蒙板图片

    public MaskRender(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    /**
     * 设置蒙版图片
     */
    public void setMaskBitmap(Bitmap maskBitmap) {
        mMaskBitmap = maskBitmap;
    }

    /**
     * 如果有设置蒙板图片，填充蒙板
     */
    public void renderMasking(Canvas c) {
        // The whole mask bitmap is stretched to fill the content rect, so its aspect ratio is not
        // kept.
        if (null != mMaskBitmap) {
            Rect dst = new Rect();
            // roundOut gives the smallest integer rect that contains the float content rect, so
            // the mask also covers partly covered edge pixels.
            mViewPortHandler.getContentRect().roundOut(dst);
            Rect src = new Rect(0, 0, mMaskBitmap.getWidth(), mMaskBitmap.getHeight());
            c.drawBitmap(mMaskBitmap, src, dst, null);
        }
    }
}
