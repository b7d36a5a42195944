// Stand-in for another plugin of the app: its registry of instances by identifier.
package registry;

import java.util.HashMap;
import java.util.Map;

public final class InstanceRegistry {
    private final Map<Integer, Object> instances = new HashMap<>();

    public void addInstance(Object instance, int identifier) {
        instances.put(identifier, instance);
    }

    public Object getInstance(int identifier) {
        return instances.get(identifier);
    }
}
