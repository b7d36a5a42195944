// Stand-in for the Flutter engine's platform view registry: the host finds each factory by its view type.
package io.flutter.plugin.platform;

import app.tvplayer.PlayerViewFactory;

import java.util.HashMap;
import java.util.Map;

public final class PlatformViewRegistry {
    public final Map<String, PlayerViewFactory> factories = new HashMap<>();

    public void registerViewFactory(String viewType, PlayerViewFactory factory) {
        factories.put(viewType, factory);
    }
}
