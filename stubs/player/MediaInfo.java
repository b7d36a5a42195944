// Stand-in for ExoPlayer's media metadata.
package player;

public final class MediaInfo {
    public static final MediaInfo EMPTY = new MediaInfo();
}
