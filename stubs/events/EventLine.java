// Stand-in for the Flutter engine's event channel.
package events;

import channel.CallCodec;
import channel.Messenger;
import channel.StreamListener;

public final class EventLine {
    private final Messenger messenger;
    private final String name;

    /**
     * Ignores the codec, so events pass unencoded, unlike Flutter.
     */
    public EventLine(Messenger messenger, String name, CallCodec codec, int flags) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setListener(StreamListener listener) {
        messenger.setHandler(name, listener);
    }
}
