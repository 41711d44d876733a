/*
 * Checks the wallet screen opened from the mine tab: the balance, the transaction list loaded ten
 * at a time, and the about dialog. The history is built first by calling the reward task on the
 * test server directly, so the screen has a second page to load.
 */
package com.evvitix.nianfo.uiview.mine.blockchain;

import static com.evvitix.nianfo.TestServer.settle;
import static com.evvitix.nianfo.uiview.mine.MineApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvitix.nianfo.R;
import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.TransactionModel;
import com.evvitix.nianfo.uiview.MainActivity;
import com.evvitix.nianfo.uiview.mine.MineApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlockchainActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.freshDatabase();
    }

    /**
     * Lists with header or footer views wrap their adapter; unwrapping it keeps counts and
     * positions to the transaction rows alone.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Test
    public void showsTheBalanceAndTheTransactionsTenAPage() {
        TestServer.login("13900000223");
        // A new user's 100 putizi plus ten task rewards of 10: eleven transactions.
        ParamsModel task = new ParamsModel();
        task.put("record", "daily_prayer_108");
        // Ten rewards of 10 on top of the new user's 100 give 200, the balance asserted below.
        for (int i = 0; i < 10; i++) {
            TestServer.call(TaskType.TASK_TYPE_BLOCKCHAIN_TASK_SUBMIT, task);
        }
        MainActivity main = MineApp.openMineTab();
        BlockchainActivity wallet = MineApp.open(main, R.id.mine_btn_blockchain, BlockchainActivity.class);
        ListView list = (ListView) wallet.findViewById(R.id.blockchain_listview);
        settle(() -> rows(list).getCount() >= 10);
        assertEquals("200菩提子", text(wallet, R.id.blockchain_tv_balance));
        assertEquals("念佛任务奖励", ((TransactionModel) rows(list).getItem(0)).getRecordName());
        assertEquals("+10菩提子", ((TextView) list.getChildAt(0).findViewById(R.id.blockchainite_iv_price)).getText().toString());

        // Scrolling to the last row loads page two, whose single entry is the oldest one, the
        // new-user reward, at index 10.
        list.setSelection(rows(list).getCount() - 1);
        settle(() -> rows(list).getCount() == 11);
        assertEquals("新用户奖励", ((TransactionModel) rows(list).getItem(10)).getRecordName());

        MineApp.click(wallet, R.id.blockchain_btn_about);
        Dialog about = ShadowDialog.getLatestDialog();
        // tap idles the looper after clicking, so the dialog has closed before it is checked.
        MineApp.tap(about.findViewById(R.id.aboutptz_btn_close));
        assertFalse(about.isShowing());
    }
}
