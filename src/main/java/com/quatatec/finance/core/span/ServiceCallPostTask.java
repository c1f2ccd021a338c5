/*
 * Runs on the main handler and passes the callback the cached serviceCall value current at that
 * moment.
 */
package com.quatatec.finance.core.span;

class ServiceCallPostTask implements Runnable {
    final ServiceCallTask task;
    ServiceCallPostTask(ServiceCallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.callback.onServiceCall(ServiceCallHolder.serviceCall);
    }
}
