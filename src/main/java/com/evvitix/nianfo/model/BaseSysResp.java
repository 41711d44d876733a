/*
 * Has the same envelope shape as BaseResp under other names: the status sits in rspInfo, holding
 * resultCode and resultDesc.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class BaseSysResp {
    /**
     * rspInfo
     */
    public RespStatus rspInfo;

    public static class RespData implements Serializable {

    }

    public static class RespStatus {
        /**
         * 错误码
         */
        public int resultCode;
        /**
         * 信息
         */
        public String resultDesc;
    }
}
