// Stand-in for ExoPlayer's HTTP data source factory: the User-Agent and headers of each request.
package http;

import props.RequestProps;

public final class HttpSourceFactory {
    public String userAgent;
    public boolean allowCrossProtocolRedirects;
    public final Object requestProperties = new RequestProps();

    public HttpSourceFactory(int flags) {
    }
}
