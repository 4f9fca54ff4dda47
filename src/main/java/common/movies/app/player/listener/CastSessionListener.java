/*
 * Moves playback between the local player and a cast session as the session starts, resumes or
 * ends. Started and resumed both go through connected. It records the session, marks casting
 * active, remembers the local position in castPositionMs, pauses the local player and loads the
 * remote media from that point. Ended goes through disconnected, which clears the session and
 * resumes local play at castPositionMs. The remaining callbacks do nothing.
 */
package common.movies.app.player.listener;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

import com.beldaFen.oneMoviess.Bhaktavatsalaya_View_BB.Bhaktavatsalaya_Activity_BB.Bhaktavatsalaya_VideoPlayerActivity_BB;

/** A started or resumed session takes over playback from where the screen was; an ended one hands it back. */
public class CastSessionListener implements SessionManagerListener<Session> {
    private final Bhaktavatsalaya_VideoPlayerActivity_BB activity;

    public CastSessionListener(Bhaktavatsalaya_VideoPlayerActivity_BB activity) {
        this.activity = activity;
    }

    private void connected(Session session) {
        Bhaktavatsalaya_VideoPlayerActivity_BB.castSession = (CastSession) session;
        Bhaktavatsalaya_VideoPlayerActivity_BB.setCastActive(true);
        // Narrowed to int milliseconds, which holds positions up to about 24.8 days.
        Bhaktavatsalaya_VideoPlayerActivity_BB.castPositionMs = (int) Bhaktavatsalaya_VideoPlayerActivity_BB.player.getCurrentPosition();
        // The local player is paused before the remote load, so the two don't play at the same
        // time.
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.setPlayWhenReady(false);
        Bhaktavatsalaya_VideoPlayerActivity_BB.loadRemoteMedia(Bhaktavatsalaya_VideoPlayerActivity_BB.castPositionMs, true);
    }

    private void disconnected() {
        Bhaktavatsalaya_VideoPlayerActivity_BB.setCastActive(false);
        Bhaktavatsalaya_VideoPlayerActivity_BB.castSession = null;
        // disconnected reads no position back from the session, so local play resumes where
        // casting began.
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.seekTo(Bhaktavatsalaya_VideoPlayerActivity_BB.castPositionMs);
        Bhaktavatsalaya_VideoPlayerActivity_BB.player.setPlayWhenReady(true);
    }

    @Override
    public void onSessionStarting(Session session) {
    }

    @Override
    public void onSessionStarted(Session session, String sessionId) {
        connected(session);
    }

    @Override
    public void onSessionStartFailed(Session session, int error) {
    }

    @Override
    public void onSessionEnding(Session session) {
    }

    @Override
    public void onSessionEnded(Session session, int error) {
        disconnected();
    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {
        connected(session);
    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {
    }

    @Override
    public void onSessionSuspended(Session session, int reason) {
    }
}
