// Stand-in for the Flutter engine's standard message codec; the stand-in messenger passes objects as they are.
package channel;

public final class StandardCodec implements Codec {
    public static final StandardCodec INSTANCE = new StandardCodec();
}
