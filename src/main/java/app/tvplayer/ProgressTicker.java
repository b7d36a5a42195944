package app.tvplayer;

import android.os.Handler;

import player.PlaybackEngine;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Sends a "progress" event for one view and posts itself again 500 ms later. play and resume post
 * the first run; pause and dispose remove it.
 */
public final class ProgressTicker implements Runnable {
    private final PlayerPlatformView view;

    public ProgressTicker(PlayerPlatformView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PlaybackEngine player = (PlaybackEngine) this.view.controller.drmLicenseUri;
        long duration = player.duration();
        // An unknown duration is sent as 0, as getDuration answers it.
        Pair[] pairs = {new Pair("position", Integer.valueOf((int) player.currentPosition())), new Pair("duration", Integer.valueOf((int) (duration > 0L ? duration : 0L)))};
        this.view.plugin.sendEvent(this.view.viewId, "progress", MapsKt.mapOf(pairs));
        ((Handler) this.view.controller.drmSessionManager).postDelayed(this, 500L);
    }
}
