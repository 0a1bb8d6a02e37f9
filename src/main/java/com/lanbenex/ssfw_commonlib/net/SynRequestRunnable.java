package com.lanbenex.ssfw_commonlib.net;

/**
 * 刷新 / 加载更多的任务，由 ListViewListener 在主线程执行（run 里一般只发起异步请求）
 */
public abstract class SynRequestRunnable implements Runnable {
}
