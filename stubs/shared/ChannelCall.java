// Stand-in for the Flutter engine's method call (used by the code as a playlist parser source too).
package shared;

import java.util.Map;

import playlist.PlaylistParserSource;

public final class ChannelCall extends PlaylistParserSource {
    public final Object method;
    public final Object arguments;

    public ChannelCall(int kind, Object method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : ((Map) arguments).get(key);
    }
}
