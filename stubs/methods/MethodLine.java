// Stand-in for the Flutter engine's method channel.
package methods;

import channel.CallHandler;
import channel.Messenger;

public final class MethodLine {
    private final Messenger messenger;
    private final String name;

    /**
     * Takes no codec, so calls arrive undecoded, unlike Flutter.
     */
    public MethodLine(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setHandler(CallHandler handler) {
        messenger.setHandler(name, handler);
    }
}
