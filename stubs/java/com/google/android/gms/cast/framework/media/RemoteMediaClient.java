// Stand-in for Google Cast (not served): a plain device stand-in; no device until a session is started, then it records what is loaded.
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.TextTrackStyle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The media channel of a connected session: records what is loaded and reports the play position. */
public class RemoteMediaClient {
    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<ProgressListener, Runnable> progressListeners = new HashMap<>();
    private MediaInfo mediaInfo;
    private long[] activeTrackIds = new long[0];
    private boolean playing;
    private long startPosition;
    private long startedAt;

    public void load(MediaInfo info, boolean autoplay, long position) {
        load(info, autoplay, position, new long[0], null);
    }

    /**
     * This load returns nothing and reaches no receiver, unlike Google Cast, where it returns a
     * PendingResult; here it only records the state and posts onStatusUpdated on the main looper.
     */
    public void load(MediaInfo info, boolean autoplay, long position, long[] trackIds, JSONObject customData) {
        mediaInfo = info;
        activeTrackIds = trackIds == null ? new long[0] : trackIds;
        playing = autoplay;
        startPosition = position;
        startedAt = SystemClock.uptimeMillis();
        notifyStatus();
    }

    public void stop() {
        startPosition = getApproximateStreamPosition();
        playing = false;
        mediaInfo = null;
        notifyStatus();
    }

    /**
     * The style is ignored here, while Google Cast sends it to the receiver and returns a
     * PendingResult.
     */
    public void setTextTrackStyle(TextTrackStyle style) {
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    public boolean isPlaying() {
        return playing && mediaInfo != null;
    }

    public long getApproximateStreamPosition() {
        return isPlaying() ? startPosition + SystemClock.uptimeMillis() - startedAt : startPosition;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * This returns nothing, while Google Cast's addProgressListener returns a boolean.
     */
    public void addProgressListener(final ProgressListener listener, final long periodMs) {
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (mediaInfo == null) {
                    progressListeners.remove(listener);
                    return;
                }
                listener.onProgressUpdated(getApproximateStreamPosition(), mediaInfo.getStreamDuration());
                handler.postDelayed(this, periodMs);
            }
        };
        removeProgressListener(listener);
        progressListeners.put(listener, tick);
        handler.postDelayed(tick, periodMs);
    }

    public void removeProgressListener(ProgressListener listener) {
        Runnable tick = progressListeners.remove(listener);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }

    private void notifyStatus() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onStatusUpdated();
                }
            }
        });
    }
}
