// Stand-in for ExoPlayer's media item request metadata.
package player;

public final class RequestInfo {
    public static final RequestInfo EMPTY = new RequestInfo();
}
