/*
 * Keeps the offline recitation counters as strings under fixed keys in DatabaseHelper: a local
 * count, an offline count awaiting upload and the last sync time. Reads parse the stored string
 * and default to 0 when nothing is stored. saveOfflineCount merges a new result into the stored
 * offline count, subtracts the local count, clears both counters, keeps only a positive difference
 * and stamps the sync time. getSyncableCount turns the stored offline count into a bead total
 * using the current CountModel.
 */
package com.evvitix.nianfo.uiview.practice.offline.presenter;

import com.evvitix.nianfo.helper.DatabaseHelper;
import com.evvitix.nianfo.model.CountModel;
import com.evvitix.nianfo.util.Logger;

public class OfflineCountStore {

    /**
     * 增加本地数据总数
     */
    public void addLocalCount(int diffData) {
        // Adds to the current stored value and writes it back, so a negative diffData lowers the
        // local total.
        int localData = getLocalCount() + diffData;
        Logger.log("OffLineTAG", "saveLocalData localData = " + localData);
        DatabaseHelper.getInstance().saveData("local_nianzhu", String.valueOf
                (localData));
    }

    /**
     * 重置本地数据总数
     */
    public void resetLocalCount() {
        DatabaseHelper.getInstance().saveData("local_nianzhu", String.valueOf(0));
    }

    /**
     * 重置离线数据总数
     */
    public void resetOfflineCount() {
        DatabaseHelper.getInstance().saveData("offline_nianzhu", String.valueOf
                (0));
    }

    /**
     * 获取当前本地数据总数
     */
    public int getLocalCount() {
        String localDataStr = DatabaseHelper.getInstance()
                .getStringOrDefault("local_nianzhu", String.valueOf(0));
        // Integer.parseInt throws NumberFormatException if the stored text is not a plain integer.
        return Integer.parseInt(localDataStr);
    }

    /**
     * 获取保存的离线数据总数
     */
    public int getOfflineCount() {
        String offlineDataStr = DatabaseHelper.getInstance()
                .getStringOrDefault("offline_nianzhu", String.valueOf(0));
        return Integer.parseInt(offlineDataStr);
    }

    /**
     * 最后同步对应的拨珠总数
     */
    public int getSyncableCount() {
        int offlineCount = getOfflineCount();
        if (offlineCount > 0) {
            CountModel mCountModel = DatabaseHelper.getInstance().getCountModel();
            // A type of 1 counts each offline entry as one; any other type multiplies by the
            // model's number. For example, type 2 with number 108 and 3 offline entries yields
            // 324.
            int mNum = mCountModel.getType() != 1 ? mCountModel.getNumber() : 1;
            int result = mNum * offlineCount;
            Logger.log("OffLineTAG", "getSyncOfflineData offlineData = " +
                    offlineCount + " , result = " + result);
            return result;
        } else {
            Logger.log("OffLineTAG", "getSyncOfflineData offlineData = " +
                    offlineCount);
            return 0;
        }
    }

    /**
     * 获取最后上传时间节点
     */
    public long getLastSyncTime() {
        String lastSync = DatabaseHelper.getInstance().getStringOrDefault("sync_time",
                String.valueOf(0));
        // Defaults to 0 when nothing was saved, so the first window checked in saveOfflineCount
        // starts at the epoch.
        return Long.parseLong(lastSync);
    }

    /**
     * 保存最新时间节点
     */
    public void saveSyncTime() {
        DatabaseHelper.getInstance().saveData("sync_time", String.valueOf(System
                .currentTimeMillis()));
    }

    /**
     * 保存完全离线中需要上传数据条数
     *
     * @param result 当前需要上传的数据
     */
    public void saveOfflineCount(int result) {
        CountModel mCountModel = DatabaseHelper.getInstance().getCountModel();
        // Caps result at the most the CountModel allows between the last sync and now.
        // getLastSyncTime is read here, before saveSyncTime below overwrites it.
        int theoryData = mCountModel.getMaxCountBetween(getLastSyncTime(), System
                .currentTimeMillis());
        if (result >= theoryData) {
            result = theoryData;
        }
        int countOffline = getOfflineCount() + result;
        int localData = getLocalCount();
        // Example: a result of 50 is capped at 40, a stored offline count of 10 raises it to 50,
        // and a local count of 20 leaves a difference of 30, which is what gets stored. A
        // difference of 0 or less leaves both counters at zero.
        int diffData = countOffline - localData;
        // Resets local and offline to zero first, so the local count is consumed here and only the
        // difference written next survives.
        clearCounts();
        if (diffData > 0) {
            DatabaseHelper.getInstance().saveData("offline_nianzhu", String
                    .valueOf(diffData));
            Logger.log("OffLineTAG", "saveOfflineData countOffline = " +
                    countOffline + " , localData = " + localData + " , diffData = " + diffData +
                    " , resultNum = " + result);
        } else {
            // 当前功课没有一条离线数据
            Logger.log("OffLineTAG", "saveOfflineData countOffline = " +
                    countOffline + " , localData = " + localData + " , diffData = " + diffData +
                    " , resultNum = " + result);
        }
        saveSyncTime();
    }

    /**
     * 清空本地数据的缓存，保留同步时间节点
     */
    public void clearCounts() {
        resetLocalCount();
        resetOfflineCount();
    }
}
