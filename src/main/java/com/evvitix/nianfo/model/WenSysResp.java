/*
 * Extends BaseSysResp with one public String field, data, accessed directly.
 */
package com.evvitix.nianfo.model;

/**
 * Description : 系统接口的返回类
 */

public class WenSysResp extends BaseSysResp {

    public String data;
}
