// Stand-in for ExoPlayer's HLS extractor factory; it extracts nothing.
package hls;

public final class HlsExtractorSource {
}
