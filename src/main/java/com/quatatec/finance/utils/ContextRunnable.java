/*
 * Wraps a Runnable so its work, postRun, is skipped when the captured context can no longer be
 * used. The checks run in order: a null context stops first, then, for an Activity only, a
 * finishing state, then a destroyed state. Any context that is not an Activity always reaches
 * postRun.
 */
package com.quatatec.finance.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * 描述：判断上下文状态是否可用的Runnable代理类
 * 如果上下文是一个空值或者是finishing或者是destory状态则不执行，
 * 否则就执行实现runnable代理类的postRun方法
 */
public abstract class  ContextRunnable implements Runnable{
    /**
     * Held as a strong reference until run executes, so a posted instance keeps its Activity
     * reachable until then.
     */
    private Context context;
    public ContextRunnable(Context context){
        this.context = context;
    }
    /**
     * Called from run() when the context is still usable.
     */
    public abstract void postRun();

    @Override
    public void run(){
        if(context == null){
            return;
        }else if(this.context instanceof Activity){
            Activity chickContext = (Activity)context;
            if(chickContext.isFinishing()){
                return;
            }
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so the version test
            // must come first; on older devices only isFinishing guards the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && chickContext.isDestroyed()) {
                //判断context是否已经销毁
                return;
            }
        }
        postRun();
    }
}
