/*
 * Contract for a cashier presenter: fetch order payment info, hand a payload to a channel
 * callback, and report success or errors.
 */
package com.evvitix.nianfo.uiview.cashier.payment;

import com.evvitix.nianfo.model.PayModel;

public interface PaymentPresenter {
    void queryPayInfo(PayModel payModel);
    void pay(PaymentCallback paymentCallback, Object o);
    void onPaySuccess(Object o);
    void onError(int code, String message);

}
