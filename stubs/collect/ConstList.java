// Stand-in for Guava's immutable list, as ExoPlayer uses it: empty here.
package collect;

import java.util.AbstractList;

public class ConstList extends AbstractList<Object> {
    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
