// Stand-in for Guava's immutable map, as ExoPlayer uses it: empty here.
package collect;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class ConstMap extends AbstractMap<Object, Object> {
    public static final ConstMap EMPTY = new ConstMap();

    @Override
    public Set<Entry<Object, Object>> entrySet() {
        return Collections.emptySet();
    }
}
