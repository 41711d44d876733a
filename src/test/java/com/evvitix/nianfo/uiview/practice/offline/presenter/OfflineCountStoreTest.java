/*
 * Unit checks of OfflineCountStore on a fresh database: how a device's offline count is kept
 * against beads counted locally, how a count is capped by the time since the last sync, and that
 * clearing empties it.
 */
package com.evvitix.nianfo.uiview.practice.offline.presenter;

import static org.junit.Assert.assertEquals;

import com.evvitix.nianfo.TestServer;
import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.CountModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineCountStoreTest {
    private final OfflineCountStore store = new OfflineCountStore();

    @Before
    public void setUp() {
        TestServer.freshDatabase();
    }

    private void lastSyncSecondsAgo(int seconds) {
        // Backdates sync_time in epoch milliseconds, so the next save is capped by that many
        // seconds.
        DatabaseHelper.getInstance().saveData("sync_time", String.valueOf(System.currentTimeMillis() - seconds * 1000L));
    }

    @Test
    public void theDeviceCountLessTheLocallyCountedBeadsIsKept() {
        store.saveOfflineCount(30);
        store.addLocalCount(10);
        lastSyncSecondsAgo(60);
        // 30 kept, then 20 read while 10 were counted locally: 30 + 20 − 10 = 40, and the local
        // count is spent.
        store.saveOfflineCount(20);
        assertEquals(40, store.getOfflineCount());
        assertEquals(0, store.getLocalCount());
        assertEquals(40, store.getSyncableCount());

        store.addLocalCount(50);
        lastSyncSecondsAgo(60);
        // 40 + 5 − 50 would be −5; the store keeps 0.
        store.saveOfflineCount(5);
        assertEquals(0, store.getOfflineCount());
        assertEquals(0, store.getLocalCount());
    }

    @Test
    public void aCountAboveWhatTheTimeAllowsIsCappedAndStringsCountWhole() {
        // type 2, 108 beads a string: at most one string every 27 s
        DatabaseHelper.getInstance().saveCount(new CountModel(2, 3, 108));
        lastSyncSecondsAgo(100);
        store.saveOfflineCount(50);
        // 100 s / 27 s allows 3 whole strings, so 50 is cut to 3, worth 3 × 108 = 324 beads.
        assertEquals(3, store.getOfflineCount());
        assertEquals(3 * 108, store.getSyncableCount());

        // type 1: one bead per 250 ms
        DatabaseHelper.getInstance().saveCount(new CountModel(1, 1, 13));
        lastSyncSecondsAgo(2);
        store.saveOfflineCount(50);
        // 2 s at 250 ms a bead allows 8; with the 3 already kept, 11 are expected.
        assertEquals(3 + 8, store.getSyncableCount());

        store.clearCounts();
        assertEquals(0, store.getSyncableCount());
    }
}
