// Stand-in for ExoPlayer's media item.
package player;

public final class MediaEntry {
    public final PlaybackProperties playback;

    /**
     * Keeps only playback; ExoPlayer's media item keeps every argument.
     */
    public MediaEntry(String mediaId, ClipSettings clipSettings, PlaybackProperties playback, LiveSettings liveSettings, MediaInfo mediaInfo, RequestInfo requestInfo) {
        this.playback = playback;
    }
}
