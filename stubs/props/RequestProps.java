// Stand-in for ExoPlayer's HTTP request properties.
package props;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestProps {
    public final Map map = new HashMap();
    public Map snapshot;

    /**
     * Never refreshed after map changes, unlike ExoPlayer's.
     */
    public synchronized Map getSnapshot() {
        if (snapshot == null) {
            snapshot = Collections.unmodifiableMap(new HashMap(map));
        }
        return snapshot;
    }
}
