/*
 * Target for a channel payment's outcome: a result model or an error.
 */
package com.evvitix.nianfo.uiview.cashier.view;

public interface PaymentResultView {
    void showResult(Object o);
    void showError(int code, String message);
}
