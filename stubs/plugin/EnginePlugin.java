// Stand-in for the Flutter engine's plugin interface.
package plugin;

import binding.PluginBinding;

public interface EnginePlugin {
    void onAttachedToEngine(PluginBinding binding);

    void onDetachedFromEngine(PluginBinding binding);
}
