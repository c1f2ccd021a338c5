/*
 * Image view whose height follows its measured width through a width-to-height ratio read from its
 * XML attributes, stretching the picture to fill that box.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quatatec.finance.R;
import com.quatatec.finance.utils.Logger;

public class KeepRatioImageView extends ImageView {
    private double mRadio;

    public KeepRatioImageView(Context context) {
        super(context);
        init(context, null);
    }

    public KeepRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public KeepRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public KeepRatioImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.KeepRatioImageView);
        // Index 0 of the styleable holds the ratio; -1 means none was given, and onMeasure then
        // falls back to normal measuring.
        mRadio = a.getFloat(0, -1);
        a.recycle();
        // FIT_XY stretches the drawable to fill whatever box onMeasure picks, so the shown picture
        // takes the configured ratio rather than its own.
        setScaleType( ScaleType.FIT_XY );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.d("KeepRatioImageView","-----------widthMeasureSpec " + ":" + widthMeasureSpec + "   heightMeasureSpec" + " :" + heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is width divided by the ratio: a 600 px width with ratio 1.5 gives 400 px, passed
        // as an AT_MOST spec; it is computed even when the ratio is -1 but used only when it is
        // not.
        int height = (int) (widthSize / mRadio );
        int ratioHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        if (mRadio != -1) {
            setMeasuredDimension(widthMeasureSpec, ratioHeightMeasureSpec);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
