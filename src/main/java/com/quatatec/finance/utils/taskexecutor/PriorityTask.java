/*
 * Base type for pool tasks: it orders tasks by an int priority, where a smaller value sorts first,
 * and it carries a cancellation flag plus a group name that TaskThreadPool's tag cancellation
 * matches against.
 */
package com.quatatec.finance.utils.taskexecutor;

public abstract class PriorityTask implements Comparable, Runnable {

    /**
     * 优先级，默认为0，priority值越小，优先级越高
     */
    private int priority;

    /**
     * 是否已取消
     */
    private boolean cancelled;

    private String tag;

    /**
     * 组任务标识分组标识，删除分组时使用。
     */
    private String group;

    /**
     * Compares instead of subtracting, so extreme priorities such as Integer.MIN_VALUE against 1
     * cannot overflow to the wrong sign.
     */
    public int comparePriority(PriorityTask that) {
        return this.priority > that.priority ? 1 : this.priority < that.priority ? -1 : 0;
    }

    public void onCancel() {
    }

    // Setters / getters

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public int compareTo(Object o) {
        return comparePriority((PriorityTask) o);
    }

    /**
     * Sets the flag before the onCancel hook; a task that is already running keeps going unless it
     * checks isCancelled.
     */
    void cancel() {
        cancelled = true;
        onCancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
