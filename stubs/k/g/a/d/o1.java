package k.g.a.d;

import com.blankj.utilcode.util.VolumeUtils;

/** Stands in for com.blankj.utilcode.util.VolumeUtils under its built name. */
public final class o1 {

    private o1() {
    }

    /** getMaxVolume. */
    public static int a(int streamType) {
        return VolumeUtils.getMaxVolume(streamType);
    }

    /** getVolume. */
    public static int c(int streamType) {
        return VolumeUtils.getVolume(streamType);
    }

    /** setVolume. */
    public static void d(int streamType, int volume, int flags) {
        VolumeUtils.setVolume(streamType, volume, flags);
    }
}
