// Stands in for the AppLog SDK's NameUtils, under the name the code's AppConfig uses: file-name-safe names.
package applog.core;

/**
 * Names for files.
 */
public final class NameUtils {

    private NameUtils() {
    }

    /** text with every character but letters, digits, "." and "-" written as _XXXX (its hex code), so names stay apart; null gives "". */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder name = new StringBuilder();
        for (char c : text.toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '-') {
                name.append(c);
            } else {
                name.append('_').append(String.format("%04x", (int) c));
            }
        }
        return name.toString();
    }
}
