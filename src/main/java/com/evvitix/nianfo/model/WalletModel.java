/*
 * Plain holder for one wallet's balances and identifiers, filled and read through setters and
 * getters, with no conversion, checks or shared state.
 */
package com.evvitix.nianfo.model;

/**
 * Balances are text, and formatAvailableBalance is stored separately rather than computed.
 * evvitixId is an int here but a long in UserModel, so ids above 2147483647 do not fit.
 */
public class WalletModel {

    private String availableBalance;
    private String formatAvailableBalance;
    /**
     * freezingBalance is also text, so any arithmetic on it needs parsing first, and nothing
     * checks that the string is numeric.
     */
    private String freezingBalance;
    /**
     * walletId and walletType read as 0 until set, which cannot be told apart from a real 0.
     */
    private int walletId;
    private int walletType;
    private int evvitixId;

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getFormatAvailableBalance() {
        return formatAvailableBalance;
    }

    public String getFreezingBalance() {
        return freezingBalance;
    }

    public int getWalletId() {
        return walletId;
    }

    public int getWalletType() {
        return walletType;
    }

    public int getEvvitixId() {
        return evvitixId;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setFormatAvailableBalance(String formatAvailableBalance) {
        this.formatAvailableBalance = formatAvailableBalance;
    }

    public void setFreezingBalance(String freezingBalance) {
        this.freezingBalance = freezingBalance;
    }

    public void setWalletId(int walletId) {
        this.walletId = walletId;
    }

    public void setWalletType(int walletType) {
        this.walletType = walletType;
    }

    public void setEvvitixId(int evvitixId) {
        this.evvitixId = evvitixId;
    }
}
