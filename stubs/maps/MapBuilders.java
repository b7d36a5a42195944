// Stand-in for Kotlin's mapOf.
package maps;

import java.util.LinkedHashMap;
import java.util.Map;

import tuples.KeyValue;

public final class MapBuilders {
    public static Map mapOf(KeyValue... pairs) {
        Map map = new LinkedHashMap();
        for (KeyValue pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
