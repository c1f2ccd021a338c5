package com.quatatec.finance.push;

/**
 * Runs once the push socket is open and again every RECONNECT_DELAY_MS while it stays open,
 * pinging the server so an idle connection is kept alive.
 */
class SocketOpenTask implements Runnable {

    final PushService service;

    SocketOpenTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Rescheduling stops once the socket is null or closed, or the handler is gone. After
        // that, only a new post restarts it.
        if (service.mSocket != null && service.mSocket.isOpen() && PushService.sHandler != null) {
            service.mSocket.sendPing();
            PushService.sHandler.postDelayed(this, PushService.RECONNECT_DELAY_MS);
        }
    }
}
