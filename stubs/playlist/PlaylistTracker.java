// Stand-in for ExoPlayer's HLS playlist tracker; the stand-in player loads the playlist itself.
package playlist;

import hlsdata.HlsDataFactory;

import upstream.LoadErrorPolicy;

public final class PlaylistTracker {
    public PlaylistTracker(HlsDataFactory dataFactory, LoadErrorPolicy errorPolicy, PlaylistParserSource parserSource) {
    }
}
