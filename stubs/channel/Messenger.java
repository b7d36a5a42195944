// Stand-in for the Flutter engine's messenger: the host looks each channel's handler up by channel name.
package channel;

import java.util.HashMap;
import java.util.Map;

public final class Messenger {
    public final Map<String, Object> handlers = new HashMap<>();

    public void setHandler(String name, Object handler) {
        if (handler == null) {
            handlers.remove(name);
        } else {
            handlers.put(name, handler);
        }
    }
}
