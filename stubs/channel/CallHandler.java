// Stand-in for the Flutter engine's method call handler interface.
package channel;

import result.CallResult;
import shared.ChannelCall;

public interface CallHandler {
    void onMethodCall(ChannelCall call, CallResult result);
}
