/*
 * Drives a block-by-block firmware transfer to an already connected device as a state machine fed
 * by GATT callbacks through parse. start parses the file. On success, notifications are enabled,
 * the memory type goes to the control characteristic, each block's length goes to the patch-length
 * characteristic, and its chunks follow on the data characteristic. Each "0x2" notification from
 * the device releases the next step. After the last block an end signal is written, and the next
 * "0x2" completes the upgrade. dispatchStep maps step numbers to writes, and a failed write, an
 * error notification or a data-write timeout ends the run through the listener.
 */
package firmware;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import app.cyralin.client.CyraLinManager;
import app.cyralin.client.DeviceClient;
import app.step.log.StepLogListener;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.common.BleUuids;
import com.evvitix.bluetoothsdk.core.character.CharacteristicHandler;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SuotaUpgrader extends UpgradeController implements CharacteristicHandler, FirmwareParser.ParseListener {

    private DeviceClient connection;
    private String logTag = "WenDialogDFUTAG";
    private FirmwareParser parser;
    private UpgradeCallback listener;
    private BlockInfo blockInfo;
    private WenDeviceModel deviceModel;
    /**
     * While false, parse ignores GATT events and start may begin a new run.
     */
    private boolean upgrading = false;//是否升级中

    private BluetoothGatt gatt;
    private boolean lastBlockSent = false;//是否已经发送最后一数据包块
    private boolean finished = false;//是否已经发送完所有数据包块
    /**
     * Index of the next chunk to write, counted across all blocks; it is also the numerator of the
     * progress fraction.
     */
    private int sentCount;//当前数据包发送位置
    private boolean patchLengthSent = false;//是否已经设置patchLength
    private boolean endSignalSent = false;//最后是否已经发送结束信号
    private Map<Integer, String> errorDescriptions;
    private StepLogListener logger;
    /**
     * Highest block the device has released so far. sendBlock holds back chunks of any later block
     * until this value catches up.
     */
    private int blockPosition = 0;//配件反馈数据块的位置
    private boolean started;
    private Handler handler;
    /**
     * 10 s in milliseconds. The timer is rearmed after each successful chunk write, so it also
     * limits the wait for a block acknowledgement.
     */
    private long writeTimeout = 10 * 1000;
    /**
     * Fires on the handler unless a later chunk write, the end signal, an error or cancel removes
     * it first. It stops the run and reports -1, and logs only when a listener is still attached.
     */
    private Runnable writeTimeoutTask = new Runnable() {
        @Override
        public void run() {
            upgrading = false;
            if (listener != null) {
                listener.onError(-1, "数据写入失败，请稍后重试");
                logger.onLog(true, deviceModel, "upgrade failed , data write timeout");
            }
        }
    };

    protected SuotaUpgrader(String path, DeviceClient connection, UpgradeCallback listener) {
        this.connection = connection;
        this.gatt = connection.getGatt();
        // GATT events for this connection reach parse from now on; cancel and a completed upgrade
        // remove the handler.
        this.connection.addHandler(this);
        parser = new FirmwareParser(path);
        deviceModel = connection.getModel();
        this.listener = listener;
        // The no-argument Handler binds to the looper of the constructing thread, so that thread
        // needs a looper, and the timeout runs on it.
        handler = new Handler();
        logger = CyraLinManager.getInstance().getLogListenerProxy();
        initErrorDescriptions();
    }

    /**
     * First GATT step after parsing. The descriptor-write callback for the notify characteristic
     * comes back into parse and leads to setMemoryType. If the write is refused, the run ends as
     * error 2.
     */
    private void enableNotifications() {
        BluetoothGattService dfuService = gatt.getService(BleUuids.SUOTA_SERVICE_UUID);
        BluetoothGattCharacteristic aNotifyCharacteristic = dfuService.getCharacteristic(BleUuids.NOTIFY_UUID);
        gatt.setCharacteristicNotification(aNotifyCharacteristic, true);
        BluetoothGattDescriptor cccDescriptor = aNotifyCharacteristic.getDescriptor(BleUuids.CCC_DESCRIPTOR_UUID);
        cccDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        boolean isSuc = gatt.writeDescriptor(cccDescriptor);
        AppLog.log(logTag, "enableNotifications , isSuc = " + isSuc);
        logger.onLog(true, deviceModel, "enableNotifications , isSuc = " + isSuc);
        if (!isSuc) {
            failUpgrade();
        }
    }


    /**
     * Descriptions for device error codes, looked up in dispatchStep by the number taken from a
     * notification. Codes that are not listed give a null description.
     */
    private void initErrorDescriptions() {
        errorDescriptions = new HashMap<Integer, String>();
        errorDescriptions.put(2, "Data write exception");
        errorDescriptions.put(3, "Forced exit of SPOTA service. See Table 1");
        errorDescriptions.put(4, "Patch Data CRC mismatch.");
        errorDescriptions.put(5, "Received patch Length not equal to PATCH_LEN characteristic value.");
        errorDescriptions.put(6, "External Memory Error. Writing to external device failed.");
        errorDescriptions.put(7, "Internal Memory Error. Not enough internal memory space for patch.");
        errorDescriptions.put(8, "Invalid memory device.");
        errorDescriptions.put(9, "Application error.");
        errorDescriptions.put(11, "Invalid image bank");
        errorDescriptions.put(12, "Invalid image header");
        errorDescriptions.put(13, "Invalid image size");
        errorDescriptions.put(14, "Invalid product header");
        errorDescriptions.put(15, "Same Image Error");
        errorDescriptions.put(16, " Failed to read from external memory device");
    }

    /**
     * Every local write failure is reported as code 2, whose description is "Data write
     * exception".
     */
    private void failUpgrade() {
        dispatchStep(-101, 2);
    }

    /**
     * Writes the chunk at sentCount. Progress is reported first, so the fraction counts only
     * chunks already written. With 12 chunks per block, sentCount 12 belongs to block 1 and is
     * held back while blockPosition is still 0; the next "0x2" calls this method again. Once
     * sentCount reaches totalChunkCounter, nothing is written. Any exception ends the run as error
     * 2.
     */
    private void sendBlock() {
        try {
            BluetoothGattService service = gatt.getService(BleUuids.SUOTA_SERVICE_UUID);
            final BluetoothGattCharacteristic dataCharacteristic = service.getCharacteristic(BleUuids.DATA_UUID);
            if (listener != null)
                listener.onProgress((sentCount * 1.0) / blockInfo.totalChunkCounter);

            if (sentCount < blockInfo.totalChunkCounter) {
                int BlockPosition = sentCount / blockInfo.chunksPerBlockCount;
                int ChunkPosition = sentCount % blockInfo.chunksPerBlockCount;
                // This early return leaves the previous timeout armed, so a missing block
                // acknowledgement still times out.
                if (blockPosition < BlockPosition) {
                    AppLog.log(logTag, "sendBlock wait for " + blockPosition + " / " + BlockPosition);
                    logger.onLog(true, deviceModel, "sendBlock wait for " + blockPosition + " / " + BlockPosition);
                    return;
                }
                handler.removeCallbacks(writeTimeoutTask);
                byte[] tempBlock = parser.getBlockBytes(BlockPosition, ChunkPosition);
                dataCharacteristic.setValue(tempBlock);
                // Write type 1 is the platform's no-response write type.
                dataCharacteristic.setWriteType(1);
                boolean isSuc = gatt.writeCharacteristic(dataCharacteristic);
                sentCount++;
                // Becomes true as soon as sentCount reaches the first chunk of the last block.
                // With 26 chunks in 3 blocks of 12, that happens when sentCount becomes 24, so the
                // acknowledgement of block 1 then leads to the last block's patch length.
                int nowBlockPosition = (sentCount) / blockInfo.chunksPerBlockCount;
                if (nowBlockPosition == (blockInfo.numberOfBlocks - 1)) {
                    lastBlockSent = true;
                }
                // restart sends its command only when finished is set.
                if (lastBlockSent && sentCount == blockInfo.totalChunkCounter) {
                    finished = true;
                }
                AppLog.log(logTag, "sendBlock isSuc = " + isSuc + " , tempBlock.length = " + tempBlock.length + " ,  blockPosition = " + BlockPosition + " , chunkPosition = " + ChunkPosition + " , lastBlock = " + lastBlockSent + " , "
                        + (sentCount - 1) + "/" + blockInfo.totalChunkCounter + " , mBlockPosition = " + blockPosition);
                if (!isSuc) {
                    failUpgrade();
                } else {
                    handler.postDelayed(writeTimeoutTask, writeTimeout);
                }
            }
        } catch (Exception e) {
            AppLog.log(logTag, "sendBlock Exception = " + e.getMessage());
            logger.onLog(true, deviceModel, "sendBlock Exception = " + e.getMessage());
            failUpgrade();
        }
    }

    /**
     * endSignalSent is set before the write, so the following "0x2" is treated as completion. The
     * timeout is cleared because no chunk write follows.
     */
    private void sendEndSignal() {
        endSignalSent = true;
        handler.removeCallbacks(writeTimeoutTask);
        boolean isSuc = writeCharacteristicValue(BleUuids.CONTROL_UUID, BluetoothGattCharacteristic.FORMAT_UINT32, -33554432);
        AppLog.log(logTag, "sendEndSignal isSuc = " + isSuc);
        logger.onLog(true, deviceModel, "sendEndSignal isSuc = " + isSuc);
        if (!isSuc) {
            failUpgrade();
        }
    }

    private void setMemoryType() {
        int memoryValue = 318767104;
        boolean isSuc = writeCharacteristicValue(BleUuids.CONTROL_UUID, BluetoothGattCharacteristic.FORMAT_UINT32, memoryValue);
        AppLog.log(logTag, "setMemoryType: " + String.format("%#10x", memoryValue) + " , isSuc = " + isSuc);
        logger.onLog(true, deviceModel, "setMemoryType: " + String.format("%#10x", memoryValue) + " , isSuc = " + isSuc);
        if (!isSuc) {
            failUpgrade();
        }
    }

    /**
     * Writes the size of the block about to be sent: the full blockSize normally, or lastBlockSize
     * once the last block is due, e.g. 240 and then 21 for a 501-byte image. Setting
     * patchLengthSent changes how the next "0x2" is read.
     */
    private void setPatchLength() {
        int blockSize = 0;
        if (lastBlockSent) {
            blockSize = blockInfo.lastBlockSize;
            patchLengthSent = true;
        } else {
            blockSize = blockInfo.blockSize;
        }
        boolean isSuc = writeCharacteristicValue(BleUuids.PATCH_LENGTH_UUID, BluetoothGattCharacteristic.FORMAT_UINT16, blockSize);
        AppLog.log(logTag, "setPatchLength blocksize = " + blockSize + " , isSuc = " + isSuc);
        logger.onLog(true, deviceModel, "setPatchLength blocksize = " + blockSize + " , isSuc = " + isSuc);
        if (!isSuc) {
            failUpgrade();
        }
    }


    /**
     * Acts only after every chunk has been written. It clears finished and upgrading, so parse
     * ignores further events, then writes a command to the control characteristic.
     */
    @Override
    public final void restart() {
        if (finished) {
            finished = false;
            upgrading = false;
            boolean isSuc = writeCharacteristicValue(BleUuids.CONTROL_UUID, BluetoothGattCharacteristic.FORMAT_UINT32, -50331648);
            if (!isSuc)
                failUpgrade();
            logger.onLog(true, deviceModel, "sendRestart isSuc = " + isSuc);
            AppLog.log(logTag, "sendRestart isSuc = " + isSuc);
        } else {
            logger.onLog(true, deviceModel, "sendRestart failed , the data has not been sent out");
            AppLog.log(logTag, "sendRestart failed , the data has not been sent out");
        }
    }


    @Override
    public void start() {
        // A start while a run is active is ignored. cancel, restart, a timeout or an error clears
        // upgrading.
        if (upgrading) {
            logger.onLog(true, deviceModel, "UpgradeManger is run , stop upgrade");
            AppLog.log(logTag, "UpgradeManger is run , stop");
            return;
        }
        logger.onLog(true, deviceModel, "-------------start firmeware Upgrade--------deleteflags----");
        AppLog.log(logTag, "start");
        sentCount = 0;
        upgrading = true;
        blockPosition = 0;
        parser.parse(this);
        logger.onLog(true, deviceModel, "do parsing data blocks");
    }

    @Override
    public void detach() {
        // Clearing the listener silences progress and error reports; the transfer itself keeps
        // running.
        listener = null;
    }

    @Override
    public void cancel() {
        AppLog.log(logTag, "user cancel upgrade");
        logger.onLog(true, deviceModel, "user cancel upgrade");
        // Stops handling GATT events and removes this handler from the connection; nothing is
        // written to the device.
        upgrading = false;
        handler.removeCallbacks(writeTimeoutTask);
        connection.removeHandler(this);
    }

    @Override
    public final void onParseStatus(final int status, String msg) {
        // Status 0 ("is ready") is ignored. On success the layout is kept for sendBlock and
        // setPatchLength, and enabling notifications starts the GATT steps. On -1 the failure is
        // only logged.
        if (status == 1) {
            blockInfo = parser.getBlockInfo();
            logger.onLog(true, deviceModel, "data blocks parsing success , " + blockInfo.toString());
            AppLog.log(logTag, "onParseStatus mWenBlock = " + blockInfo.toString());
            enableNotifications();
        } else if (status == -1) {
            logger.onLog(true, deviceModel, "data blocks parsing failed , errorCode = " + status + " , message = " + msg);
        }
    }

    @Override
    public final boolean parse(WenDeviceModel deviceModel, UUID uuid, byte[] b, int status) {
        // Events from another device, or events arriving when no run is active, return false
        // without changing any state.
        if (!upgrading || !deviceModel.getAddress().equals(this.deviceModel.getAddress())) {
            return false;
        }
        // by default the next step sets the patch length
        int step = 4;
        int errorCode = -1;
        String value = "";
        if (status == 0) {
            if (uuid.equals(BleUuids.NOTIFY_UUID)) {
                // The bytes are read as a signed big-endian number. "%#10x" pads the text to width
                // 10 and trim removes the spaces, so a notification byte of 0x10 gives "0x10".
                BigInteger bigInteger = new BigInteger(b);
                value = value + String.format("%#10x", bigInteger.intValue());
                value = value.trim();
                AppLog.log(logTag, "onCharacteristicParse charactValue = " + value);
                if (value.equals("0x10")) {
                    // keeps the default step
                } else if (value.equals("0x2")) {
                    // The meaning of "0x2" depends on progress. Before the last block it releases
                    // the next block (blockPosition + 1, step 5). When the last block is due but
                    // its length has not been sent, step 4 stays. After that length it sends the
                    // end signal, and after the end signal it completes.
                    if (!lastBlockSent) {
                        blockPosition++;
                        step = 5;
                    } else if (patchLengthSent) {
                        if (endSignalSent) {
                            AppLog.log(logTag, "upgrade success");
                            connection.removeHandler(this);
                            listener.onComplete();
                            // Completion makes dispatchStep return false, because -1 has no case
                            // there.
                            step = -1;
                        } else {
                            step = 6;
                        }
                    }
                } else {
                    // Any other value is an error: the text after "0x" is parsed with
                    // Integer.parseInt and used as the code, so "0x4" gives 4.
                    step = -101;
                    String errCodeStr = value.replace("0x", "");
                    errorCode = Integer.parseInt(errCodeStr);
                }
            } else {
                step = -1;
            }
        } else if (status == DeviceClient.WRITE_TYPE) {
            // After a patch-length write the chunks follow. For the last block, blockPosition is
            // advanced here, because that block's "0x2" led to step 4 instead of releasing it.
            if (uuid.equals(BleUuids.PATCH_LENGTH_UUID)) {
                if (lastBlockSent) {
                    blockPosition++;
                }
                step = 5;
            } else if (uuid.equals(BleUuids.DATA_UUID)) {
                // Each data-write callback sends the next chunk. Writes to other characteristics,
                // such as the control writes, end at step -1.
                step = 5;
            } else {
                step = -1;
            }
        } else if (status == DeviceClient.DESCRIPTOR_WRITE_TYPE) {
            if (uuid.equals(BleUuids.NOTIFY_UUID)) {
                // The descriptor write from enableNotifications leads to step 2, setMemoryType.
                step = 2;
            } else {
                step = -1;
            }
        } else {
            step = -1;
        }
        AppLog.log(logTag, "onCharacteristicChange index = " + step + " , status = " + status + "  , uuids = " + uuid.toString() + " , stringValue = " + value + " , runStatus = " + upgrading);
        return dispatchStep(step, errorCode);
    }


    /**
     * Returns true when a step ran, and false for -1 or any unknown step. Step -101 clears the
     * timeout, stops the run and reports the error code with its description, which may be null.
     */
    private boolean dispatchStep(int step, int errorCode) {
        AppLog.log(logTag, "dispatchStep step = " + step + " , errorCode = " + errorCode);
        logger.onLog(true, deviceModel, "dispatchStep step = " + step + " , errorCode = " + errorCode);
        switch (step) {
            case 6:
                sendEndSignal();
                break;
            case 5:
                sendBlock();
                break;
            case 2:
                setMemoryType();
                break;
            case 4:
                setPatchLength();
                break;
            case 7:
                restart();
                break;
            case -101:
                handler.removeCallbacks(writeTimeoutTask);
                upgrading = false;
                String errorDesc = errorDescriptions.get(errorCode);
                AppLog.log(logTag, "upgrade is fail errCode = " + errorCode + " , errorDesc = " + errorDesc);
                logger.onLog(true, deviceModel, "upgrade is fail errCode = " + errorCode + " , errorDesc = " + errorDesc);
                if (listener != null)
                    listener.onError(errorCode, errorDesc);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Writes the value at offset 0 in the given format and returns the result of the write
     * request. It returns false when gatt is null or when the lookup or the write throws, e.g.
     * when the service or characteristic is missing.
     */
    private boolean writeCharacteristicValue(UUID uuid, int formatType, int value) {
        if (gatt == null) {
            AppLog.log(logTag, "setCharacteristicValue mBluetoothGatt is null");
            return false;
        }
        try {
            BluetoothGattCharacteristic dfuChar = gatt.getService(BleUuids.SUOTA_SERVICE_UUID).getCharacteristic(uuid);
            dfuChar.setValue(value, formatType, 0);
            return gatt.writeCharacteristic(dfuChar);
        } catch (Exception e) {
            logger.onLog(true, deviceModel, "setCharacteristicValue Exception = " + e.getMessage());
            AppLog.log(logTag, "setCharacteristicValue Exception = " + e.getMessage());
        }
        return false;
    }
}
