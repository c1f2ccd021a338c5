/*
 * A ScrollView that forwards every size change to one optional listener after the superclass has
 * handled it. This lets a caller react to the new and old dimensions.
 */
package com.quatatec.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AdjustResizeScrollView extends ScrollView {
    
    private static final String TAG = AdjustResizeScrollView.class.getSimpleName() ;

    private OnSizeChangeListener mListener ;
    
    public AdjustResizeScrollView(Context context) {
        super(context);
    }

    public AdjustResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(mListener != null) {
            mListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
    
    /**
     * Replaces any earlier listener; null stops the forwarding.
     */
    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        mListener = listener ;
    }
    
    public interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    
}
