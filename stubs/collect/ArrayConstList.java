// Stand-in for Guava's immutable array list, as ExoPlayer uses it: empty here.
package collect;

public final class ArrayConstList extends ConstList {
    public static final ArrayConstList EMPTY = new ArrayConstList();
}
