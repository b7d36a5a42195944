// Stand-in for Guava's immutable list factory, as ExoPlayer uses it.
package collect;

public final class ConstListBase {
    public static final ConstList EMPTY = new ConstList();
}
