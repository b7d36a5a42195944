// Stand-in for ExoPlayer's media item DRM configuration.
package player;

import app.tvplayer.UriMediaSourceBuilder;

public final class DrmSettings {
    public DrmSettings(UriMediaSourceBuilder builder) {
    }
}
