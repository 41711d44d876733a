/*
 * Decodes sleep-history frames marked 0x85 at index 1. Subtype 0x03 lists the dates that have
 * records, 0x05 carries one day's detail, and 0x07 reports the device lost. Detail entries build
 * up in arrayList across calls. They are handed over as one list only once an entry reports its
 * goal reached, so the result depends on frames arriving in order.
 */
package com.evvitix.bluetoothsdk.core.character;

import android.util.Log;

import com.evvitix.bluetoothsdk.model.SleepCounterModel;
import com.evvitix.bluetoothsdk.model.SleepDay;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.cyralin.client.DeviceCallback;

public class HistoryRecordHandler extends BaseCharacteristicHandler {
    String tag = "DeviceInfoHandlerTAG";

    /**
     * 缓存逐天收到的睡眠历史数据，收到最后一天的数据后整体分发给上层并清空。
     */
    ArrayList<SleepCounterModel> arrayList = new ArrayList<>();

    public HistoryRecordHandler(DeviceCallback listener) {
        super(listener);
    }

    @Override
    public boolean parse(WenDeviceModel device, UUID charactUuid, byte[] value, int dataType) {
        if (value == null || value.length < 3) {
            return false;
        }

        boolean parsed = false;

        if (value.length >= 5 && Byte.compare(value[1], (byte) 0x85) == 0 && Byte.compare(value[2], (byte) 0x03) == 0) {
            // 判断有多少条数据
            int count = Math.min(value[3] & 0xff, (value.length - 5) / 2);

            // The count byte is capped by how many month and day pairs fit after index 4, so a
            // short frame yields fewer dates. Index 4 is the starting year.
            int year = value[4] & 0xff;
            List<SleepDay> resultList = new ArrayList<>();
            if (count!=0){
                // 13 is above any month, so the first date never moves the year. After that, a
                // month greater than the previous one steps the year back. For example, year 24
                // with months 3, 1, 12 gives 24, 24, 23, and later dates keep the lowered year.
                int previousMonth = 13;
                for (int j = 0; j < count; j++) {
                    int month = value[j * 2 + 5] & 0xff;
                    int day = value[j * 2 + 6] & 0xff;

                    // 月份比上一条大，说明跨到了上一年
                    if (previousMonth < month) {
                        year--;
                        SleepDay sleepDay = new SleepDay(year, month, day);
                        resultList.add(sleepDay);
                    } else {
                        resultList.add(new SleepDay(year, month, day));
                    }
                    previousMonth = month;
                }
            }
            listener.onRecordList(device,resultList);
            parsed = true;
        } else if (value.length >= 10 && Byte.compare(value[1], (byte) 0x85) == 0 && Byte.compare(value[2], (byte) 0x05) == 0) {
            // 解析每天睡眠历史数据
            int goal = value[3] & 0xff;
            int count = value[4] & 0xff;
            int type = value[5] & 0xff;
            int startHours = value[6] & 0xff;
            int startMinute = value[7] & 0xff;
            int endHours = value[8] & 0xff;
            int endMinute = value[9] & 0xff;

            Log.i("--","类型: "+type);
            SleepCounterModel result = new SleepCounterModel(
                    goal, count,
                    type,
                    startHours, startMinute,
                    endHours, endMinute);
            // Entries stay here between calls until one reports its goal reached.
            arrayList.add(result);

            // 若为最后一天数据，则分发回调数据
            if (result.isGoalReached()) {
                // 复制一份传给回调，再清空 arrayList
                ArrayList<SleepCounterModel> listParam = (ArrayList<SleepCounterModel>) arrayList.clone();

                listener.onDetailList(device,listParam);

                arrayList.clear();


            }
            parsed = true;
        } else if (Byte.compare(value[1], (byte) 0x85) == 0 && Byte.compare(value[2], (byte) 0x07) == 0) {
            listener.onDeviceLost(device);

            parsed = true;
        }

        return parsed;
    }
}
