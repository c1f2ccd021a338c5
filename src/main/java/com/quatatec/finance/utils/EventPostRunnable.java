/*
 * Posts its stored EventBus message when run; HandlerUtils.postEventDelayed queues it on the main
 * handler.
 */
package com.quatatec.finance.utils;

final class EventPostRunnable implements Runnable {

    final HandlerUtils.EventMessage message;

    EventPostRunnable(HandlerUtils.EventMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        HandlerUtils.postEvent(message);
    }
}
