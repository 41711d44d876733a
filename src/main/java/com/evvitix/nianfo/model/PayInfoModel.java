/*
 * Groups three parts of one payment result: a PayModel with the channel code and order number, a
 * PrayerOrderBean with the order's owner, beneficiary, item and amount fields, and a
 * WechatAppPrepayOrderBean with the prepay parameters. The outer class only holds and hands back
 * references, building and checking nothing, so each part stays null until its setter runs. The
 * two nested beans implement Serializable while the outer class does not, so the beans can be
 * serialized on their own but the holder cannot.
 */
package com.evvitix.nianfo.model;

import java.io.Serializable;

public class PayInfoModel {

    /**
     * Null until setPayModel runs; its payType int is one of the codes defined in PayModel.
     */
    private PayModel payModel;

    /**
     * Null until setPrayerOrder runs; the getter returns this same object, so edits made through
     * it change the order held here.
     */
    private PrayerOrderBean prayerOrder;

    /**
     * Null until set; nothing in this class fills it, so code reading prepay parameters must check
     * it first.
     */
    private WechatAppPrepayOrderBean wechatAppPrepayOrder;

    public PayModel getPayModel() {
        return payModel;
    }

    public PrayerOrderBean getPrayerOrder() {
        return prayerOrder;
    }

    public WechatAppPrepayOrderBean getWechatAppPrepayOrder() {
        return wechatAppPrepayOrder;
    }

    public void setPayModel(PayModel payModel) {
        this.payModel = payModel;
    }

    public void setPrayerOrder(PrayerOrderBean prayerOrder) {
        this.prayerOrder = prayerOrder;
    }

    public void setWechatAppPrepayOrder(WechatAppPrepayOrderBean wechatAppPrepayOrder) {
        this.wechatAppPrepayOrder = wechatAppPrepayOrder;
    }

    /**
     * Serializable without a declared serialVersionUID, so Java derives one from the class
     * structure; adding, removing or retyping a field changes it, and copies serialized before the
     * change then fail to load.
     */
    public static class PrayerOrderBean implements Serializable {

        private String beneficiaryBirthday;

        private String beneficiaryCountryCode;

        /**
         * Primitive ints such as this one read 0 when never set, which cannot be told apart from a
         * real 0; the same holds for fruitCount, fruitType, state, totalAmount, totalDueAmount and
         * evvitixId.
         */
        private int beneficiaryId;

        private String beneficiaryName;

        private String beneficiaryPhone;

        private String clientIp;

        /**
         * Times are kept as raw strings; nothing here parses or checks their format, and the same
         * holds for payTime, otherPayTime and beneficiaryBirthday.
         */
        private String createTime;

        private int fruitCount;

        /**
         * Prices are doubles while totalAmount and totalDueAmount are ints; no conversion or
         * rounding between them happens in this class.
         */
        private double fruitDiscountPrice;

        private String fruitName;

        private double fruitPrice;

        private int fruitType;

        private String orderId;

        private String otherPayTime;

        private String otherTradeNo;

        private String ownerNick;

        private String ownerPhone;

        private String payTime;

        /**
         * A String here, while PayModel.payType is an int code; nothing in this class converts
         * between the two.
         */
        private String payType;

        private String prayerWord;

        private int state;

        private int totalAmount;

        private int totalDueAmount;

        private int evvitixId;

        public String getBeneficiaryBirthday() {
            return beneficiaryBirthday;
        }

        public String getBeneficiaryCountryCode() {
            return beneficiaryCountryCode;
        }

        public int getBeneficiaryId() {
            return beneficiaryId;
        }

        public String getBeneficiaryName() {
            return beneficiaryName;
        }

        public String getBeneficiaryPhone() {
            return beneficiaryPhone;
        }

        public String getClientIp() {
            return clientIp;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getFruitCount() {
            return fruitCount;
        }

        public double getFruitDiscountPrice() {
            return fruitDiscountPrice;
        }

        public String getFruitName() {
            return fruitName;
        }

        public double getFruitPrice() {
            return fruitPrice;
        }

        public int getFruitType() {
            return fruitType;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOtherPayTime() {
            return otherPayTime;
        }

        public String getOtherTradeNo() {
            return otherTradeNo;
        }

        public String getOwnerNick() {
            return ownerNick;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getPrayerWord() {
            return prayerWord;
        }

        public int getState() {
            return state;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public int getTotalDueAmount() {
            return totalDueAmount;
        }

        public int getEvvitixId() {
            return evvitixId;
        }

        public void setBeneficiaryBirthday(String beneficiaryBirthday) {
            this.beneficiaryBirthday = beneficiaryBirthday;
        }

        public void setBeneficiaryCountryCode(String beneficiaryCountryCode) {
            this.beneficiaryCountryCode = beneficiaryCountryCode;
        }

        public void setBeneficiaryId(int beneficiaryId) {
            this.beneficiaryId = beneficiaryId;
        }

        public void setBeneficiaryName(String beneficiaryName) {
            this.beneficiaryName = beneficiaryName;
        }

        public void setBeneficiaryPhone(String beneficiaryPhone) {
            this.beneficiaryPhone = beneficiaryPhone;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFruitCount(int fruitCount) {
            this.fruitCount = fruitCount;
        }

        public void setFruitDiscountPrice(double fruitDiscountPrice) {
            this.fruitDiscountPrice = fruitDiscountPrice;
        }

        public void setFruitName(String fruitName) {
            this.fruitName = fruitName;
        }

        public void setFruitPrice(double fruitPrice) {
            this.fruitPrice = fruitPrice;
        }

        public void setFruitType(int fruitType) {
            this.fruitType = fruitType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOtherPayTime(String otherPayTime) {
            this.otherPayTime = otherPayTime;
        }

        public void setOtherTradeNo(String otherTradeNo) {
            this.otherTradeNo = otherTradeNo;
        }

        public void setOwnerNick(String ownerNick) {
            this.ownerNick = ownerNick;
        }

        public void setOwnerPhone(String ownerPhone) {
            this.ownerPhone = ownerPhone;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setPrayerWord(String prayerWord) {
            this.prayerWord = prayerWord;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTotalDueAmount(int totalDueAmount) {
            this.totalDueAmount = totalDueAmount;
        }

        public void setEvvitixId(int evvitixId) {
            this.evvitixId = evvitixId;
        }
    }

    /**
     * Every field is a String, including timeStamp, and each is stored and returned unchanged;
     * like PrayerOrderBean it has no declared serialVersionUID.
     */
    public static class WechatAppPrepayOrderBean implements Serializable {
        /**
         * 微信开放平台审核通过的应用 APPID
         */
        private String appId;
        /**
         * 随机字符串
         */
        private String nonceStr;
        /**
         * The field cannot be named package, because that is a Java keyword.
         */
        private String packageStr;
        /**
         * 微信分配的商户号
         */
        private String partnerId;
        /**
         * 微信返回的支付交易会话 ID
         */
        private String prepayId;
        /**
         * 签名
         */
        private String sign;
        /**
         * 时间戳
         */
        private String timeStamp;

        public String getAppId() {
            return appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPackageStr() {
            return packageStr;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        /**
         * Returned exactly as stored; this class neither computes nor checks the signature.
         */
        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPackageStr(String packageStr) {
            this.packageStr = packageStr;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
