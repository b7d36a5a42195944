// Stand-in for ExoPlayer's load error handling policy.
package upstream;

public final class LoadErrorPolicy {
    public LoadErrorPolicy(int minimumLoadableRetryCount) {
    }
}
