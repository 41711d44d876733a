/*
 * Cashier screen contract: LoadCallback's loading callbacks plus showing pay info and payment
 * errors.
 */
package com.evvitix.nianfo.uiview.cashier.view;

import com.evvitix.nianfo.callback.LoadCallback;

public interface PaymentView extends LoadCallback<Object> {
    void showPayInfo(Object o);
    void showError(int code, String message);
}
