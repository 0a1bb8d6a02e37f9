/*
 * Drives the call screen against a running gateway and Janus videoroom, with a JanusPeer joined as
 * the court's desk to add and remove the judge as a remote publisher and to send orders through
 * the room. The single test starts the plaintiff's call, then checks each mute and muteAll order
 * against the app's local audio track, its toasts and the tile text. It then taps a tile until a
 * frame reaches the main renderer, removes the judge, and leaves, matching the app's join id to
 * the leaving event. The helpers measure and lay out the tile strip at a fixed size so its
 * children can be read and hit.
 */
package com.elrotro.eden.gdjanusclient.api.impl;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elrotro.eden.gdjanusclient.HearingTest;
import com.elrotro.eden.gdjanusclient.JanusPeer;
import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.view.JanusActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The video room on Janus (stubs/janus) behind the stand-in gateway (stubs/gateway): joining, the participants the
 * gateway reports, the court's orders that the court's desk sends through the room, and leaving.
 */
public class VideoRoomTest extends HearingTest {
    /**
     * A remote publisher for id 2002 with a single VP8 video stream; its display value is the name
     * the judge's tile shows.
     */
    private static final String JUDGE = "{\"request\":\"add_remote_publisher\",\"room\":1001,\"id\":2002,"
            + "\"display\":\"王法官\",\"streams\":[{\"type\":\"video\",\"mindex\":0,\"mid\":\"0\",\"codec\":\"vp8\"}]}";

    @Test
    public void videoRoom() throws Exception {
        // The desk joins room 1001 before the app does, so the joining, msg and leaving events
        // read later are already reaching it.
        JanusPeer court = courtDesk();
        // The reply is not checked, so this passes whether or not a judge publisher is present,
        // and the add below starts without an id 2002 in the room.
        court.request("{\"request\":\"remove_remote_publisher\",\"room\":1001,\"id\":2002}");
        assertEquals("success", court.request(JUDGE).getString("videoroom"));

        JanusActivity call = startCall("3001");
        // An empty state after the bar means the tile shows no state text.
        idleUntil(() -> tiles(call).contains("审判长:王法官|") && tiles(call).contains("原告:张三|"));
        idleUntil(() -> call.getLocalVideoTrack() != null); // the app has joined the room

        // the court's mute, sent through the gateway, reaches this user's microphone, and the tile says so
        court.say("{\"type\":\"mute\",\"isMute\":true,\"userId\":\"3001\"}");
        idleUntil(() -> "你的语音被禁".equals(ShadowToast.getTextOfLatestToast()));
        // JanusEngine is reached through getInstance, so this reads the audio track held by the
        // app's own WebRTC manager.
        assertFalse(JanusEngine.getInstance().webrtcManager.getLocalAudioTrack().enabled());
        assertTrue(tiles(call).contains("原告:张三|语音被禁"));
        court.say("{\"type\":\"mute\",\"isMute\":false,\"userId\":\"3001\"}");
        idleUntil(() -> JanusEngine.getInstance().webrtcManager.getLocalAudioTrack().enabled());
        // Without clearing, the muteAll wait below could be met at once by the identical toast
        // from the single-user mute.
        ShadowToast.reset();
        court.say("{\"type\":\"muteAll\",\"content\":true}");
        idleUntil(() -> "你的语音被禁".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(JanusEngine.getInstance().webrtcManager.getLocalAudioTrack().enabled());
        court.say("{\"type\":\"muteAll\",\"content\":false}");
        idleUntil(() -> JanusEngine.getInstance().webrtcManager.getLocalAudioTrack().enabled());
        // After two mute cycles the desk must have seen exactly one joining event, so the orders
        // never made the app join again.
        assertEquals("the room is joined once", 1, court.events.stream().filter(e -> e.containsKey("joining")).count());

        // tapping this user's tile puts the camera on the main view
        tap(call, tiles(call).indexOf("原告:张三|"));
        // The tap is checked by output: the frame listener at scale 1f sets the flag on the first
        // frame rendered into the main view.
        SurfaceViewRenderer main = call.findViewById(R.id.main_surfaceview);
        AtomicBoolean shown = new AtomicBoolean();
        main.addFrameListener(frame -> shown.set(true), 1f);
        idleUntil(shown::get);

        // the judge leaves the room: the tile stays, absent
        court.request("{\"request\":\"remove_remote_publisher\",\"room\":1001,\"id\":2002}");
        // The leave toast joins the role and the name, as the tile does.
        idleUntil(() -> "审判长:王法官 退出庭审".equals(ShadowToast.getTextOfLatestToast()));
        // The tile is kept after the judge leaves, with its state turned to absent.
        assertTrue(tiles(call).contains("审判长:王法官|未到庭"));

        // leaving hangs up on the gateway, and the app goes on
        long id = court.event("joining").getJSONObject("joining").getLongValue("id");
        // The join id is read first because clearing drops it; clearing makes event("leaving")
        // wait for an event sent after this point.
        court.events.clear();
        // Called directly it destroys the call now; the @After run of leaveCalls then skips it,
        // since the activity is already destroyed.
        leaveCalls();
        JSONObject leaving = court.event("leaving");
        // The leaving event carries the same id the app joined with, so it is the app's own
        // publisher that hung up.
        assertEquals(id, leaving.getLongValue("leaving"));
    }

    /** What the strip of tiles shows, one "name|state" a tile. */
    static List<String> tiles(JanusActivity call) {
        // Reading children without a forced layout could find none; layOut binds the tiles first.
        RecyclerView strip = layOut(call);
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tile = strip.getChildAt(i);
            // One entry a tile, the name and the state joined by a bar.
            tiles.add(((TextView) tile.findViewById(R.id.video_item_name)).getText() + "|"
                    + ((TextView) tile.findViewById(R.id.video_item_state)).getText());
        }
        return tiles;
    }

    private static RecyclerView layOut(JanusActivity call) {
        RecyclerView strip = call.findViewById(R.id.main_recyclerview);
        // Exact specs pin the strip to 1200 by 150 whatever the activity's window size.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1200, 150);
        return strip;
    }

    private static void tap(JanusActivity call, int index) {
        RecyclerView strip = layOut(call);
        View tile = strip.getChildAt(index);
        // The centre of the tile in the strip's coordinates, where the touch events below are
        // aimed.
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a short press that reaches the tile
        // as a click.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
