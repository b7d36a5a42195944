// Stand-in for ExoPlayer's default DRM session manager; it decrypts nothing.
package drm;

public final class DefaultDrmManager extends DrmManager {
}
