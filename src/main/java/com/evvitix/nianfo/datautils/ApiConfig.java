package com.evvitix.nianfo.datautils;

/**
 * API配置
 */
public class ApiConfig {

    public static String baseUrl = "http://release.service.example:8880/";
    public static String prayerUrl = "http://release.service.example:8883/";

    //老服务
    public static String legacyApiUrl = "http://legacy.service.example:3600/zb_users/plugin/haloapi/api.php?act=";

    //请求超时（秒）
    public static final int timeoutSeconds = 15;

    public static final String orderQrUrl = "http://legacy.service.example:3600/wxqr.php?orderNo=%1$s";

}
