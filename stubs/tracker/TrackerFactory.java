// Stand-in for ExoPlayer's HLS playlist tracker factory.
package tracker;

public final class TrackerFactory {
}
