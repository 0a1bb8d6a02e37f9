/*
 * Binds PersonVideo entries to tiles that each hold a WebRTC SurfaceViewRenderer, a name line and
 * a state line. A tile's renderer is initialised on the shared EglBase when its holder is made,
 * released when the tile is recycled, and initialised again on its next bind. The holder remembers
 * which PersonVideo currently draws into it, so that sink can be released before the holder takes
 * another person. The list is held by reference, so changes the caller makes to it show up in
 * getItemCount and binding.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.model.PersonVideo;

import org.webrtc.EglBase;
import org.webrtc.SurfaceViewRenderer;

import java.util.List;

/**
 * The strip of participants: each tile shows the person's video, unless they are absent, isolated
 * or their video is stopped, and their role, name and state.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private final EglBase eglBase;
    private final List<PersonVideo> personVideos;
    private final Context context;

    public VideoListAdapter(EglBase eglBase, List<PersonVideo> personVideos, Context context) {
        this.eglBase = eglBase;
        this.personVideos = personVideos;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_video, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Every new holder starts with a live renderer; only onViewRecycled releases it, and
        // rendererReleased makes the next bind initialise it again.
        holder.renderer.init(eglBase.getEglBaseContext(), null);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A reused holder may still be the sink of another person's track, so that person is asked
        // to release its sink before the holder is rebound.
        if (holder.personVideo != null) {
            holder.personVideo.releaseSink();
        }
        PersonVideo personVideo = personVideos.get(position);
        holder.personVideo = personVideo;
        if (holder.rendererReleased) {
            holder.renderer.init(eglBase.getEglBaseContext(), null);
            holder.rendererReleased = false;
        }
        // Clears the previous person's last frame, so a tile that gets no video shows no stale
        // image.
        holder.renderer.clearImage();
        // Video is attached only when the person is present, not isolated and not stopped; a muted
        // person still shows video, for example with present true, isolation false, noplay false
        // and mute true.
        boolean shown = personVideo.isPresent() && !personVideo.isIsolation() && !personVideo.isNoplay();
        if (shown && personVideo.getVideoTrack() != null) {
            personVideo.getVideoTrack().addSink(holder.renderer);
            personVideo.setSink(holder.renderer);
        }
        String name = personVideo.getDisplayRole() == null ? personVideo.getDisplayName()
                : personVideo.getDisplayRole() + ":" + personVideo.getDisplayName();
        holder.name.setText(name);
        // The first state that matches wins, in the order absent, isolated, noplay, muted; 0 means
        // none of them and gives an empty state line.
        int state = !personVideo.isPresent() ? R.string.video_absent : personVideo.isIsolation() ? R.string.video_isolated
                : personVideo.isNoplay() ? R.string.video_noplay : personVideo.isMute() ? R.string.video_muted : 0;
        holder.state.setText(state == 0 ? "" : context.getString(state));
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        if (holder.personVideo != null) {
            holder.personVideo.releaseSink();
            holder.personVideo = null;
        }
        // A released renderer cannot draw until init is called again, which the flag set below
        // arranges on the next bind.
        holder.renderer.release();
        holder.rendererReleased = true;
    }

    @Override
    public int getItemCount() {
        return personVideos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SurfaceViewRenderer renderer;
        final TextView name;
        final TextView state;
        PersonVideo personVideo;
        boolean rendererReleased;

        ViewHolder(View view) {
            super(view);
            renderer = view.findViewById(R.id.video_item_renderer);
            name = view.findViewById(R.id.video_item_name);
            state = view.findViewById(R.id.video_item_state);
        }
    }
}
