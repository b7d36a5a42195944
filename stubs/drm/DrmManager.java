// Stand-in for ExoPlayer's DRM session manager; it decrypts nothing.
package drm;

public class DrmManager {
    public static final DrmManager UNSUPPORTED = new DrmManager();
}
