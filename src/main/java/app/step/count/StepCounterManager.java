/*
 * Drives a Bluetooth step-counter protocol over a DeviceClient: public query methods send
 * TimestampCommand writes, and parse(), registered as a characteristic handler, decodes the
 * device's replies by their second and third bytes and reports them to a StepCounterCallback. The
 * support, total-step, frame-count and per-frame requests each post a timeout Runnable on the
 * shared Handler, and the matching reply removes it. The total-step count is a chain:
 * startCounting asks for the frame count, its reply triggers queryFrame(0), and each frame reply
 * queries the next frame until the count is reached. The day-record query chains one per-record
 * step request after another in the same way until every record is answered. The queryingSteps
 * flag decides whether frame-count results and failures go to onFrameCount or onTotalSteps.
 */
package app.step.count;

import android.os.Handler;

import app.step.log.StepLogListener;
import app.cyralin.client.DeviceClient;
import bluetooth.command.BaseCommand;
import bluetooth.command.TimestampCommand;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.common.TimeUtils;
import com.evvitix.bluetoothsdk.core.character.CharacteristicHandler;
import com.evvitix.bluetoothsdk.model.SleepDayStep;
import com.evvitix.bluetoothsdk.model.TimeSpan;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Registers itself with the connection in the constructor and unregisters in release(), so parse()
 * sees every characteristic value the connection dispatches in between.
 */
public class StepCounterManager implements CharacteristicHandler {

    /**
     * Set to null by release(); sendCommand then returns false, so every later query reports
     * failure instead of writing.
     */
    private DeviceClient connection;
    private StepCounterCallback callback;
    /**
     * All timeout Runnables are posted here; it is used without a null check, so it must be
     * non-null.
     */
    private Handler handler;
    private String tag = "WenStepCounterManagerTAG";

    /**
     * Timeout in milliseconds for both the support check and the direct total-step query.
     */
    private long queryTimeout = 2000;
    /**
     * Last total from a 0x8E/0x03 reply; the total-step timeout reports this cached value, which
     * is 0 until such a reply has arrived.
     */
    private int totalSteps = 0;
    /**
     * Fires when no 0x83/0x03 start-time reply arrives within queryTimeout after the query was
     * written, and reports the device as not supporting step counting.
     */
    private Runnable supportTimeoutTask = new Runnable() {
        @Override
        public void run() {
            log("开始查询是否支持计步 ----> 计步查询超时，默认不支持计步");
            notifySupportResult(false);
        }
    };
    /**
     * Delay in milliseconds between checkStepSupport() and the actual start-time query write.
     */
    private long supportCheckDelay = 250;
    /**
     * Writes the start-time query; on success it re-arms the support timeout, and if the device is
     * absent or disconnected it reports unsupported at once.
     */
    private Runnable supportCheckTask = new Runnable() {
        @Override
        public void run() {
            if (sendCommand(new TimestampCommand.TimestampCommandBuilder().queryStartTime().build())) {
                handler.removeCallbacks(supportTimeoutTask);
                handler.postDelayed(supportTimeoutTask, queryTimeout);
            } else {
                log("开始查询是否支持计步 ----> 设备为空或者未连接");
                notifySupportResult(false);
            }
        }
    };
    /**
     * Reports the cached totalSteps rather than an error when the direct total-step reply does not
     * come in time.
     */
    private Runnable totalStepsTimeoutTask = new Runnable() {
        @Override
        public void run() {
            notifyTotalSteps(totalSteps);
            log("开始查询是否支持计步 ----> 查询超时");
        }
    };
    /**
     * Set by startCounting; when true, the frame loop queries one frame more than the device
     * reports.
     */
    private boolean clearSteps;
    private long frameCountTimeout = 500;
    private long stepQueryTimeout = 500;
    /**
     * True while a total-step flow is running; every notify method resets it, so a late frame
     * reply after a result does not continue the chain.
     */
    private boolean queryingSteps = false;
    /**
     * Running sum of the steps of frames with a valid start time; reset to 0 by startCounting.
     */
    private int accumulatedSteps = 0;
    /**
     * Frame count from the 0x8F/0x03 reply, plus one when clearSteps is set; queryFrame stops at
     * this bound.
     */
    private int totalFrames = 0;
    /**
     * Index of the frame whose query is outstanding; used to label the next per-frame reply and to
     * pick the following frame.
     */
    private int currentFrame = 0;
    /**
     * Fires when no frame-count reply arrives within frameCountTimeout and reports -1 to whichever
     * callback the current flow expects.
     */
    private Runnable frameCountTimeoutTask = new Runnable()
    {
        public void run()
        {
            log("开始查询总帧数 ---> 总帧数查询超时");
            if (!queryingSteps)
            {
                notifyFrameCount(-1);
            }
            else
            {
                notifyTotalSteps(-1);
            }
        }
    };
    /**
     * Fires when a per-frame reply is late and ends the count with the partial sum of the frames
     * received so far.
     */
    private Runnable stepCountTimeoutTask = new Runnable()
    {
        public void run()
        {
            log("开始查询总步数 ----> 帧步数查询超时");
            notifyTotalSteps(accumulatedSteps);
        }
    };

    /**
     * Number of records announced by the last 0x8E/0x07 reply; the per-record step loop ends when
     * recordIndex reaches it.
     */
    private int recordCount = 0;
    /**
     * Zero-based index of the record whose step reply is expected next.
     */
    private int recordIndex = 0;
    private List<SleepDayStep> records = new ArrayList<>();

    public StepCounterManager(DeviceClient conn, Handler h, StepCounterCallback cb) {
        connection = conn;
        callback = cb;
        handler = h;
        if (conn != null) {
            conn.addHandler(this);
        }
    }

    /**
     * Cancels every pending timeout so none fires after release; the callback is cleared only when
     * a connection is still held.
     */
    public void release() {
        handler.removeCallbacks(supportTimeoutTask);
        handler.removeCallbacks(totalStepsTimeoutTask);
        handler.removeCallbacks(supportCheckTask);
        handler.removeCallbacks(frameCountTimeoutTask);
        handler.removeCallbacks(stepCountTimeoutTask);
        if (connection != null) {
            callback = null;
            connection.removeHandler(this);
            connection = null;
        }
    }

    /**
     * Starts the day-record flow; the reply is handled by the 0x8E/0x07 branch of parse(), and no
     * timeout is armed, so a lost reply ends the flow silently.
     */
    public void queryDayRecords() {
        sendCommand(new TimestampCommand.TimestampCommandBuilder()
                .queryDayRecords()
                .build());
    }

    /**
     * 查询是否支持计步功能
     */
    public void checkStepSupport() {
        log("开始查询是否支持计步");
        // Removing both tasks first means repeated calls within the delay result in a single query
        // and a single timeout.
        handler.removeCallbacks(supportTimeoutTask);
        handler.removeCallbacks(supportCheckTask);
        handler.postDelayed(supportCheckTask, supportCheckDelay);
    }

    /**
     * 直接查询总步数
     */
    public void queryTotalSteps() {
        // Set before sending so that a failure, a timeout or the reply all end the flow through
        // notifyTotalSteps.
        queryingSteps = true;
        if (!sendCommand(TimestampCommand.QUERY_TOTAL_STEPS)) {
            log("直接查询总步数 ----> 设备为空或者未连接");
            notifyTotalSteps(-1);
        } else {
            log("直接查询总步数");
            handler.postDelayed(totalStepsTimeoutTask, queryTimeout);
        }
    }

    /**
     * 计步功能查询总帧数
     */
    public void queryTotalFrames() {
        log("开始查询总帧数");
        if (!sendCommand(new TimestampCommand.TimestampCommandBuilder()
                .queryFrameCount()
                .build())) {
            log("开始查询总帧数 ---> 设备为空或者未连接");
            // Routes the failure to onTotalSteps when this call is part of startCounting, and to
            // onFrameCount otherwise.
            if (!queryingSteps)
                notifyFrameCount(-1);
            else
                notifyTotalSteps(-1);
        } else {
            // Removed in parse() when the 0x8F/0x03 reply arrives.
            handler.postDelayed(frameCountTimeoutTask, frameCountTimeout);
        }
    }

    /**
     * 计步功能查询总步数
     * 首先查询总帧数，然后循环查询每帧步数
     */
    public void startCounting(boolean needClear) {
        log("开始查询总步数 是否清空：" + needClear);
        clearSteps = needClear;
        queryingSteps = true;
        // Cleared before the frame count is requested, since each frame reply adds to this sum.
        accumulatedSteps = 0;
        queryTotalFrames();
    }

    public void clearStepData() {
        // Failure is reported through onFrameCount(-1); a successful write arms no timeout and
        // expects no handled reply.
        if (!sendCommand(new TimestampCommand.TimestampCommandBuilder()
                .setFrame(0xFF)
                .build())) {
            log("清理计步数据 ----> 设备为空或者未连接");
            notifyFrameCount(-1);
        } else {
            log("清理计步数据");
        }
    }

    /**
     * 查询指定帧的数据，如果查询完毕，则输出总步数
     */
    public void queryFrame(int frame) {
        // Ends the chain: with 3 reported frames and clearSteps set, totalFrames is 4, frames 0 to
        // 3 are queried, and queryFrame(4) delivers the sum.
        if ((queryingSteps) && (frame >= totalFrames)) {
            log("开始查询总步数 ----> 步数查询完成，总步数为：" + accumulatedSteps);
            notifyTotalSteps(accumulatedSteps);
            return;
        }
        // Stored before writing so that parse() can label the reply and request currentFrame + 1.
        currentFrame = frame;
        log("开始查询总步数 ----> 开始查询第" + (frame + 1) + "帧数据");
        if (!sendCommand(new TimestampCommand.TimestampCommandBuilder()
                .setFrame(currentFrame)
                .build())) {
            log("开始查询总步数 ----> 设备为空或者未连接");
            if (!queryingSteps)
                notifyFrameCount(-1);
            else
                notifyTotalSteps(-1);
        } else {
            // Removed in parse() when the 0x8F/0x05 reply for this frame arrives.
            handler.postDelayed(stepCountTimeoutTask, stepQueryTimeout);
        }
    }

    /**
     * 向设备写入开始时间
     */
    public void syncStartTime(long startTime) {
        // A start time in seconds or milliseconds is passed straight to the builder; parse()
        // handles no reply for this write.
        sendCommand(new TimestampCommand.TimestampCommandBuilder()
                .setTimestamp(startTime)
                .build());
    }

    /**
     * 以清空模式查询总步数
     */
    public void restartCounting() {
        startCounting(true);
    }

    /**
     * True only means the command was handed to the connection with priority, not that the device
     * answered.
     */
    private boolean sendCommand(BaseCommand cmd) {
        if ((this.connection != null) && (this.connection.isConnected())) {
            this.connection.executeCommandsWithPriority(true, new BaseCommand[]{cmd});
            return true;
        }
        return false;
    }

    /**
     * Clears queryingSteps so that the chain stops and later results are routed to onFrameCount.
     */
    private void notifyTotalSteps(int totalStep) {
        queryingSteps = false;
        if (callback != null) {
            callback.onTotalSteps(totalStep);
        }
    }

    private void notifySupportResult(boolean isSupport) {
        queryingSteps = false;
        // Cancelling here keeps the timeout from reporting a second, contradicting result after a
        // real reply.
        handler.removeCallbacks(supportTimeoutTask);
        if (callback != null) {
            callback.onSupportResult(isSupport);
        }
    }

    private void notifyFrameCount(int totalFrame) {
        queryingSteps = false;
        if (callback != null) {
            callback.onFrameCount(totalFrame);
        }
    }

    /**
     * Only affects timeouts posted after the call; one already pending keeps its old delay.
     */
    public void setFrameCountTimeout(long timeout) {
        frameCountTimeout = timeout;
    }

    public long getFrameCountTimeout() {
        return frameCountTimeout;
    }

    public void setStepQueryTimeout(long timeout) {
        stepQueryTimeout = timeout;
    }

    public long getStepQueryTimeout() {
        return stepQueryTimeout;
    }

    /**
     * Accepts only values from the connected device with at least 3 bytes and status 0. Only the
     * start-time, frame-count and per-frame branches return true; the two 0x8E branches and
     * filtered values reach the final return false.
     */
    @Override
    public boolean parse(WenDeviceModel device, UUID characteristicUUID, byte[] charactValue, int status)
    {
        if ((isTargetDevice(device)) && (charactValue != null) && (charactValue.length >= 3) && (status == 0))
        {
            int seconds;
            AppLog.log(tag, "charactValue = " + Arrays.toString(charactValue));
            // Start-time reply: bytes 3 to 6 are a big-endian seconds value, e.g. 00 00 01 00
            // gives 256 s, passed on as 256000 ms, and then support is reported.
            if (Byte.compare(charactValue[1], (byte)0x83) == 0 && Byte.compare(charactValue[2], (byte)0x03) == 0
                    && charactValue.length >= 7)
            {
                log("开始查询是否支持计步 ----> 支持计步");
                seconds = 0;
                seconds += 0xFF & charactValue[3];
                seconds <<= 8;
                seconds += 0xFF & charactValue[4];
                seconds <<= 8;
                seconds += 0xFF & charactValue[5];
                seconds <<= 8;
                seconds += 0xFF & charactValue[6];
                callback.onStartTime(seconds * 1000L);
                notifySupportResult(true);
                return true;
            }
            // Frame-count reply: bytes 3 and 4 form a big-endian count, e.g. 00 05 gives 5 frames.
            if (Byte.compare(charactValue[1], (byte)0x8F) == 0 && Byte.compare(charactValue[2], (byte)0x03) == 0
                    && charactValue.length >= 5)
            {
                totalFrames = 0;
                totalFrames += 0xFF & charactValue[3];
                totalFrames <<= 8;
                totalFrames += 0xFF & charactValue[4];
                log("开始查询总帧数 ----> 查询到总帧数为：" + totalFrames);
                handler.removeCallbacks(frameCountTimeoutTask);
                // During startCounting the count starts the per-frame loop at frame 0; otherwise
                // it is only reported through onFrameCount.
                if (queryingSteps) {
                    if (clearSteps) {
                        totalFrames += 1;
                    }
                    queryFrame(0);
                }
                else {
                    notifyFrameCount(totalFrames);
                }
                return true;
            }
            // Per-frame reply: bytes 4 to 7 are the start and bytes 8 to 11 the end in big-endian
            // seconds, bytes 12 and 13 the step count; byte 3 is not read.
            if (Byte.compare(charactValue[1], (byte)0x8F) == 0 && Byte.compare(charactValue[2], (byte)0x05) == 0
                    && charactValue.length >= 14)
            {
                int startTime = 0;
                startTime += 0xFF & charactValue[4];
                startTime <<= 8;
                startTime += 0xFF & charactValue[5];
                startTime <<= 8;
                startTime += 0xFF & charactValue[6];
                startTime <<= 8;
                startTime += 0xFF & charactValue[7];

                int endTime = 0;
                endTime += 0xFF & charactValue[8];
                endTime <<= 8;
                endTime += 0xFF & charactValue[9];
                endTime <<= 8;
                endTime += 0xFF & charactValue[10];
                endTime <<= 8;
                endTime += 0xFF & charactValue[11];

                int frameSteps = 0;
                frameSteps += 0xFF & charactValue[12];
                frameSteps <<= 8;
                frameSteps += 0xFF & charactValue[13];
                // Cancelled before the next frame is queried so that the old timeout cannot end
                // the chain early.
                handler.removeCallbacks(stepCountTimeoutTask);
                {
                    //过滤掉没有意义的步数
                    long validStartTime = startTime * 1000L;
                    // Only frames whose start time passes TimeUtils.isValidTime add to the total,
                    // while onFrameSteps below still receives every frame.
                    if (TimeUtils.isValidTime(validStartTime)) {
                        accumulatedSteps += frameSteps;
                    }
                }
                if (callback != null) {
                    callback.onFrameSteps(currentFrame, new TimeSpan(startTime * 1000L, endTime * 1000L, frameSteps));
                }
                log("开始查询总帧数 ----> 查询到帧步数，第 " + (currentFrame + 1) + " 帧共 " +
                        frameSteps + " 步，" +
                        "  startTime = " + startTime * 1000L + ", endTime = " + endTime * 1000L);
                // The chain continues only while a count is running, so a late reply after a
                // timeout does not restart it.
                if (queryingSteps) {
                    queryFrame(currentFrame + 1);
                }
                return true;
            }
            // Total-step reply: bytes 3 to 6 form a big-endian count, e.g. 00 00 27 10 gives
            // 10000.
            if (Byte.compare(charactValue[1], (byte)0x8E) == 0 && Byte.compare(charactValue[2], (byte)0x03) == 0
                    && charactValue.length >= 7)
            {
                handler.removeCallbacks(totalStepsTimeoutTask);
                int totalSteps = 0;
                totalSteps += 0xFF & charactValue[3];
                totalSteps <<= 8;
                totalSteps += 0xFF & charactValue[4];
                totalSteps <<= 8;
                totalSteps += 0xFF & charactValue[5];
                totalSteps <<= 8;
                totalSteps += 0xFF & charactValue[6];
                log("查询到总计步数 ----> " + totalSteps);
                // Cached for totalStepsTimeoutTask, which reports this value on a later timeout.
                this.totalSteps = totalSteps;
                notifyTotalSteps(totalSteps);
            }
            else if (Byte.compare(charactValue[1], (byte)0x8E) == 0 && Byte.compare(charactValue[2], (byte)0x07) == 0
                    && charactValue.length >= 5
                    && charactValue.length >= 5 + 2 * (0xFF & charactValue[3])) {
                // The length check guarantees 5 + 2*count bytes. Byte 3 is the record count, byte
                // 4 the starting year, and each record then has a month/day byte pair from byte 5
                // on.
                int count = 0xFF & charactValue[3];
                // Decremented inside the loop each time a month byte is larger than the previous
                // one.
                int year = 0xFF & charactValue[4];
                // Resetting both counters starts a fresh per-record loop that overwrites any
                // earlier one.
                recordCount = count;
                recordIndex = 0;
                List<SleepDayStep> stepList = new ArrayList<>();
                if (count != 0) {
                    // month 比上一条大时 year 减一，上一条初始为 13
                    int previousMonth = 13;
                    // With year 10 and month bytes 12, 14, 14, the records get year 10, 9, 9.
                    for (int i = 0, offset = 0; i<count; i++, offset += 2){
                        int month = charactValue[offset + 5] & 0xFF;
                        int day = charactValue[offset + 5 + 1] & 0xFF;
                        if (previousMonth < month) {
                            // Pre-decrement, so this record and all following ones get the lowered
                            // year.
                            stepList.add(new SleepDayStep(-- year, month, day));
                        }else {
                            stepList.add(new SleepDayStep(year, month, day));
                        }
                        previousMonth = month;
                    }
                }
                // Replaced even when empty; with a count of 0 no step request is sent and
                // onRecords is never called.
                records = stepList;
                // Record indexes in the request are one-based, so the first record is requested as
                // 1; its reply is the 0x8E/0x09 branch.
                if (count > 0 && stepList.size() > 0) {
                    sendCommand(new TimestampCommand.TimestampCommandBuilder()
                            .queryRecordSteps(1, true)
                            .build());
                }

                AppLog.log("rogue", stepList.toString());
            }
            else if (Byte.compare(charactValue[1], (byte)0x8E) == 0 && Byte.compare(charactValue[2], (byte)0x09) == 0
                    && charactValue.length >= 7) {
                // Per-record step reply: bytes 3 to 6 form a big-endian total; the first shift on
                // zero has no effect.
                int total = 0;
                total <<= 8;
                total += 0xFF & charactValue[3];
                total <<= 8;
                total += 0xFF & charactValue[4];
                total <<= 8;
                total += 0xFF & charactValue[5];
                total <<= 8;
                total += 0xFF & charactValue[6];
                // The step is stored only when the list still matches the announced count, so a
                // reply after a newer record list cannot index out of range.
                if (records.size() == recordCount && recordIndex < recordCount) {
                    records.get(recordIndex).setStep(total);
                }
                // Advances even when nothing was stored, so each reply moves the loop on; with 3
                // records, the third reply makes recordIndex 3 and delivers the list.
                recordIndex ++;
                if (recordIndex == recordCount) {
                    callback.onRecords(records);
                    AppLog.log("rogue", "最后一条 " + records.toString());
                } else {
                    // recordIndex is zero-based and the request one-based, so after the first
                    // reply record 2 is requested.
                    sendCommand(new TimestampCommand.TimestampCommandBuilder()
                            .queryRecordSteps(recordIndex + 1, true)
                            .build());
                }
                AppLog.log("rogue", "step = " + total);
            }
        }
        else
        {
            // Values from other devices, too short, null or with a non-zero status end here with a
            // log line only.
            AppLog.log(tag, "onCharacteristicParse , charactValue = " + AppLog.bytesToString(charactValue) + " , 过滤掉 , status = " + status);
        }
        return false;
    }

    /**
     * Matches the connection's model address against the reporting device's address, ignoring
     * case; any null on the way yields false.
     */
    private boolean isTargetDevice(WenDeviceModel device) {
        return (this.connection != null) &&
                (this.connection.getModel() != null) &&
                (device != null) &&
                        (this.connection.getModel().getAddress().equalsIgnoreCase(device.getAddress()));
    }

    /**
     * Messages are dropped when no listener is set; the isUpgrade flag is always false here.
     */
    private void log(String content) {
        if (logListener != null) {
            logListener.onLog(false, connection != null ? connection.getModel() : null, content);
        }
    }

    /**
     * Optional receiver of the progress messages from log(); may be set or replaced at any time.
     */
    private StepLogListener logListener;
    public StepLogListener getLogListener() {
        return logListener;
    }

    public void setLogListener(StepLogListener logListener) {
        this.logListener = logListener;
    }
}
