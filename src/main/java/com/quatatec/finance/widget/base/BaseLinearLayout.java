/*
 * Base for LinearLayout widgets that build themselves in the constructor. Both constructors store
 * the context and call init, which runs initView, initArrt, initData and initAction in that order,
 * so subclasses create their views before reading attributes, loading data and wiring actions.
 * These hooks run inside the superclass constructor, before the subclass's own field initializers.
 */
package com.quatatec.finance.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 *在view 初始化的时候一些数据的读取，数据的校验和处理
 */
public abstract class BaseLinearLayout extends LinearLayout {
    /**
     * 上下文
     */
    public Context mContext;
    private ViewGroup mInnerView;

    public BaseLinearLayout(Context context){
        super(context);
        mContext = context;
        // Views built in code have no XML attributes, so initArrt gets null and overrides must
        // accept it.
        init(null);
    }

    public BaseLinearLayout(Context context,AttributeSet attrs){
        super(context,attrs);
        mContext = context;
        init(attrs);
    }

    /**
     * 初始化
     */
    protected void init(AttributeSet attr){
        initView();
        initArrt(attr);
        initData();
        initAction();
    }

    protected abstract void initView();

    protected void initArrt(AttributeSet attr){}

    protected abstract void initData();

    protected abstract void initAction();

    protected void setInnerView(View view){
        // The cast throws ClassCastException if the given view is not a ViewGroup.
        mInnerView = (ViewGroup) view;
    }

    public ViewGroup getInnerView(){return mInnerView;}

    /**
     * 填充布局
     */
    protected View inflate(int res){
        // Because this layout is passed as root, View.inflate attaches the layout and returns this
        // layout, not the inflated child.
        return inflate(getContext(),res,this);
    }

    /**
     * 获取字符串
     */
    public String getString(int resId){
        return getResources().getString(resId);
    }
}
