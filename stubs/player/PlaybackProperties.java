// Stand-in for ExoPlayer's media item playback properties.
package player;

import android.net.Uri;

import collect.ArrayConstList;

import java.util.List;

public final class PlaybackProperties {
    public static final Object SHARED = new Object();
    public final Uri uri;
    public final DrmSettings drm;

    public PlaybackProperties(Uri uri, String mimeType, DrmSettings drm, Object adsConfiguration, List streamKeys, String customCacheKey, ArrayConstList subtitles) {
        this.uri = uri;
        this.drm = drm;
    }
}
