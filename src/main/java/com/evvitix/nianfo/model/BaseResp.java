/*
 * Response envelope whose resultDesc carries an error code and message; the nested RespData is an
 * empty Serializable type with no fields.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class BaseResp {
    /**
     * resultDesc
     */
    public RespStatus resultDesc;

    public static class RespData implements Serializable {

    }

    public static class RespStatus {
        /**
         * 错误码
         */
        public int errCode;
        /**
         * 信息
         */
        public String errMsg;
    }
}
