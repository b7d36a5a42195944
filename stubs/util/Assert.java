// Stand-in for ExoPlayer's assertions.
package util;

public final class Assert {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
