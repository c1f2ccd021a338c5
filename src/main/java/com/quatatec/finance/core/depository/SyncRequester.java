/*
 * Sends a sync request and reports the parsed DepositoryResult, or a failure, to an optional
 * ResultListener. request registers the instance on the default EventBus and posts an HTTP request
 * whose dispatcher publishes a CardCall33 event. dealWithResponse takes that event on the main
 * thread, unregisters, and picks the listener call. Results are never shown on screen; only an
 * empty url produces a toast.
 */
package com.quatatec.finance.core.depository;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatatec.finance.core.api.model.DepositoryResult;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.CardEvents;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyncRequester implements Requester<CardEvents.CardCall33> {
    private Context context;

    private ResultListener listener;
    private Map<String, String> params = new HashMap<String, String>();

    public SyncRequester(Context context) {
        this.context = context;
    }

    private void notifySuccess(DepositoryResult result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    /**
     * The listener may be left unset; both the success and failure paths skip it when it is null.
     */
    public SyncRequester setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This replaces the map reference, and its entries are sent as request headers when request
     * runs.
     */
    public SyncRequester withParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void request(String url) {
        // An empty or null url stops here before registering, so no event arrives and the listener
        // is never called.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "同步接口url为空!", Toast.LENGTH_LONG).show();
            return;
        }
        EventBus.getDefault().register(this);
        String tmpurl = String.format(url);
        Request request = RequestCreator.createWithSession(new ResponseEventDispatcher<CardEvents.CardCall33>(new CardEvents.CardCall33()));
        request.setUrl(tmpurl);
        request.setHeaders(params);
        request.setParser(new GsonResponseParser(DepositoryResult.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    @Override
    public Requester setParams(Map params) {
        return withParams(params);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWithResponse(CardEvents.CardCall33 event) {
        unregister();
        // The else branch runs only when state is 2 and type is not 1000, because a state of 200
        // already differs from 2. For example, state 500 with type 0 still takes this first
        // branch.
        if ((event.state == 200 && event.result != null) || event.type == 1000 || event.state != 2) { //如果返回200, 说明同步成功了.
            int state = event.state;
            Object result = event.result;
            String msg = CommonUtils.getFormattedText(context, state, result);
            // A non-empty formatted message goes to onFailure; otherwise the result is cast to
            // Response<DepositoryResult> and its data goes to onSuccess.
            if (!TextUtils.isEmpty(msg)) {
                if (listener != null) listener.onFailure(msg, ResultListener.SUCCESS_CODE);
            } else {
                Response<DepositoryResult> response = (Response<DepositoryResult>) result;
                notifySuccess(response.data);
            }
        } else {
            if (listener != null) listener.onFailure(null, ResultListener.FAILURE_CODE);
        }
    }
}
