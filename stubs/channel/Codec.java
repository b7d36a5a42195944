// Stand-in for the Flutter engine's message codec interface.
package channel;

public interface Codec {
}
