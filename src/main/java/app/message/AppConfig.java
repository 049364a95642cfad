/*
 * Returns fixed values through static getters: a version code, a version name, a debug flag
 * hard-coded to false, a package name and an empty string.
 */
package app.message;

public final class AppConfig {

    public static int getVersionCode() {
        return 20251218;
    }

    public static String getVersionName() {
        return "20251218.1";
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static String getPackageName() {
        return "com.example.pet";
    }

    public static String getEmptyString() {
        return "";
    }

    /**
     * Read directly as a public constant; nothing in this class transforms it.
     */
    public static final String encodedKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCR934lf0fzNifsUrlhjVFBWwCGhiM6Fz+3bihxj1jfSDLVH9RaLNPwtA9A5AgySURMT447sJZS9roaYeAN/whaJKkfbevbyj+DXU6U8/IerILKNTpXaBtXiu2ImeX/isx/lSgmUxkF7QflWSRRDDQu6Gt1fEZcOL+sv+PwXGjriwIDAQAB";
}
