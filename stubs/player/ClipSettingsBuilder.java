// Stand-in for ExoPlayer's media item clipping configuration builder.
package player;

public final class ClipSettingsBuilder {
}
