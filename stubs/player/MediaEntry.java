// Stand-in for ExoPlayer's media item.
package player;

public final class MediaEntry {
    public static final MediaEntry EMPTY = new MediaEntry("", null, null, null, MediaInfo.EMPTY, RequestInfo.EMPTY);
    public final PlaybackProperties playback;

    public MediaEntry(String mediaId, ClipSettings clipSettings, PlaybackProperties playback, LiveSettings liveSettings, MediaInfo mediaInfo, RequestInfo requestInfo) {
        this.playback = playback;
    }
}
