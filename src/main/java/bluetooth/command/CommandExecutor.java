/*
 * Sends commands one at a time to a GATT characteristic, using a queue that is drained on the
 * given Handler. submit adds commands and starts commandRunnable if it is not already running. The
 * runnable writes the head of the queue, reports it to the callback, and then either continues or
 * stops. The queue, isRunning and gatt are shared by submit and the runnable.
 */
package bluetooth.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;

import app.cyralin.client.DeviceClient;
import com.evvitix.bluetoothsdk.common.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * @desc: 指令发送器
 */

public class CommandExecutor {
    private String tag = "CommandHandlerTAG";

    private DeviceClient connection;

    private bluetooth.command.CommandCallback callback;

    /**
     * 命令队列
     */
    private List<BaseCommand> commandQueue;

    /**
     * Bluetooth Gatt
     */
    private BluetoothGatt gatt;

    private Handler handler;
    private boolean isRunning = false;
    private UUID serviceUuid;
    private UUID characteristicUuid;
    /**
     * Pause between a successful write and the sending of the next queued command.
     */
    private long commandIntervalMs  = 130;

    public CommandExecutor(DeviceClient connection, Handler handler, UUID serviceUuid, UUID characteristicUuid, bluetooth.command.CommandCallback callback) {
        this.connection = connection;
        this.handler = handler;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.commandQueue = new ArrayList<>();
        this.callback = callback;
    }

    public void submit(BluetoothGatt gatt, boolean addFirst, BaseCommand... commands) {
        for (BaseCommand item: commands) {
            // Each command is inserted at index 0 in turn, so submit(gatt, true, A, B) queues B
            // before A, ahead of older entries.
            if (addFirst) {
                commandQueue.add(0, item);
            } else {
                commandQueue.add(item);
            }
        }
        AppLog.log(tag, "executeCommand isRun = " + isRunning);
        // gatt is only taken while idle; a submit during a run keeps sending through the earlier
        // gatt.
        if(!isRunning){
            isRunning = true;
            this.gatt = gatt;
            handler.post(commandRunnable);
        }
    }

    /**
     * Sends the queue head. On success it removes the head and runs again after commandIntervalMs
     * (130 ms). On failure it stops and leaves the head queued for the next submit.
     */
    private Runnable commandRunnable = new Runnable() {
        @Override
        public void run() {
            AppLog.log(tag, "mCommandRunnable mCommandQueue.size = " + commandQueue.size());
            if (commandQueue.size() > 0) {
                BaseCommand command = commandQueue.get(0);
                byte[] tempByte = command.toBytes();
                boolean executeResult = writeCommand(tempByte);
                AppLog.log(tag, "tempByte = " + Arrays.toString(tempByte) + " , className = " + command.getClass().getName() + " , executeResult = " + executeResult);
                if (callback != null) {
                    callback.onCommandResult(command, executeResult);
                }
                if (executeResult) {
                    commandQueue.remove(0);
                    handler.postDelayed(this, commandIntervalMs);
                } else {
                    isRunning = false;
                    handler.removeCallbacks(this);
                }
            } else {
                isRunning = false;
                handler.removeCallbacks(this);
            }
        }
    };

    /**
     * Needs gatt from a prior submit, otherwise getService throws NullPointerException. A missing
     * service triggers discovery and returns false, so the run stops until the next submit.
     */
    public boolean writeCommand(byte[] command) {
        BluetoothGattService service = gatt.getService(serviceUuid);
        if (service == null) {
            gatt.discoverServices();
            return false;
        }

        boolean sendResult = false;
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic != null) {
            characteristic.setValue(command);
            // Retries writeCharacteristic until it returns true or the connection reports
            // disconnected, in which case false is returned.
            do {
                if(characteristic == null || !connection.isConnected())
                    break;
                sendResult = gatt.writeCharacteristic(characteristic);
            } while (!sendResult);
        }
        return sendResult;
    }
}
