// Stand-in for Kotlin's String.endsWith.
package text;

public final class StringChecks {
    public static boolean endsWith(String text, String suffix) {
        return text.endsWith(suffix);
    }
}
