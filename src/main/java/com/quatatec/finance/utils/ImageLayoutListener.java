/*
 * Image-load callbacks that size and show a floating image once its bitmap arrives. The listener
 * reads the controller's activity, floatView, style limits and imageUrl. A completed load scales
 * the bitmap by half the screen density and caps it at the style's maximum size. It then anchors
 * the view unless the view reports it has moved, and makes it visible.
 */
package com.quatatec.finance.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLayoutListener extends SimpleImageLoadingListener
{
    final FloatImageController holder;

    ImageLayoutListener(FloatImageController floatimagecontroller)
    {
        super();
        holder = floatimagecontroller;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        super.onLoadingCancelled(imageUri, view);
        // Hides the target view only when both URIs are non-empty and the one that stopped differs
        // from holder.imageUrl. A cancelled load of the current URL leaves visibility unchanged.
        if (!TextUtils.isEmpty(imageUri) && !TextUtils.isEmpty(holder.imageUrl) && !imageUri.equals(holder.imageUrl))
        {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        super.onLoadingComplete(imageUri, view, bitmap);
        // The activity check keeps a late load from touching the views of a missing or finishing
        // activity. Unlike the other two callbacks, this one does not compare the URI.
        if (bitmap != null && holder.activity != null && !holder.activity.isFinishing())
        {
            // At density 3.0 the scale is 1.5, so a 200-pixel-wide bitmap asks for 300 pixels, and
            // style.maxWidth then caps that.
            float scale = holder.activity.getResources().getDisplayMetrics().density / 2.0F;
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)holder.floatView.getLayoutParams();
            if (bitmap.getWidth() > 0)
            {
                layoutparams.width = Math.min(Math.round(bitmap.getWidth() * scale), holder.style.maxWidth);
            }
            if (bitmap.getHeight() > 0)
            {
                layoutparams.height = Math.min(Math.round(scale * bitmap.getHeight()), holder.style.maxHeight);
            }
            if (!holder.floatView.hasMoved())
            {
                // place the view so that its bottom-right corner sits on the configured anchor point
                layoutparams.topMargin = holder.style.topMargin - layoutparams.height;
                layoutparams.leftMargin = holder.style.leftMargin - layoutparams.width;
                holder.floatView.initLayoutParams(layoutparams);
            }
            holder.floatView.setLayoutParams(layoutparams);
            holder.floatView.setImageBitmap(bitmap);
            holder.floatView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failreason)
    {
        super.onLoadingFailed(imageUri, view, failreason);
        if (!TextUtils.isEmpty(imageUri) && !TextUtils.isEmpty(holder.imageUrl) && !imageUri.equals(holder.imageUrl))
        {
            view.setVisibility(View.GONE);
        }
    }
}
