// Stand-in for ExoPlayer's media item live configuration.
package player;

public final class LiveSettings {
    public LiveSettings(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed, float maxPlaybackSpeed) {
    }
}
