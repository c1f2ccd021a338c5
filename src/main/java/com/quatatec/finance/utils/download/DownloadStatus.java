/*
 * Mutable holder for the progress and outcome of one download: a state code from the STATE_
 * constants, byte counts, percent, retry count, error code, file name, a result object and the
 * task it belongs to. Every member is a plain getter or setter with no checks, so nothing keeps
 * percent in step with the byte counts or limits state to the listed constants; callers must set
 * them consistently.
 */
package com.quatatec.finance.utils.download;

public class DownloadStatus {
    public static final int STATE_WAITING = 0; // 等待中
    public static final int STATE_RUNNING = 1; // 正在执行
    public static final int STATE_PAUSED = 2; // 暂停
    public static final int STATE_COMPLETED = 3; // 完成
    public static final int STATE_CANCELLED = 4; // 取消
    public static final int STATE_SUCCESS = 5; // 成功
    /**
     * Failed and invalid are the only negative codes, so a test of state below zero catches both.
     */
    public static final int STATE_FAILED = -1;// 失败
    public static final int STATE_RETRYING = 6; // 重试中
    public static final int STATE_INVALID = -2;//无效的

    private int state;
    private String tag; // 标签
    private long downloadedBytes; // 已下载字节数
    private long totalBytes; // 总字节数
    private int percent; // 下载百分比
    private int retryCount; // 当前重试次数
    private int errorCode;// 错误代码
    private DownloadTask task; // 关联任务
    private String fileName;
    /**
     * Untyped, so a reader must cast it to whatever the producer stored.
     */
    private Object result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    /**
     * Protected, so only this package or subclasses can attach the task.
     */
    protected void setTask(DownloadTask task) {
        this.task = task;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * 设置文件名
     *
     * @param fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public Object getResult() {
        return result;
    }

    public int getPercent() {
        return percent;
    }

    public DownloadTask getTask() {
        return task;
    }

}
