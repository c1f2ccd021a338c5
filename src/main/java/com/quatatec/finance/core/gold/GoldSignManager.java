package com.quatatec.finance.core.gold;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quatatec.finance.core.signon.SignOnController;
import com.quatatec.finance.utils.ToastUtil;
import com.quatatec.finance.utils.http.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币商城的签到。签到请求、加载框、签到结果弹框都由 SignOnController 完成，失败时提示原因；
 * 签到成功后向事件监听者发 GOLD_SIGN_SUCCESS。状态监听者随所在页面的恢复收到 onResume；页面销毁时其中的
 * fragment 由 FragmentManager 销毁，不再转发 onDestroy（fragment 的 onDestroy 再跑一次会注销未注册的广播），
 * 页面销毁后本实例不再收签到结果。
 */
public class GoldSignManager {

    public static final String GOLD_SIGN_SUCCESS = "GOLD_SIGN_SUCCESS";

    public interface GoldEventListener {
        void onEvent(String eventId);
    }

    public interface GoldStatusListener {
        void onResume();

        void onDestroy();
    }

    private static GoldSignManager instance;

    private final Activity activity;

    private final SignOnController signOnController;

    private final List<GoldEventListener> eventListeners = new ArrayList<GoldEventListener>();

    private final List<GoldStatusListener> statusListeners = new ArrayList<GoldStatusListener>();

    /**
     * 同一页面取到同一实例，换了页面就新建
     */
    public static synchronized GoldSignManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new GoldSignManager(activity);
        }
        return instance;
    }

    private GoldSignManager(Activity activity) {
        this.activity = activity;
        signOnController = SignOnController.create(activity);
        signOnController.setListener(signOnListener);
        signOnController.addListener(pointsListener);
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void sign() {
        signOnController.signOn();
    }

    public void addEventListener(GoldEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void addStatusListener(GoldStatusListener listener) {
        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removeEventListener(GoldEventListener listener) {
        eventListeners.remove(listener);
    }

    public void removeStatusListener(GoldStatusListener listener) {
        statusListeners.remove(listener);
    }

    private final SignOnController.PointsListener pointsListener = new SignOnController.PointsListener() {
        @Override
        public void onPointsUpdated(boolean success, int points) {
            if (success) {
                for (GoldEventListener listener : new ArrayList<GoldEventListener>(eventListeners)) {
                    listener.onEvent(GOLD_SIGN_SUCCESS);
                }
            }
        }
    };

    private final SignOnController.SignOnListener signOnListener = new SignOnController.SignOnListener() {
        @Override
        public void onNetError(Request request, String errMsg) {
            ToastUtil.showToast(activity, errMsg);
        }

        @Override
        public void onFail(Request request, String errMsg) {
            ToastUtil.showToast(activity, errMsg);
        }

        @Override
        public void onSignError(Request request, String errMsg) {
            ToastUtil.showToast(activity, errMsg);
        }
    };

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity) {
                for (GoldStatusListener listener : new ArrayList<GoldStatusListener>(statusListeners)) {
                    listener.onResume();
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a != activity) {
                return;
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            signOnController.removeListener(pointsListener);
            synchronized (GoldSignManager.class) {
                if (instance == GoldSignManager.this) {
                    instance = null;
                }
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    };
}
