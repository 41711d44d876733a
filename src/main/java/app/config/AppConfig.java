/*
 * Compile-time build constants: application package, debug build type, empty flavor, version code
 * 1 with name 1.4, and a debug flag parsed to true.
 */
package app.config;

public final class AppConfig {
    public static final String PACKAGE_NAME = "com.example.bluetoothsdk";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.4";



    public static final boolean IS_DEBUG = Boolean.parseBoolean("true");
}
