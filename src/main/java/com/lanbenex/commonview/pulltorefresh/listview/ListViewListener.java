package com.lanbenex.commonview.pulltorefresh.listview;

import com.lanbenex.commonview.pulltorefresh.PullToRefreshListener;
import com.lanbenex.ssfw_commonlib.net.AsynRequestRunnable;
import com.lanbenex.ssfw_commonlib.net.SynRequestRunnable;

/**
 * Runs the refresh or load-more task of a list. An AsynRequestRunnable runs on a worker thread
 * (it makes a blocking request and posts its result itself); a SynRequestRunnable runs on the
 * calling, main thread. A null task does nothing.
 */
public class ListViewListener implements PullToRefreshListener {

    private final SynRequestRunnable refresh;
    private final SynRequestRunnable loadmore;

    public ListViewListener(SynRequestRunnable refresh, SynRequestRunnable loadmore) {
        this.refresh = refresh;
        this.loadmore = loadmore;
    }

    @Override
    public void onRefresh() {
        run(refresh);
    }

    @Override
    public void onLoadMore() {
        run(loadmore);
    }

    private void run(SynRequestRunnable task) {
        if (task == null) {
            return;
        }
        if (task instanceof AsynRequestRunnable) {
            new Thread(task).start();
        } else {
            task.run();
        }
    }
}
