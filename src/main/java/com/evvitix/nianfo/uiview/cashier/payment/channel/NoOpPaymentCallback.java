/*
 * Payment channel that ignores its payload and does nothing.
 */
package com.evvitix.nianfo.uiview.cashier.payment.channel;

import com.evvitix.nianfo.uiview.cashier.payment.PaymentCallback;

public class NoOpPaymentCallback implements PaymentCallback {
    @Override
    public void onResult(Object object) {
    }
}
