/*
 * Runs a firmware update through the DFU library's service. start sends one command over the
 * already connected client and then begins a BLE scan. The scan callback looks for an
 * advertisement that carries the connected device's address and serial number, and passes the
 * scanned address and name to a main-looper handler. That handler stops the scan and starts
 * UpgradeService with the zip file, keeping the returned controller so that cancel can abort it.
 * The progress listener is registered in the constructor and stays registered until detach.
 */
package firmware;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.cyralin.client.DeviceClient;
import bluetooth.command.BaseCommand;
import bluetooth.command.ByteCommand;

import com.evvitix.bluetoothsdk.common.ScanRecordParser;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import no.nordicsemi.android.dfu.DfuController;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class DfuLauncher extends UpgradeController {

    private Context context;
    private DfuServiceInitiator initiator;
    private DfuProgressListener progressListener;
    private String zipPath;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    DfuController dfuController;
    private static final int MSG_DEVICE_FOUND = 0x0001;
    /**
     * Set by the first matching scan result so that later results are ignored until the handler
     * has started the DFU service and cleared the flag again.
     */
    private boolean found = false;
    private MessageHandler handler;
    private DeviceClient connection;
    private String filePath;

    DfuLauncher(String zipPath, DeviceClient connection, Context context, DfuProgressListener progressListener) {
        this.context = context;
        this.zipPath = zipPath;
        this.connection = connection;
        // From this point progress events reach the listener; detach is the only place that
        // removes it.
        DfuServiceListenerHelper.registerProgressListener(context, progressListener);
        this.progressListener = progressListener;
        // Bound to the main looper, so the DFU start in handleMessage runs on the main thread.
        this.handler = new MessageHandler(context.getMainLooper());
    }

    @Override
    public void restart() {

    }

    private void startScan() {
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothAdapter.startLeScan(scanCallback);
    }

    private class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DEVICE_FOUND:
                    // Stopping the scan first means no further results arrive for this launch.
                    bluetoothAdapter.stopLeScan(scanCallback);
                    Bundle bundle = msg.getData();
                    String dfuMac = bundle.getString("mac");
                    final String deviceName = bundle.getString("name");
                    // Uses the address and name seen in the advertisement, not the connection's,
                    // together with the zip path given to the constructor.
                    initiator = new DfuServiceInitiator(dfuMac).setDeviceName(deviceName).setForeground(false).setKeepBond(false).setDisableNotification(true);
                    initiator.setZip(zipPath);
                    dfuController = initiator.start(context, UpgradeService.class);
                    found = false;
                    break;
            }
        }

    }

    @Override
    public void cancel() {
        // Nothing to abort until the DFU service has started.
        if (dfuController != null) {
            dfuController.abort();
        }
    }

    @Override
    public void start() {
        // The command goes out over the existing connection before scanning begins.
        ByteCommand command = new ByteCommand.ByteCommandBuilder((byte) -126, (byte) 10).build();
        connection.executeCommands(new BaseCommand[]{command});
        startScan();
    }

    @Override
    public void detach() {
        DfuServiceListenerHelper.unregisterProgressListener(context, progressListener);
    }

    BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            final WenDeviceModel deviceModel = ScanRecordParser.parse(device, scanRecord);
            // The record is hex-encoded in upper case, and characters 70 to 81 (record bytes 35 to
            // 40) are taken, so the record must be at least 41 bytes long or substring throws. The
            // slice is compared case-insensitively with the connection's address with its colons
            // removed, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
            String scanMac = bytesToHex(scanRecord).substring(70, 82);
            // Both the address slice and the serial number parsed from the record must match the
            // connected model.
            if (!found && scanMac.equalsIgnoreCase(connection.getModel().getAddress().replace(":", ""))&&deviceModel.getSerialNum().equalsIgnoreCase(connection.getModel().getSerialNum())) {
                found = true;
                Message message = new Message();
                message.what = MSG_DEVICE_FOUND;
                Bundle bundle = new Bundle();
                bundle.putString("mac", device.getAddress());
                bundle.putString("name", device.getName());
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }
    };

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * Produces two upper-case hex digits per byte, high nibble first. Masking with 0xFF keeps
     * negative bytes in range, so (byte) -1 gives "FF".
     */
    private String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }
}
