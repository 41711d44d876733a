/*
 * Single-method hook that takes a payment payload and starts one payment channel's handling.
 */
package com.evvitix.nianfo.uiview.cashier.payment;

public interface PaymentCallback {
    void onResult(Object object);
}
