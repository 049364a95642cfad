package k.g.a.d;

import com.blankj.utilcode.util.PathUtils;

/** Stands in for com.blankj.utilcode.util.PathUtils under its built name. */
public final class o0 {

    private o0() {
    }

    /** getExternalAppCachePath. */
    public static String h() {
        return PathUtils.getExternalAppCachePath();
    }

    /** getExternalAppMusicPath. */
    public static String o() {
        return PathUtils.getExternalAppMusicPath();
    }

    /** getExternalMusicPath. */
    public static String y() {
        return PathUtils.getExternalMusicPath();
    }
}
