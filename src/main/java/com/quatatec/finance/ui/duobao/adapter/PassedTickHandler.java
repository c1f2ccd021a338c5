/*
 * Carries countdown ticks from the background thread to the adapter's handler by posting a
 * PostRunTask, with the adapter's activity as its context.
 */
package com.quatatec.finance.ui.duobao.adapter;

class PassedTickHandler implements PassedDuobaoAdapter.CountdownThread.OnTickListener {

    final PassedDuobaoAdapter adapter;

    PassedTickHandler(PassedDuobaoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTick() {
        adapter.handler.post(new PostRunTask(this, adapter.activity));
    }

}
