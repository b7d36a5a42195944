// Stand-in for the Flutter engine's event sink, which the host implements.
package channel;

public interface EventOutput {
    void send(Object event);
}
