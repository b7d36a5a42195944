// Stand-in for ExoPlayer's media item playback properties.
package player;

import android.net.Uri;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class PlaybackProperties {
    public final Uri uri;
    public final DrmSettings drm;

    /**
     * Only uri and drm are kept, unlike ExoPlayer.
     */
    public PlaybackProperties(Uri uri, String mimeType, DrmSettings drm, Object adsConfiguration, List streamKeys, String customCacheKey, ImmutableList subtitles) {
        this.uri = uri;
        this.drm = drm;
    }
}
