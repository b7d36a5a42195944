// Stand-in for ExoPlayer's progressive media period factory.
package callbacks;

import extractor.DefaultExtractors;

public final class KindedCallback {
    public KindedCallback(int kind, DefaultExtractors extractors) {
    }
}
