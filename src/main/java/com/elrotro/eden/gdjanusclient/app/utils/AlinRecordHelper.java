/*
 * Polls the hearing service for speech recognition sentences on a daemon Timer. The first poll
 * asks for the most recent sentence. Once one is held, each poll asks for the sentences after the
 * last held id and appends them. New sentences reach the listener on the timer thread. start,
 * stop, the list copy and the last-id lookup share the object's lock.
 */
package com.elrotro.eden.gdjanusclient.app.utils;

import android.util.Log;

import com.elrotro.eden.gdjanusclient.app.model.ActionResult;
import com.elrotro.eden.gdjanusclient.app.model.AlinRecordBean;
import com.elrotro.eden.gdjanusclient.app.model.DataResult;
import com.elrotro.eden.gdjanusclient.app.service.YasurService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

/**
 * Follows the hearing's speech recognition: it fetches the latest sentence, then every few
 * seconds the sentences after the last one it holds, and tells the listener of new ones.
 */
public class AlinRecordHelper {
    /**
     * Timer.schedule with a period is fixed-delay, so a slow reply pushes later polls back rather
     * than bunching them.
     */
    private static final long POLL_MS = 3000;

    private final YasurService yasurService;
    private final String token;
    private final OnRecordChangedListener listener;
    private final List<AlinRecordBean> mAlinRecords = new ArrayList<>();
    private Timer timer;

    public AlinRecordHelper(YasurService yasurService, String token, OnRecordChangedListener listener) {
        this.yasurService = yasurService;
        this.token = token;
        this.listener = listener;
    }

    public synchronized void start() {
        // Cancelling the old timer first keeps a second start from running two pollers side by
        // side.
        stop();
        // The timer runs on a daemon thread, so it does not keep the process alive.
        timer = new Timer("alin-record", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                poll();
            }
        }, 0, POLL_MS);
    }

    public synchronized void stop() {
        if (timer != null) {
            // Cancel lets a poll that is already running finish, so its sentences may still reach
            // the list and the listener.
            timer.cancel();
            timer = null;
        }
    }

    /** A copy of the sentences so far, oldest first. */
    public synchronized List<AlinRecordBean> getmAlinRecords() {
        return new ArrayList<>(mAlinRecords);
    }

    private void poll() {
        try {
            List<AlinRecordBean> added = new ArrayList<>();
            String lastId = lastSentenceId();
            // With an empty list only the latest sentence is fetched, not the history. After that
            // the last held id drives the queries: holding s1 and s2 asks for those after s2.
            if (lastId == null) {
                // execute blocks, and it runs on the timer thread.
                Response<ActionResult<AlinRecordBean>> response = yasurService.getRecentSentence(token).execute();
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    added.add(response.body().getData());
                }
            } else {
                Response<DataResult<AlinRecordBean>> response = yasurService.getSentencesAfterSentenceId(token, lastId).execute();
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    added.addAll(response.body().getData());
                }
            }
            if (!added.isEmpty()) {
                // The list is guarded by the lock, but the listener is called outside it, so a
                // slow listener does not block getmAlinRecords.
                synchronized (this) {
                    mAlinRecords.addAll(added);
                }
                listener.onRecordChanged(added);
            }
        } catch (Exception e) {
            // A failed or thrown request adds nothing, so the next tick retries with the same last
            // id.
            Log.e("TRIALMOBILE", "AlinRecordHelper: " + e.getMessage());
        }
    }

    private synchronized String lastSentenceId() {
        return mAlinRecords.isEmpty() ? null : mAlinRecords.get(mAlinRecords.size() - 1).getSentenceId();
    }

    /** Told the sentences that have just come in. */
    public interface OnRecordChangedListener {
        void onRecordChanged(List<AlinRecordBean> added);
    }
}
