package app.tvplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.flutter.plugin.platform.PlatformView;

import player.PlaybackEngine;

import views.NativeViewWrapper;

/**
 * The platform view for one view id. Its controller holds the view's player, main-thread Handler,
 * progress ticker and this view under the fields that UriMediaSourceBuilder's class comment names.
 */
public final class PlayerPlatformView implements PlatformView {
    public final TvExoplayerPlugin plugin;
    public final int viewId;
    public final UriMediaSourceBuilder controller = new UriMediaSourceBuilder();
    private final NativeViewWrapper view;

    public PlayerPlatformView(Context context, int viewId, TvExoplayerPlugin plugin) {
        this.plugin = plugin;
        this.viewId = viewId;
        PlaybackEngine player = new PlaybackEngine();
        this.controller.drmLicenseUri = player;
        this.controller.drmSessionManager = new Handler(Looper.getMainLooper());
        this.controller.drmSettings = new ProgressTicker(this);
        this.controller.drmUuid = this;
        this.view = new NativeViewWrapper(context, player);
    }

    @Override
    public View getView() {
        return this.view.getView();
    }

    /**
     * Stops the ticker and releases the player. The plugin's view map is left alone, since
     * onDetachedFromEngine iterates it while disposing.
     */
    @Override
    public void dispose() {
        this.controller.multiSessionEnabled = false;
        ((Handler) this.controller.drmSessionManager).removeCallbacks((ProgressTicker) this.controller.drmSettings);
        ((PlaybackEngine) this.controller.drmLicenseUri).release();
    }
}
