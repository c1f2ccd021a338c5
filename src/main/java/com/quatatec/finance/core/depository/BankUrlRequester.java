/*
 * Fetches a bank page URL from the server and opens it in a web screen, showing a loading dialog
 * while the request runs. The static launchers build an instance, optionally store an opType entry
 * in the params map, and call request. request registers the instance on the default EventBus and
 * posts an HTTP request whose dispatcher publishes a CardCall31 event on completion.
 * dealWithResponse receives that event on the main thread, closes the dialog, unregisters, and
 * then either toasts an error or starts WebActivity with the returned url. Params must be set
 * before request, since they are read only when the request is built.
 */
package com.quatatec.finance.core.depository;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatatec.finance.core.api.model.DepositoryBankUrl;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.core.event.ResponseEventDispatcher;
import com.quatatec.finance.core.http.CardEvents;
import com.quatatec.finance.core.user.R;
import com.quatatec.finance.setting.AccountUrls;
import com.quatatec.finance.ui.WebActivity;
import com.quatatec.finance.utils.CommonUtils;
import com.quatatec.finance.utils.helper.RequestCreator;
import com.quatatec.finance.utils.http.GsonResponseParser;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.RequestDispatcher;
import com.quatatec.finance.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankUrlRequester implements Requester<CardEvents.CardCall31> {

    private Context context;
    private LoadingDialog loadingDialog;

    private Map<String, String> params = new HashMap<String, String>();

    public BankUrlRequester(Context context) {
        this.context = context;
        // The dialog is built once per instance and outside taps cannot dismiss it, so it stays up
        // until dealWithResponse runs.
        loadingDialog = new LoadingDialog(context, context.getString(R.string.bank_url_request_text));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public static void launch(Activity context) {
        new BankUrlRequester(context).request(AccountUrls.depositToRegisterUrl);
    }

    public static void launchWithOpType(Activity context, String opType) {
        BankUrlRequester requester = new BankUrlRequester(context);
        Map<String, String> params = new HashMap<String, String>();
        // The opType value travels as an HTTP header, because request passes the params map to
        // setHeaders.
        params.put("opType", opType);
        requester.setRequestParams(params);
        requester.request(AccountUrls.depositTranspasswordUpdateUrl);
    }

    private void showToast(String txt) {
        Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
    }

    public BankUrlRequester withParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void request(String url) {
        loadingDialog.show();
        // This check lets request be called again on the same instance without registering it a
        // second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        String tmpurl = String.format(url);
        Request request = RequestCreator.createWithSession(new ResponseEventDispatcher<CardEvents.CardCall31>(new CardEvents.CardCall31()));
        request.setUrl(tmpurl);
        request.setHeaders(params);
        request.setParser(new GsonResponseParser(DepositoryBankUrl.getParseType()));
        RequestDispatcher.getInstance().post(request);
    }

    public BankUrlRequester setRequestParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public Requester setParams(Map params) {
        return withParams(params);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWithResponse(CardEvents.CardCall31 event) {
        // Any registered instance receives every posted CardCall31, not only the one its own
        // request produced; unregistering here means each instance handles a single response.
        loadingDialog.dismiss();
        unregister();
        int state = event.state;
        Object result = event.result;
        String msg = CommonUtils.getFormattedText(context, state, result);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
            return;
        }
        Response<DepositoryBankUrl> response = (Response<DepositoryBankUrl>) event.result;
        // A response with no data or an empty url gets the generic error text instead of opening
        // the web screen.
        boolean err = response.data == null || TextUtils.isEmpty(response.data.url);
        if (err) {
            showToast(context.getString(R.string.bank_url_request_error));
        } else {
            WebActivity.startMe(context, response.data.url);
        }
    }

}
