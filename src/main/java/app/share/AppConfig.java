package app.share;

/**
 * 这是一个放置应用配置的类
 */
public final class AppConfig {

    /**
     * 获取应用包名
     */
    static public final String PACKAGE_NAME = "com.ralvifen.pet";

    /**
     * 是否为 Debug 模式
     */
    static public final boolean DEBUG = false;

    /**
     * 获取应用构建类型
     */
    static public final String BUILD_TYPE = "release";

    /**
     * 获取当前 Flavor 名称
     */
    static public final String FLAVOR_NAME = "myapp2512";

    /**
     * 获取应用版本号
     */
    static public final int VERSION_CODE = 20251218;

    /**
     * 获取应用版本名
     */
    static public final String VERSION_NAME = "20251218.1";
}
