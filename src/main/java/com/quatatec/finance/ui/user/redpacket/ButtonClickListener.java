/*
 * Handles the action button on a red-packet row by branching on the item's bonusType. Type 0
 * records a click statistic and closes the page through the adapter's broadcast path. Types 1 and
 * 2 pass the item to the adapter's listener fragment for exchange, and any other type does
 * nothing.
 */
package com.quatatec.finance.ui.user.redpacket;

import android.view.View;

import com.quatatec.finance.core.api.model.RedPacketListBean.RedPacketItem;
import com.quatatec.finance.core.support.ClickStatistics;

class ButtonClickListener implements View.OnClickListener {

    final RedPacketItem item;

    final RedPacketListAdapter adapter;

    ButtonClickListener(RedPacketListAdapter adapter, RedPacketItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        switch (item.bonusType) {
            case 0:
                ClickStatistics.recordClick("70030");
                adapter.closeWithBroadcast();
                break;
            case 1:
                // Reads adapter.listener directly, so RedPacketListAdapter.setListener must have
                // run before this button is tapped.
                adapter.listener.exchange(item);
                break;
            case 2:
                adapter.listener.exchange(item);
                break;
            default:
                break;
        }
    }
}
