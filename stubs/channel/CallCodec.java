// Stand-in for the Flutter engine's standard method codec; the stand-in messenger passes objects as they are.
package channel;

public final class CallCodec {
    public static final CallCodec STANDARD = new CallCodec();
}
