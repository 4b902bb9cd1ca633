// Stand-in for the avatar-view library (agency.tango.android:avatar-view, not served here): the
// string checks that the app imports from it.
package agency.tango.android.avatarview.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotNullOrEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    /** text, or defaultText when text is null or empty. */
    public static String defaultIfIsNullOrEmpty(String text, String defaultText) {
        return isNullOrEmpty(text) ? defaultText : text;
    }
}
