// Stand-in for Kotlin's empty map.
package maps;

import java.util.Collections;
import java.util.Map;

public final class EmptyMaps {
    public static final Map INSTANCE = Collections.EMPTY_MAP;
}
