// Stand-in for the Flutter engine's platform view registry: the host finds each factory by its view type.
package io.flutter.plugin.platform;

import app.tvplayer.PlayerViewFactory;

import java.util.HashMap;
import java.util.Map;

public final class m_2 {
    public final Map<String, PlayerViewFactory> factories = new HashMap<>();

    public void c(String viewType, PlayerViewFactory factory) {
        factories.put(viewType, factory);
    }
}
