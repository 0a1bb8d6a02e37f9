/*
 * Two callbacks: one for a pull-down refresh, one for a pull-up load-more.
 */
package com.lanbenex.commonview.pulltorefresh;

/**
 * 下拉刷新和上拉加载的监听
 */
public interface PullToRefreshListener {

    void onRefresh();

    void onLoadMore();
}
