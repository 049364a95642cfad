/*
 * Holds the client's app and device description as a plain data tree. AppDeviceInfo points to one
 * AppInfo and one DeviceInfo, and DeviceInfo groups a BaseInfo, the platform parts AndroidInfo and
 * IosInfo, a device UUID and an os code. Each instance field is public and has a matching getter
 * and setter that stores the value as given, with no checks. Any part may therefore be null, and
 * callers can read or write a field directly or through its accessor.
 */
package com.ralvifen.pet.common.config;

import java.io.Serializable;

/**
 * 客户端设备信息
 */

public class AppDeviceInfo implements Serializable {
    /**
     * Fixed version id for Java serialization. It is public here, and getSerialVersionUID returns
     * the same literal instead of reading this field, so a change to one has to be made to the
     * other as well.
     */
    public static final long serialVersionUID = 1L;
    /**
     * No constructor fills appInfo or deviceInfo, so both stay null until their setters run or a
     * deserializer fills them.
     */
    public AppInfo appInfo;
    public DeviceInfo deviceInfo;


    public AppInfo getAppInfo() {
        return appInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Returns the literal 1L rather than the field, so it stays equal to serialVersionUID only
     * while both are edited together.
     */
    public static long getSerialVersionUID() {
        return 1L;
    }


    /**
     * 设备信息
     */
    public static class DeviceInfo {
        /**
         * androidInfo and iosInfo sit side by side, and nothing in this class ties which one is
         * filled to the value of os, so code reading them has to null-check each one.
         */
        public AndroidInfo androidInfo;
        public BaseInfo baseInfo;
        /**
         * The UUID is kept as a plain string; no format or length is checked here.
         */
        public String deviceUuid;
        public IosInfo iosInfo;
        /**
         * os is a boxed Integer, so it is null until set, and unboxing it into an int while it is
         * unset throws NullPointerException. The codes it may hold are not defined in this class.
         */
        public Integer os;

        public AndroidInfo getAndroidInfo() {
            return androidInfo;
        }

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public String getDeviceUuid() {
            return deviceUuid;
        }

        public IosInfo getIosInfo() {
            return iosInfo;
        }

        public Integer getOs() {
            return os;
        }

        public void setAndroidInfo(AndroidInfo androidInfo) {
            this.androidInfo = androidInfo;
        }

        public void setBaseInfo(BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public void setDeviceUuid(String deviceUuid) {
            this.deviceUuid = deviceUuid;
        }

        public void setIosInfo(IosInfo iosInfo) {
            this.iosInfo = iosInfo;
        }

        public void setOs(Integer os) {
            this.os = os;
        }

        /**
         * IOS 基本信息
         */
        public static class IosInfo {
            //广告标识符（IDFA)
            public String idfa;
            //应用开发者标识符(IDFV)
            public String idfv;

            /**
             * Both identifiers are returned exactly as stored and may be null or empty when the
             * device did not supply them.
             */
            public String getIdfa() {
                return idfa;
            }

            public String getIdfv() {
                return idfv;
            }

            public void setIdfa(String idfa) {
                this.idfa = idfa;
            }

            public void setIdfv(String idfv) {
                this.idfv = idfv;
            }
        }

        /**
         * Android 基本信息
         */
        public static class AndroidInfo {
            //Android Id
            public String androidId;
            //广告标识符 OAID
            public String oaid;

            /**
             * Returns the stored Android ID unchanged; null if setAndroidId was never called.
             */
            public String getAndroidId() {
                return androidId;
            }

            public String getOaid() {
                return oaid;
            }

            public void setAndroidId(String androidId) {
                this.androidId = androidId;
            }

            public void setOaid(String oaid) {
                this.oaid = oaid;
            }
        }

        /**
         * 设备基本信息
         */
        public static class BaseInfo {
            //手机商标
            public String brand;
            //设备编译时间
            public String compileTime;
            //屏幕dpi
            public Float dpi;
            //国际移动设备标识(IMEI)
            public String imei;
            //国际移动用户识别码(IMSI)
            public String imsi;
            //手机型号
            public String model;
            //操作系统版本
            public String osv;
            //手机的ROM版本
            public String romVersion;
            //设备的序列号
            public String serialNo;
            //屏幕高
            public Integer sh;
            //已连接 Wi-Fi的SSID
            public String ssid;
            //屏幕宽
            public Integer sw;
            //浏览器UA
            public String ua;
            //WiFi mac地址
            public String wifiMac;

            /**
             * Every BaseInfo value is a free-form string or a boxed number stored as given, and no
             * field is parsed, trimmed or range-checked here.
             */
            public String getBrand() {
                return brand;
            }

            public String getCompileTime() {
                return compileTime;
            }

            /**
             * dpi is a boxed Float, so an unset value reads as null rather than 0.0.
             */
            public Float getDpi() {
                return dpi;
            }

            public String getImei() {
                return imei;
            }

            public String getImsi() {
                return imsi;
            }

            public String getModel() {
                return model;
            }

            public String getOsv() {
                return osv;
            }

            public String getRomVersion() {
                return romVersion;
            }

            public String getSerialNo() {
                return serialNo;
            }

            /**
             * sh and sw are boxed Integers with no range check, so zero, negative or null values
             * pass through unchanged.
             */
            public Integer getSh() {
                return sh;
            }

            public String getSsid() {
                return ssid;
            }

            public Integer getSw() {
                return sw;
            }

            public String getUa() {
                return ua;
            }

            public String getWifiMac() {
                return wifiMac;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            /**
             * compileTime is kept as a string and is not parsed into a date or time here.
             */
            public void setCompileTime(String compileTime) {
                this.compileTime = compileTime;
            }

            public void setDpi(Float dpi) {
                this.dpi = dpi;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }

            public void setImsi(String imsi) {
                this.imsi = imsi;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public void setOsv(String osv) {
                this.osv = osv;
            }

            public void setRomVersion(String romVersion) {
                this.romVersion = romVersion;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }

            public void setSh(Integer sh) {
                this.sh = sh;
            }

            public void setSsid(String ssid) {
                this.ssid = ssid;
            }

            public void setSw(Integer sw) {
                this.sw = sw;
            }

            public void setUa(String ua) {
                this.ua = ua;
            }

            public void setWifiMac(String wifiMac) {
                this.wifiMac = wifiMac;
            }
        }
    }

    /**
     * 应用程序信息
     */
    public static class AppInfo {
        //应用程序或包标签
        public String name;
        //应用程序包名称
        public String pkgName;
        //应用程序包版本
        public int version;

        /**
         * AppInfo mixes boxed and primitive types: name and pkgName are null until set, while
         * version is an int.
         */
        public String getName() {
            return name;
        }

        public String getPkgName() {
            return pkgName;
        }

        /**
         * Because version is a primitive int, it reads 0 when never set, and an unset version
         * cannot be told apart from a real 0.
         */
        public int getVersion() {
            return version;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
