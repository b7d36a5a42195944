// Stand-in for ExoPlayer's DRM session manager provider.
package drmsupply;

import drm.DefaultDrmManager;

import player.DrmSettings;

public final class DrmManagerProvider {
    public final Object lock = new Object();
    public Object config;
    public Object manager;

    /**
     * Settings ignored; ExoPlayer builds the manager from them.
     */
    public static DefaultDrmManager createManager(DrmSettings settings) {
        return new DefaultDrmManager();
    }
}
