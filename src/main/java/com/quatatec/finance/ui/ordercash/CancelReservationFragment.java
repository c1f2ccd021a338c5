package com.quatatec.finance.ui.ordercash;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quatatec.finance.core.api.OrderCashApi;
import com.quatatec.finance.core.api.model.CancelReservationResponse;
import com.quatatec.finance.core.api.model.Response;
import com.quatatec.finance.fixed.R;
import com.quatatec.finance.utils.ErrorMessageUtils;
import com.quatatec.finance.utils.ToastUtils;
import com.quatatec.finance.utils.http.Request;
import com.quatatec.finance.utils.http.ResponseCallback;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Detail page of one cash record, laid over the record list: shows the record's detail page and,
 * while the record is still at its initial status (4), a button to cancel the reservation. A
 * successful cancel is posted on the EventBus so the record list reloads, and the page closes.
 */
public class CancelReservationFragment extends Fragment {

    /**
     * Argument keys. launch writes them and onCreateView reads them, so both sides must use the
     * same key.
     */
    private static final String KEY_URL = "detailUrl";
    private static final String KEY_STATUS = "status";
    private static final String KEY_ID = "id";
    /**
     * 提现状态：初始，只有这时可以取消
     */
    private static final int STATUS_INITIAL = 4;

    private long recordId;
    private boolean cancelling;

    /**
     * The activity must be a FragmentActivity or the cast throws. The page goes over
     * android.R.id.content and onto the back stack, so Back or popBackStack returns to the list.
     */
    public static void launch(Activity activity, String detailUrl, int status, long id) {
        CancelReservationFragment fragment = new CancelReservationFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, detailUrl);
        args.putInt(KEY_STATUS, status);
        args.putLong(KEY_ID, id);
        fragment.setArguments(args);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_reservation, container, false);
        Bundle args = getArguments();
        // Kept for the cancel request, which sends only this id.
        recordId = args.getLong(KEY_ID);
        String url = args.getString(KEY_URL);
        WebView webView = (WebView) view.findViewById(R.id.web_cash_record_detail);
        // An empty or missing url leaves the detail page blank rather than loading nothing.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        View cancelButton = view.findViewById(R.id.btn_cancel_reservation);
        // Any status other than 4 hides the button, so a cancel can only start from the initial
        // status.
        cancelButton.setVisibility(args.getInt(KEY_STATUS) == STATUS_INITIAL ? View.VISIBLE : View.GONE);
        cancelButton.setOnClickListener(new CancelReservationClickListener(this));
        return view;
    }

    /**
     * Sends the cancel request once at a time; the reply comes back on the main thread.
     */
    void cancelReservation() {
        // A tap while a request is pending is dropped. The flag clears only when a reply arrives.
        if (cancelling) {
            return;
        }
        cancelling = true;
        OrderCashApi.cancelReservation(recordId, new ResponseCallback() {
            @Override
            public void onResponse(String url, int state, Object result, int tag, Request request,
                                   Map<String, String> headMap) {
                // Cleared before the reply is handled, so a failed cancel can be tried again.
                cancelling = false;
                onCancelResponse(state, result);
            }
        });
    }

    private void onCancelResponse(int state, Object result) {
        // The reply can come after the page has been removed, and the steps below need an attached
        // activity.
        if (!isAdded()) {
            return;
        }
        // A non-empty message means the request or the server failed. It is shown and nothing else
        // happens.
        String error = ErrorMessageUtils.getErrorMessage(getActivity(), state, result);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error, getActivity());
            return;
        }
        // Reached only without an error message, so result is taken as the parsed reply.
        CancelReservationResponse data = ((Response<CancelReservationResponse>) result).data;
        if (data.status != CancelReservationResponse.CANCEL_SUCCESS) {
            ToastUtils.showToast(getString(R.string.Fixed_realization_details_cancel_reservation_fail), getActivity());
            return;
        }
        ToastUtils.showToast(getString(R.string.Fixed_realization_details_cancel_reservation_success), getActivity());
        // The list reloads on this event. The page then closes by popping the back stack entry
        // added in launch.
        EventBus.getDefault().post(data);
        getFragmentManager().popBackStack();
    }
}
