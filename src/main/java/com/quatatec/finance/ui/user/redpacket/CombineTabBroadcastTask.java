/*
 * A Runnable posted with a delay by RedPacketListAdapter.closeWithBroadcast. When it runs, it
 * sends an in-process local broadcast that asks the combined financial screen to switch to the
 * CombineFinancialFragment.MODULE_NET_LOAN tab position, using the adapter's mContext.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.quatatec.finance.ui.financial.CombineFinancialFragment;

class CombineTabBroadcastTask implements Runnable {

    final RedPacketListAdapter adapter;

    CombineTabBroadcastTask(RedPacketListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        Intent intent = new Intent(
                "ACTION_COMBINE_FINANCIAL_TAB_SETTING");
        intent.putExtra("KEY_OF_COMBINE_FINANCIAL_TAB_POSITION", CombineFinancialFragment.MODULE_NET_LOAN);
        LocalBroadcastManager.getInstance(adapter.mContext).sendBroadcast(intent);
    }
}
