// Stand-in for ExoPlayer's default extractors factory; it extracts nothing.
package extractor;

public final class DefaultExtractors {
}
