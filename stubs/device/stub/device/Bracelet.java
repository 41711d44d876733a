/*
 * Stand-in for the bead bracelet device (the BLE peripheral), for tests under Robolectric.
 * Driven through Robolectric's Bluetooth shadows: it advertises service fff0 to the adapter's LE
 * scan callbacks, answers a GATT connection with its services (command service fff0, Device
 * Information 180a, Dialog SUOTA fef5), replies to the command frames from its own state, sends
 * button frames on press(), and takes a SUOTA image. A Nordic DFU bootloader is played only by
 * the DFU library's own progress broadcasts (bootloader()).
 */
package stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvitix.bluetoothsdk.common.BleUuids;
import com.evvitix.bluetoothsdk.common.GattUuids;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import no.nordicsemi.android.dfu.DfuBaseService;
import org.robolectric.shadows.ShadowBluetoothGatt;

public class Bracelet {

    /** Button codes of the 05 8A 01 xx frame. */
    public static final int SINGLE = 0x10, DOUBLE = 0x20, WATCH = 0x30, LONG_SHAKE = 0x01, SHORT_SHAKE = 0x02;

    public final BluetoothDevice device;
    public final byte[] serial = {0x07, (byte) 0xE4, 0x01, 0x00, 0x30, 0x39, 0x00, 0x01, 0x00, 0x2A};
    public int battery = 86;
    public String firmware = "WW-A3";
    public boolean countsSteps = true;
    public boolean inRange = true;
    /** Presses made while no phone listened; 91 02 hands them over (reports them and starts again at 0). */
    public int offlineCount;
    /** The image in flash; SUOTA refuses the same image again (status 0x15). */
    public byte[] image = new byte[0];
    private int presses;
    private long stepStartSeconds;
    private boolean dfuMode;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<UUID> notifying = new HashSet<>();
    private CountDownLatch linked = new CountDownLatch(1);
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattService command, suota;
    private final ByteArrayOutputStream upload = new ByteArrayOutputStream();
    private int patchLength, blockBytes;

    public Bracelet(String address) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName("Bead-" + address.substring(address.length() - 2));
        shadowOf(device).setGattConnectionInterceptor(this::onConnection);
    }

    /** One advertisement to every running LE scan of the phone. */
    public void advertise() {
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -52, scanRecord());
        }
    }

    /** Flags, service fff0, manufacturer data (serial, press count), name; in DFU mode the scan
     * response carries the MAC at bytes 35..40. */
    byte[] scanRecord() {
        byte[] name = device.getName().getBytes();
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) 0xF0, (byte) 0xFF, 12, (byte) 0xFF}, 0, 9);
        r.write(serial, 0, 10);
        r.write(Math.min(presses, 255));
        r.write(name.length + 1);
        r.write(0x09);
        r.write(name, 0, name.length);
        byte[] record = Arrays.copyOf(r.toByteArray(), 62);
        if (dfuMode) {
            byte[] response = {9, (byte) 0xFF, 0, 0};
            System.arraycopy(response, 0, record, 31, 4);
            String[] mac = device.getAddress().split(":");
            for (int i = 0; i < 6; i++) record[35 + i] = (byte) Integer.parseInt(mac[i], 16);
        }
        return record;
    }

    /** Waits until the phone's connectGatt (on its own thread) has reached the bracelet. */
    public void awaitConnection() throws InterruptedException {
        if (!linked.await(5, TimeUnit.SECONDS)) throw new AssertionError("no connection attempt");
    }

    /** The link drops, as when the bracelet goes out of range. */
    public void dropLink() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
        notifying.clear();
    }

    /** A button press or shake: sent at once to a listening phone, else counted offline. */
    public void press(int code) {
        presses++;
        if (notifying.contains(BleUuids.TERTIARY_CHARACTERISTIC_UUID)) {
            notify(command.getCharacteristic(BleUuids.TERTIARY_CHARACTERISTIC_UUID), frame(0x8A, 0x01, code));
        } else {
            offlineCount++;
        }
    }

    /** A Nordic bootloader taking the DFU package: it reports only through the DFU library's
     * progress broadcasts, 0 to 100 then completed. */
    public void bootloader(Context context) {
        for (int p : new int[]{0, 50, 100, DfuBaseService.PROGRESS_COMPLETED}) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(DfuBaseService.BROADCAST_PROGRESS)
                    .putExtra(DfuBaseService.EXTRA_DATA, p)
                    .putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, device.getAddress()));
        }
    }

    private void onConnection(BluetoothGatt gatt) {
        if (!inRange) return;
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Peripheral());
        command = service(BleUuids.SERVICE_UUID);
        writable(command, BleUuids.PRIMARY_CHARACTERISTIC_UUID);
        notifiable(command, BleUuids.SECONDARY_CHARACTERISTIC_UUID);
        notifiable(command, BleUuids.TERTIARY_CHARACTERISTIC_UUID);
        BluetoothGattService info = service(GattUuids.DEVICE_INFO_SERVICE);
        BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(GattUuids.FIRMWARE_VERSION_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        revision.setValue(firmware);
        info.addCharacteristic(revision);
        suota = service(BleUuids.SUOTA_SERVICE_UUID);
        notifiable(suota, BleUuids.NOTIFY_UUID);
        writable(suota, BleUuids.CONTROL_UUID);
        writable(suota, BleUuids.PATCH_LENGTH_UUID);
        writable(suota, BleUuids.DATA_UUID);
        for (BluetoothGattService s : new BluetoothGattService[]{command, info, suota}) shadow.addDiscoverableService(s);
        main.post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
        linked.countDown();
    }

    private BluetoothGattService service(UUID uuid) {
        return new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    }

    private void writable(BluetoothGattService s, UUID uuid) {
        s.addCharacteristic(new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    private void notifiable(BluetoothGattService s, UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        c.addDescriptor(new BluetoothGattDescriptor(BleUuids.CCC_DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(c);
        shadowOf(gatt).allowCharacteristicNotification(c);
    }

    /** [length][cmd][sub][data][checksum], all bytes summing to 0 mod 256. */
    static byte[] frame(int cmd, int sub, int... data) {
        byte[] f = new byte[data.length + 4];
        f[0] = (byte) f.length;
        f[1] = (byte) cmd;
        f[2] = (byte) sub;
        int sum = f[0] + cmd + sub;
        for (int i = 0; i < data.length; i++) {
            f[3 + i] = (byte) data[i];
            sum += data[i];
        }
        f[f.length - 1] = (byte) -sum;
        return f;
    }

    private static int[] u32(long v) {
        return new int[]{(int) (v >> 24), (int) (v >> 16), (int) (v >> 8), (int) v};
    }

    /** Sent after the current GATT call returns, as a peripheral's notification would be. */
    private void notify(BluetoothGattCharacteristic c, byte[] value) {
        if (!notifying.contains(c.getUuid())) return;
        main.post(() -> {
            c.setValue(value);
            app.onCharacteristicChanged(gatt, c, value);
        });
    }

    private void reply(byte[] value) {
        notify(command.getCharacteristic(BleUuids.SECONDARY_CHARACTERISTIC_UUID), value);
    }

    private void onCommand(byte[] f) {
        int sum = 0;
        for (byte b : f) sum += b;
        if (f.length < 4 || (sum & 0xFF) != 0 || (f[0] & 0xFF) != f.length) return;
        switch ((f[1] & 0xFF) << 8 | (f[2] & 0xFF)) {
            case 0x8102: reply(frame(0x81, 0x03, battery)); break;
            case 0x8004: {
                int[] sn = new int[14];
                for (int i = 0; i < 10; i++) sn[i] = serial[i];
                reply(frame(0x80, 0x05, sn));
                break;
            }
            case 0x9102: reply(frame(0x91, 0x03, u32(offlineCount))); offlineCount = 0; break;
            case 0x8302: if (countsSteps) reply(frame(0x83, 0x03, u32(stepStartSeconds))); break;
            case 0x8304: stepStartSeconds = (f[3] & 0xFFL) << 24 | (f[4] & 0xFF) << 16 | (f[5] & 0xFF) << 8 | (f[6] & 0xFF); break;
            case 0x820A: dfuMode = true; break;
            case 0x800A: shadowOf(device).setName(new String(f, 3, f.length - 4, java.nio.charset.StandardCharsets.UTF_8)); break;
            default: break; // settings (88, 82, 8A, 89, 8B, 8D ...) are taken silently
        }
    }

    private void onSuota(UUID uuid, byte[] v) {
        BluetoothGattCharacteristic status = suota.getCharacteristic(BleUuids.NOTIFY_UUID);
        if (uuid.equals(BleUuids.CONTROL_UUID)) {
            int memDev = (v[3] & 0xFF) << 24 | (v[2] & 0xFF) << 16;
            if (memDev == 0x13000000) {
                upload.reset();
                notify(status, new byte[]{0x10});
            } else if (memDev == 0xFE000000) {
                byte[] img = upload.toByteArray();
                int xor = 0;
                for (byte b : img) xor ^= b;
                byte[] body = Arrays.copyOf(img, Math.max(0, img.length - 1));
                if (xor != 0) notify(status, new byte[]{0x04});
                else if (Arrays.equals(body, image)) notify(status, new byte[]{0x15});
                else {
                    image = body;
                    notify(status, new byte[]{0x02});
                }
            } else if (memDev == 0xFD000000) {
                main.post(this::dropLink);
            }
        } else if (uuid.equals(BleUuids.PATCH_LENGTH_UUID)) {
            patchLength = (v[0] & 0xFF) | (v[1] & 0xFF) << 8;
            blockBytes = 0;
        } else if (uuid.equals(BleUuids.DATA_UUID)) {
            upload.write(v, 0, v.length);
            blockBytes += v.length;
            if (blockBytes >= patchLength) {
                blockBytes = 0;
                notify(status, new byte[]{0x02});
            }
        }
    }

    /**
     * Sits between the phone's GATT client and the shadow: sees every write and forwards every
     * callback. The shadow answers a write or read inside the GATT call; the Android
     * stack answers later, so those answers are posted.
     */
    private class Peripheral extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            main.post(() -> app.onCharacteristicRead(g, c, status));
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            app.onReadRemoteRssi(g, rssi, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(d.getCharacteristic().getUuid());
            }
            main.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c.getService() == command) onCommand(c.getValue());
            else onSuota(c.getUuid(), c.getValue());
            main.post(() -> app.onCharacteristicWrite(g, c, status));
        }
    }
}
