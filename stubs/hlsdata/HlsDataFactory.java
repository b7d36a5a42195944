// Stand-in for ExoPlayer's HLS data source factory: it wraps the HTTP data source factory.
package hlsdata;

import http.HttpSourceFactory;

public final class HlsDataFactory {
    public final HttpSourceFactory dataSourceFactory;

    public HlsDataFactory(HttpSourceFactory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
