// Stand-in for the Flutter engine's event stream handler interface.
package channel;

public interface StreamListener {
    void onListen(EventOutput sink);

    void onCancel();
}
