/*
 * Mutable order holder that adds a blessing-master id, the beneficiary's name, phone and address,
 * and a fruit count and type to what BaseOrderModel already holds. Each getter returns its field
 * as stored and each setter overwrites it without checks, so callers fill in values before use.
 */
package com.evvitix.nianfo.model;

public class BeadsOrderModel extends BaseOrderModel {

    private long blessMaster;
    private String beneficiaryName;
    private int fruitCount;
    private int fruitType;

    /**
     * Starts as "+86" rather than null, so a new order carries a country code even if no setter is
     * called. setBeneficiaryCountryCode can still replace it, including with null.
     */
    private String beneficiaryCountryCode = "+86";
    private String beneficiaryPhone;
    private String beneficiaryAddress;

    public String getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public String getBeneficiaryCountryCode() {
        return beneficiaryCountryCode;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBeneficiaryPhone() {
        return beneficiaryPhone;
    }

    public long getBlessMaster() {
        return blessMaster;
    }

    public int getFruitCount() {
        return fruitCount;
    }

    public int getFruitType() {
        return fruitType;
    }

    public void setBeneficiaryAddress(String beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public void setBeneficiaryCountryCode(String beneficiaryCountryCode) {
        this.beneficiaryCountryCode = beneficiaryCountryCode;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setBeneficiaryPhone(String beneficiaryPhone) {
        this.beneficiaryPhone = beneficiaryPhone;
    }

    public void setBlessMaster(long blessMaster) {
        this.blessMaster = blessMaster;
    }

    public void setFruitCount(int fruitCount) {
        this.fruitCount = fruitCount;
    }

    public void setFruitType(int fruitType) {
        this.fruitType = fruitType;
    }
}
