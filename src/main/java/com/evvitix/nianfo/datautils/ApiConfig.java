package com.evvitix.nianfo.datautils;

/**
 * API配置. The system properties nianfo.baseUrl, nianfo.prayerUrl, nianfo.legacyApiUrl and
 * nianfo.orderQrUrl point a run at another server; without them the defaults below stay.
 */
public class ApiConfig {

    public static String baseUrl = System.getProperty("nianfo.baseUrl", "http://release.service.example:8880/");
    public static String prayerUrl = System.getProperty("nianfo.prayerUrl", "http://release.service.example:8883/");

    //老服务
    public static String legacyApiUrl = System.getProperty("nianfo.legacyApiUrl", "http://legacy.service.example:3600/zb_users/plugin/haloapi/api.php?act=");

    //请求超时（秒）
    public static final int timeoutSeconds = 15;

    //订单二维码图片（老服务）
    public static String orderQrUrl = System.getProperty("nianfo.orderQrUrl", "http://legacy.service.example:3600/wxqr.php?orderNo=%1$s");

}
