// Stand-in for ExoPlayer's player: it decodes and renders nothing, but keeps a clock-driven position.
package player;

import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import source.MediaSourceBase;

public final class PlaybackEngine {
    public static final long TIME_UNSET = -9223372036854775807L;
    public MediaSourceBase mediaSource;
    public SurfaceView surfaceView;
    private boolean prepared;
    private boolean playWhenReady;
    private long durationMs = TIME_UNSET;
    // The position at anchorRealtime, from which playback advances with the clock.
    private long anchorPositionMs;
    private long anchorRealtime;

    public void setMediaSource(MediaSourceBase source) {
        mediaSource = source;
        prepared = false;
        durationMs = TIME_UNSET;
        seekTo(0, 0L, false);
    }

    /**
     * In this stub only an HLS source gets a duration, fetched during the call; ExoPlayer prepares
     * asynchronously and reports any source's duration once loaded.
     */
    public void prepare() {
        anchor(currentPosition());
        prepared = true;
        if (mediaSource instanceof HlsMediaSource) {
            durationMs = ((HlsMediaSource) mediaSource).loadDurationMs();
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        anchor(currentPosition());
        this.playWhenReady = playWhenReady;
    }

    public void seekTo(int index, long positionMs, boolean resetState) {
        anchor(positionMs);
    }

    public int currentItemIndex() {
        return 0;
    }

    public long currentPosition() {
        if (!prepared || mediaSource == null || !playWhenReady) {
            return anchorPositionMs;
        }
        // Advances with the clock alone, unlike ExoPlayer, which waits for buffered media.
        long position = anchorPositionMs + SystemClock.elapsedRealtime() - anchorRealtime;
        return durationMs != TIME_UNSET && position > durationMs ? durationMs : position;
    }

    public long duration() {
        return durationMs;
    }

    public void release() {
        anchor(currentPosition());
        mediaSource = null;
        surfaceView = null;
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    private void anchor(long positionMs) {
        anchorPositionMs = positionMs;
        anchorRealtime = SystemClock.elapsedRealtime();
    }
}
