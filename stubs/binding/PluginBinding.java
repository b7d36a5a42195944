// Stand-in for the Flutter engine's plugin binding: what the engine hands a plugin on attach.
package binding;

public final class PluginBinding {
    public final Object messenger;
    public final Object viewRegistry;

    public PluginBinding(Object messenger, Object viewRegistry) {
        this.messenger = messenger;
        this.viewRegistry = viewRegistry;
    }
}
