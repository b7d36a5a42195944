// Stand-in for ExoPlayer's composite sequenceable loader factory.
package composite;

public final class CompositeLoaderFactory {
}
