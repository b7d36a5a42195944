// Stand-in for the Flutter engine's method call result, which the host implements.
package result;

public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
