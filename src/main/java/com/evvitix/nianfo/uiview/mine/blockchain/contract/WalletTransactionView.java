/*
 * Paged callback contract for a screen listing TransactionModel pages, with one extra hook to show
 * the WalletModel they belong to.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.contract;

import com.evvitix.nianfo.callback.PagedCallback;
import com.evvitix.nianfo.model.TransactionModel;
import com.evvitix.nianfo.model.WalletModel;

import java.util.List;

public interface WalletTransactionView extends PagedCallback<List<TransactionModel>> {

    void showWallet(WalletModel walletModel);

}
