// Stand-in for ExoPlayer's media item clipping configuration.
package player;

public final class ClipSettings {
    public ClipSettings(ClipSettingsBuilder builder) {
    }
}
