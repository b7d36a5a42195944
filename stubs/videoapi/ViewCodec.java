// Stand-in for another plugin of the app: the codec of its view creation arguments.
package videoapi;

import channel.Codec;

public final class ViewCodec implements Codec {
    private static final ViewCodec INSTANCE = new ViewCodec();

    public static Codec instance() {
        return INSTANCE;
    }
}
