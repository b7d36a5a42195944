// Stand-in for ExoPlayer's progressive media source; it loads and decodes nothing.
package source;

import callbacks.KindedCallback;

import drm.DrmManager;

import http.HttpSourceFactory;

import player.MediaEntry;

import upstream.LoadErrorPolicy;

/**
 * Holds only the media entry and data source factory and ignores the callback, DRM manager and
 * error policy, which ExoPlayer's progressive source uses.
 */
public final class ProgressiveSource extends MediaSourceBase {
    public final HttpSourceFactory dataSourceFactory;

    public ProgressiveSource(MediaEntry mediaEntry, HttpSourceFactory dataSourceFactory, KindedCallback callback, DrmManager drmManager, LoadErrorPolicy errorPolicy) {
        super(mediaEntry);
        this.dataSourceFactory = dataSourceFactory;
    }
}
