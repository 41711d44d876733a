/*
 * Manages the Bluetooth LE link to one device. connectWithTimeout opens the GATT connection on a
 * worker thread and arms a timeout broadcast. WenDeviceGattCallback receives the stack's events
 * and hands them to the internal ConnectionCallback, which moves connectState, discovers services,
 * enables notifications and reports to the SessionCallback listener. Incoming values are offered
 * to the CharacteristicHandlers in list order and, if none takes them, to the listener. Commands
 * reach CommandExecutor only while connected. setListener and setLogger must be called before
 * connecting, because most paths use both without a null check.
 */
package app.cyralin.client;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import bluetooth.command.BaseCommand;
import bluetooth.command.CommandCallback;
import bluetooth.command.CommandExecutor;
import bluetooth.command.Commands;
import app.step.log.StepLogListener;

import com.evvitix.bluetoothsdk.common.BleUtils;
import com.evvitix.bluetoothsdk.common.BleUuids;
import com.evvitix.bluetoothsdk.common.GattUuids;
import com.evvitix.bluetoothsdk.common.HeartWorkMode;
import com.evvitix.bluetoothsdk.core.character.AlarmHandler;
import com.evvitix.bluetoothsdk.core.character.BaseCharacteristicHandler;
import com.evvitix.bluetoothsdk.core.character.CharacteristicHandler;
import com.evvitix.bluetoothsdk.core.character.DeviceInfoHandler;
import com.evvitix.bluetoothsdk.core.character.HeartHandler;
import com.evvitix.bluetoothsdk.core.character.HistoryRecordHandler;
import com.evvitix.bluetoothsdk.core.character.OfflineBeadsHandler;
import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.AlarmModel;
import com.evvitix.bluetoothsdk.model.HeartRateReading;
import com.evvitix.bluetoothsdk.model.SleepCounterModel;
import com.evvitix.bluetoothsdk.model.SleepDay;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class DeviceClient {

    /**
     * Type codes passed to parse: 0 marks a notification from onCharacteristicChanged, 1 a read
     * result, 2 a write echo and 3 a descriptor write. The filter in parse relies on 2 and 3 being
     * the only codes at or above WRITE_TYPE.
     */
    public static final int READ_TYPE = 1;
    public static final int WRITE_TYPE = 2;
    public static final int DESCRIPTOR_WRITE_TYPE = 3;

    /**
     * Negative codes reported through onConnectFailed.
     */
    public static final int SERVICE_CREATE_FAILED = -1;
    public static final int CONNECT_TIMEOUT = -2;
    public static final int CONNECT_FAILED = -3;

    private Context context;
    /**
     * Tried in list order, and the first handler whose parse returns true consumes the value, so
     * the order of the adds in the constructor decides precedence.
     */
    private List<CharacteristicHandler> handlers;
    private Handler handler;
    private final String tag = "DeviceClientTAG";
    private BluetoothDevice device;
    private ManagerConfig profile;
    private WenDeviceModel model;
    /**
     * Set true only after service discovery succeeds; together with a non-null gatt it makes up
     * isConnected.
     */
    private boolean servicesReady = false;
    private SessionCallback listener;
    /**
     * 1 is initial, 2 means a connect has started, 3 is set by disconnectGatt and 4 by a
     * successful connect.
     */
    private int connectState = 1;
    private final String connectTimeoutAction = "com.evvitix.bluetoothsdk.connect.action";
    private BluetoothGatt gatt;
    // Callback of the latest connect; connection-state events of earlier ones are ignored.
    private WenDeviceGattCallback gattCallback;
    private long startTime;
    private ConnectReceiver receiver;
    private CommandExecutor commandExecutor;
    /**
     * Last battery level the device reported, kept so queryElectricity can answer before the new
     * query's reply arrives.
     */
    private int electricity;
    private int sosIndex;
    private boolean autoConnect;
    private BluetoothAdapter adapter;
    // 连接超时时间
    private long connectTimeout = 35000;
    // Raises the timeout broadcast that ConnectReceiver handles; removed once connected.
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            context.sendBroadcast(new Intent(connectTimeoutAction).putExtra("address", model.getAddress()));
        }
    };
    private StepLogListener logger;
    private com.evvitix.bluetoothsdk.common.DeviceHelper deviceHelper;

    /**
     * Logs each executed command's bytes in hex and whether the executor reported success.
     */
    private CommandCallback commandListener = new CommandCallback() {
        @Override
        public void onCommandResult(BaseCommand command, boolean isSuc) {
            logger.onLog(false, model, "executeCommand { " + BleUtils.bytesToHex(command.toBytes()) + " } " + (isSuc ? "success" : "failed") + " , " + command.getClass().getName());
        }
    };

    /**
     * Package-private, so clients are created only from within app.cyralin.client. The profile's
     * primaryPair fixes which service and characteristic the CommandExecutor writes to. The
     * timeout receiver registered at the end stays registered until unregisterReceiver is called.
     */
    DeviceClient(Context context, BluetoothAdapter adapter, WenDeviceModel model, ManagerConfig profile, boolean needAutoConnect) {
        BleUtils.log(tag, "WenDeviceClient , " + model.getSerialNum());
        this.context = context;
        this.model = model;
        this.profile = profile;
        this.autoConnect = needAutoConnect;
        this.adapter = adapter;
        this.deviceHelper = new com.evvitix.bluetoothsdk.common.DeviceHelper(context);
        connectState = 1;

        handlers = new ArrayList<>();
        // A Handler built without a Looper binds to the constructing thread's looper. The timeout
        // task and the delayed success callback therefore run on that thread, and constructing on
        // a thread without a looper throws.
        handler = new Handler();
        commandExecutor = new CommandExecutor(this, handler, this.profile.primaryPair.serviceUuid, this.profile.primaryPair.characteristicUuid, commandListener);

        handlers.add(new HistoryRecordHandler(callback));
        handlers.add(new HeartHandler(callback));
        handlers.add(new WenActionHandler(handler, callback));
        handlers.add(new DeviceInfoHandler(callback));
        handlers.add(new OfflineBeadsHandler(callback));
        handlers.add(new AlarmHandler(callback));

        receiver = new ConnectReceiver();
        this.context.registerReceiver(receiver, new IntentFilter(connectTimeoutAction));
    }

    /**
     * Runs from onConnected, on the GATT callback thread, and blocks it for 150 ms before each
     * pair: three pairs hold it about 450 ms. A null or empty pair list throws instead of
     * connecting silently without notifications.
     */
    private void registerNotifications() {
        BleUtils.log(tag, "registDeviceNotification , " + model.getSerialNum());
        if (profile == null || profile.pairs == null || profile.pairs.size() < 1) {
            throw new RuntimeException("Acceleration service uuid is null");
        }

        try {
            for (ManagerConfig.UuidPair pair : profile.pairs) {
                // Android's GATT client accepts one pending operation at a time, and this pause
                // spaces out the descriptor writes. Because the catch sits outside the loop, an
                // interrupt leaves the remaining pairs unregistered.
                Thread.currentThread().sleep(150);
                setNotification(pair.serviceUuid, pair.characteristicUuid, true);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the client disconnected (state 3) and cancels a pending timeout. Clearing gatt makes
     * isConnected false and makes onServicesDiscovered drop late results. The BluetoothGatt itself
     * is closed later, in onConnectionStateChange, when STATE_DISCONNECTED arrives.
     */
    private void disconnectGatt() {
        servicesReady = false;
        connectState = 3;
        handler.removeCallbacks(timeoutTask);
        if (gatt != null) {
            deviceHelper.unregister(device);
            deviceHelper.unbind(device);
            gatt.disconnect();
            gatt = null;
        }
        deviceHelper.unregister(device);
        deviceHelper.unbind(device);
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void setLogger(StepLogListener logger) {
        this.logger = logger;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reports the cached level at once, then sends the query. The fresh value comes back later
     * through onElectricityChange, which updates the cache. While disconnected the listener gets
     * 0, and the command is only logged as failed.
     */
    public void queryElectricity() {
        // 断开连接的时候，电量为0
        if (!isConnected()) {
            electricity = 0;
        }
        callback.onElectricityChange(model, electricity);
        executeCommands(Commands.QUERY_ELECTRICITY);
    }

    /**
     * Reads the standard device-information firmware characteristic directly rather than through a
     * command. The reply arrives in onCharacteristicRead as READ_TYPE and goes to whichever
     * handler accepts it. Nothing happens if the service or characteristic is missing.
     */
    public void readFirmwareVersion() {
        logger.onLog(false, model, "getFirmwareVersion -- 查询固件版本 --- connected = " + isConnected());
        if (!isConnected()) {
            return;
        }
        if (gatt == null)
            return;
        BluetoothGattService service = gatt.getService(GattUuids.DEVICE_INFO_SERVICE);
        if (service != null) {
            BluetoothGattCharacteristic commChar = service.getCharacteristic(GattUuids.FIRMWARE_VERSION_CHARACTERISTIC);
            if (commChar != null)
                gatt.readCharacteristic(commChar);
        }
    }

    public void queryOfflineCount() {
        executeCommands(Commands.QUERY_OFFLINE_COUNT);
    }

    /**
     * Needs only a gatt, not finished service discovery. The value comes back asynchronously in
     * onReadRemoteRssi and reaches the listener through onSignalChange.
     */
    public void readRssi() {
        logger.onLog(false, model, "getRssiSignal -- 查询信号");
        if (gatt != null) {
            gatt.readRemoteRssi();
        }
    }

    public WenDeviceModel getModel() {
        return model;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    /**
     * gatt is set as soon as the link comes up, but reads and commands also need discovered
     * services, so both conditions are required.
     */
    public boolean isConnected() {
        return gatt != null && servicesReady;
    }

    public void setAutoConnect(boolean isAuto) {
        this.autoConnect = isAuto;
    }

    /**
     * Called once the manager discards this client, so its timeout receiver goes with it.
     */
    void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    /**
     * Auto-connect is switched off first so that the disconnect event that follows does not start
     * a reconnect. The listener hears of the interruption here as well as from that event's path.
     */
    public void disconnect() {
        logger.onLog(false, model, "active disconnect");
        BleUtils.log(tag, "unConnect = " + model.getSerialNum());
        setAutoConnect(false);
        disconnectGatt();
        listener.onInterruptConnect(model);
    }

    public void connect() {
        connectWithTimeout(connectTimeout);
    }

    /**
     * The parse loop iterates over a copy, so a handler may call this from inside its own parse
     * without disturbing the loop.
     */
    public void removeHandler(CharacteristicHandler handler) {
        if (handlers.contains(handler)) {
            handlers.remove(handler);
        }
    }

    /**
     * After timeout ms without a connection the connectTimeoutAction broadcast is sent, which
     * ConnectReceiver handles.
     */
    public void connectWithTimeout(long timeout) {
        if (!adapter.isEnabled()) {
            logger.onLog(false, model, "system bluetooth not be open , connect ends");
            BleUtils.log(tag, "stop onConnect , this bluetooth is unopen");
            return;
        }
        if (this.isConnected()) {
            logger.onLog(false, model, "the device has been connected , connect ends");
            BleUtils.log(tag, "onConnect , is connected");
            return;
        }
        // An attempt still in progress (state 2) is left alone. States 1, 3 and 4 allow a new
        // attempt whenever isConnected is false.
        if (connectState == 2) {
            logger.onLog(false, model, "the device is being connected , connect ends");
            BleUtils.log(tag, "onConnect , is connecting");
            return;
        }
        BleUtils.log(tag, "onConnect , " + model.getSerialNum());
        logger.onLog(false, model, "start connect , timeout = " + timeout + " , isAutoConnect = " + autoConnect);
        // The BluetoothDevice is resolved once from the model's address and reused for every later
        // reconnect.
        if (device == null) {
            device = adapter.getRemoteDevice(model.getAddress());
        }
        listener.onConnectStart(this, model);
        startTime = System.currentTimeMillis();
        // Reset before the attempt so isConnected stays false until this attempt's discovery
        // succeeds.
        servicesReady = false;
        connectState = 2;
        // Removing first keeps a single timeout pending. With the default 35000, the broadcast
        // fires 35 s after this line unless onConnected or disconnectGatt removes it.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeout);
        // Each attempt gets its own callback. onConnectionStateChange compares itself with
        // gattCallback, so an abandoned attempt's events only close its own gatt.
        final WenDeviceGattCallback newCallback = new WenDeviceGattCallback();
        gattCallback = newCallback;
        // 连接步骤
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With autoConnect false the stack makes one direct attempt, and retries come only
                // from this class's timeout and failure paths. onConnectionStateChange also
                // assigns gatt, because this assignment may land after the connected event.
                gatt = device.connectGatt(context, false, newCallback);
            }
        }).start();
    }

    /**
     * Sets the reconnect flag, then starts a connect with the default 35 s timeout.
     */
    public void connectAuto(boolean autoConnect) {
        BleUtils.log(tag, "onConnect isAuto = " + autoConnect + " , " + model.getSerialNum());
        this.autoConnect = autoConnect;
        connect();
    }

    public void executeCommands(BaseCommand... gattCommands) {
        executeCommandsWithPriority(false, gattCommands);
    }

    /**
     * force is passed on to CommandExecutor together with the commands. While not connected
     * nothing is queued and each command is only logged as failed, so callers must send again
     * after reconnecting.
     */
    public void executeCommandsWithPriority(boolean force, BaseCommand... gattCommands) {
        BleUtils.log(tag, "executeCommand , " + model.getSerialNum() + " , 是否优先：" + force + " , " + gattCommands.toString());
        if (isConnected()) {
            commandExecutor.submit(gatt, force, gattCommands);
        } else {
            for (BaseCommand gattCommand : gattCommands) {
                logger.onLog(false, model, "executeCommand { " + BleUtils.bytesToHex(gattCommand.toBytes()) + " } failed , device unconnected , " + gattCommand.getClass().getName());
            }
        }
    }

    void setListener(SessionCallback listener) {
        this.listener = listener;
    }

    public void addHandler(CharacteristicHandler handler) {
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    // 注册监听
    private void setNotification(UUID service, UUID character, boolean enabled) {
        // Returns after only a log line if the service or the characteristic is not among the
        // discovered ones. Otherwise it first writes ENABLE_NOTIFICATION_VALUE to the CCC
        // descriptor so the device starts sending. It then turns on local delivery with
        // setCharacteristicNotification. enabled affects only that second step.
        BluetoothGattService s = gatt.getService(service);
        if (s == null) {
            BleUtils.log(tag, "setCharacteristicNotification service is still null, uuid=" + service.toString());
            return;
        }
        BluetoothGattCharacteristic targetCharacteristic = s.getCharacteristic(character);
        if (targetCharacteristic == null) {
            BleUtils.log(tag, "setCharacteristicNotification characteristic to be notified is still null, uuid=" + character.toString());
            return;
        }
        BluetoothGattDescriptor descriptor = targetCharacteristic.getDescriptor(BleUuids.CCC_DESCRIPTOR_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
        boolean isSuc = gatt.setCharacteristicNotification(targetCharacteristic, enabled);
        BleUtils.log(tag, "setCharacteristicNotification isSuc = " + isSuc);
    }

    /**
     * Every client registers for the same action, so each timeout broadcast reaches all of them.
     * The case-insensitive address check makes only the client whose model matches react. A
     * reconnect starts before the listener is told of the timeout.
     */
    private class ConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (connectTimeoutAction.equals(intent.getAction())) {
                if (model.getAddress().equalsIgnoreCase(intent.getStringExtra("address"))) {
                    disconnectGatt();
                    logger.onLog(false, model, "received reconnect broadcast");
                    if (isAutoConnect()) {
                        logger.onLog(false, model, "connect timeout , is auto connect , start reconnect");
                        connect();
                    } else {
                        logger.onLog(false, model, "connect timeout , not be auto connect , connect ends");
                    }
                    listener.onConnectFailed(DeviceClient.this, CONNECT_TIMEOUT, "the connect timeout", model);
                }
            }
        }
    }

    /**
     * Shared by the built-in handlers and the GATT callback. It updates connection state and
     * cached values, logs, and forwards each event to the listener.
     */
    private ConnectionCallback callback = new ConnectionCallback() {
        @Override
        public boolean parse(WenDeviceModel model, UUID uuid, byte[] data, int type) {
            // 如果有handler不能处理这个特征,交给监听
            // A copy: a handler may remove itself here (the upgrade does once it completes).
            for (CharacteristicHandler handler : new ArrayList<>(handlers)) {
                // Write and descriptor echoes carry what was sent, never a reply, so the built-in
                // reply parsers skip them; added handlers (firmware upgrade) still see them.
                if (type >= WRITE_TYPE && handler instanceof BaseCharacteristicHandler) {
                    continue;
                }
                // The first handler to accept the value ends the search, so later handlers and the
                // listener never see it.
                if (handler.parse(getModel(), uuid, data, type)) {
                    // Only notifications (type 0) are logged here, and those consumed by
                    // WenActionHandler are not logged.
                    if (type == 0 && !(handler instanceof WenActionHandler)) {
                        logger.onLog(false, DeviceClient.this.model, "received Characteristic value { " + BleUtils.bytesToHex(data) + " } , use by " + handler.getClass().getName());
                    }
                    return true;
                }
            }
            // Values that no handler accepted go to the listener. The false result for unused
            // values is ignored by dispatchCharacteristic.
            if (listener.parse(model, uuid, data, type)) {
                logger.onLog(false, DeviceClient.this.model, "received Characteristic value { " + BleUtils.bytesToHex(data) + " } , use by other");
                return true;
            }
            return false;
        }

        @Override
        public void onDetailList(WenDeviceModel model, List<SleepCounterModel> list) {
            listener.onDetailList(model, list);
        }

        @Override
        public void onElectricityChange(WenDeviceModel model, int value) {
            // 电量
            logger.onLog(false, DeviceClient.this.model, "onElectricityChange -- 获取到电量 --- electricity = " + value);
            // Cached so that queryElectricity can report it immediately next time.
            electricity = value;
            listener.onElectricityChange(model, value);
        }

        @Override
        public void onSOSActionTimes(WenDeviceModel model, int index) {
            // 紧急救援
            logger.onLog(false, DeviceClient.this.model, "onSOSActionTimes -- 紧急求救上报 --- index = " + index);
            sosIndex = index;
            listener.onSOSActionTimes(model, index);
        }

        @Override
        public void onDeviceLost(WenDeviceModel model) {
            listener.onDeviceLost(model);
        }

        // Reached only from onServicesDiscovered with a non-success status. The link stays up and
        // connectState stays 2, so the pending timeout later tears it down and, with auto-connect
        // on, retries.
        @Override
        public void onDisconnected() {
            // gatt创建失败
            servicesReady = false;
            logger.onLog(false, DeviceClient.this.model, "connect success , discoverService create failed , connect  ends");
            listener.onConnectFailed(DeviceClient.this, SERVICE_CREATE_FAILED, "gatt service create failed", model);
        }

        @Override
        public void onReceivedFirmwareVersion(WenDeviceModel model, String value) {
            logger.onLog(false, DeviceClient.this.model, "onReceivedFirmwareVersion -- 获取到固件版本 --- version = " + value);
            // 固件版本回复成功后，发送获取蓝牙序列号命令
            if (DeviceClient.this.model.isWatch()) {
                Log.i("Avery", "onReceivedFirmwareVersion 是手表 " + DeviceClient.this.model.getFirmwareVersion());
                deviceHelper.register(device);
                deviceHelper.bind(device);
            }
            // Asked for only when the model has no serial number yet. The reply lands in
            // onReceivedSerialNumber, which stores it on the model.
            if (TextUtils.isEmpty(DeviceClient.this.model.getSerialNum())) {
                executeCommands(Commands.QUERY_SERIAL_NUMBER);
            }
            listener.onReceivedFirmwareVersion(DeviceClient.this.model, value);
        }

        @Override
        public void onStateChanged(int newState) {
            // Continues the sequence with service discovery, which ends in onServicesDiscovered
            // and then onConnected or onDisconnected. This uses the gatt field, which
            // onConnectionStateChange sets just before calling here.
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                logger.onLog(false, DeviceClient
                        .this.model, "connect success , do check discoverService");
                gatt.discoverServices();
            } else {
                // onConnectionStateChange forwards only the connected and disconnected states, so
                // this branch always handles a disconnect.
                servicesReady = false;
                // Still 2 means the connect never completed, so this is reported as a failed
                // connect.
                if (connectState == 2) {
                    // Failure is reported before the reconnect. connect() then arms a fresh
                    // timeout and a fresh callback, so later events of the failed attempt are
                    // ignored.
                    disconnectGatt();
                    listener.onConnectFailed(DeviceClient.this, CONNECT_FAILED, "connetct failed", model);
                    if (autoConnect) {
                        logger.onLog(false, DeviceClient.this.model, "connect failed , is auto connect , start reconnect");
                        connect();
                    } else {
                        logger.onLog(false, DeviceClient.this.model, "connect failed , not be auto connect , connect ends");
                    }
                } else {
                    // A connected session (4) was interrupted, or disconnect or the timeout
                    // broadcast already set 3.
                    disconnectGatt();
                    listener.onInterruptConnect(model);
                    if (autoConnect) {
                        logger.onLog(false, DeviceClient.this.model, "connect interrupt , not be active disconnect , start reconnect");
                        connect();
                    } else {
                        logger.onLog(false, DeviceClient.this.model, "connect interrupt , is active disconnect , connect ends");
                    }
                }
            }
        }

        @Override
        public void onSignalChange(WenDeviceModel model, int value) {
            logger.onLog(false, DeviceClient.this.model, "onSignalChange -- 获取到信号值 --- rssi = " + value);
            listener.onSignalChange(model, value);
        }

        @Override
        public void onRecordList(WenDeviceModel model, List<SleepDay> list) {
            listener.onRecordList(model, list);
        }

        @Override
        public void onConnected() {
            //  创建成功进行通知注册
            servicesReady = true;
            connectState = 4;
            handler.removeCallbacks(timeoutTask);
            logger.onLog(false, DeviceClient
                    .this.model, "connect success , discoverService create success , connect ends");
            registerNotifications();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectSuccess(DeviceClient.this, model);
                }
            }, 250);
        }

        @Override
        public void onActionType(WenDeviceModel model, WenActionHandler.ActionType value) {
            BleUtils.log(tag, "onReceivedAction , " + value.toString());
            listener.onActionType(model, value);
        }

        @Override
        public void onActionTypes(WenDeviceModel model, WenActionHandler.ActionType[] values) {
            // Groups of three or more actions are logged; shorter groups are forwarded without a
            // log line.
            if (values.length >= 3) {
                logger.onLog(false, DeviceClient.this.model, "onReceivedActions -- 获取到动作组 --- actions = " + Arrays.toString(values));
            }
            listener.onActionTypes(model, values);
        }

        @Override
        public void onReceivedOfflineNianzhu(WenDeviceModel model, int value) {
            logger.onLog(false, DeviceClient.this.model, "onReceivedOfflineNianzhu -- 获取到离线念珠 --- offlineNum = " + value);
            listener.onReceivedOfflineNianzhu(model, value);
        }

        @Override
        public void onReceivedAlarm(WenDeviceModel model, AlarmModel alarmEntity) {
            logger.onLog(false, DeviceClient.this.model, "onReceivedOfflineNianzhu -- 获取闹钟 --- offlineNum = " + alarmEntity.toString());
            listener.onReceivedAlarm(model, alarmEntity);
        }

        @Override
        public void onHeartWorkMode(WenDeviceModel model, HeartWorkMode heartWorkMode) {
            listener.onHeartWorkMode(model, heartWorkMode);
        }

        @Override
        public void onHeartRate(WenDeviceModel model, HeartRateReading heartRateReading) {
            listener.onHeartRate(model, heartRateReading);
        }

        @Override
        public void onReceivedSerialNumber(WenDeviceModel model, String value) {
            // Stored on the client's own model, which keeps onReceivedFirmwareVersion from asking
            // for the serial number on later connects.
            DeviceClient.this.model.setSerialNum(value);
            listener.onReceivedSerialNumber(model, value);
        }
    };

    /**
     * Runs on the Bluetooth stack's callback threads. Each characteristic event is turned into a
     * type code, and the characteristic's current value is handed to callback.parse.
     */
    class WenDeviceGattCallback extends BluetoothGattCallback {

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.i("DeviceClientTAG", "onCharacteristicWrite: " + characteristic);
            dispatchCharacteristic(characteristic, 0);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i("DeviceClientTAG", "onCharacteristicRead: " + status);
            dispatchCharacteristic(characteristic, READ_TYPE);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i("DeviceClientTAG", "onCharacteristicWrite: " + status);
            dispatchCharacteristic(characteristic, WRITE_TYPE);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BleUtils.log(tag, "WenDeviceGattCallback , onConnectionStateChange 0断开，2连上 " + "status = " + status + " , newState = " + newState);
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Closed before the stale check, so the gatt of an abandoned attempt is released
                // too.
                gatt.close();
            }
            if (this != gattCallback) {
                return;
            }
            // Intermediate states such as connecting or disconnecting are ignored.
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // connectGatt may not have returned on its worker thread yet.
                    DeviceClient.this.gatt = gatt;
                    // The field is set before this call because onStateChanged calls
                    // discoverServices on it.
                    callback.onStateChanged(newState);
                    Log.i("Avery", "连上 " + "Name：" + model.getName() + " FirmwareVersion: " + model.getFirmwareVersion());
                    if (model.isWatch()) {
                        Log.i("Avery", "连上 " + model.getName() + " 是手表");
                        deviceHelper.register(device);
                        deviceHelper.bind(device);
                    }
                }
            } else {
                callback.onStateChanged(newState);
                Log.i("Avery", "断开 " + "Name：" + model.getName() + " FirmwareVersion: " + model.getFirmwareVersion());
                if (model.isWatch()) {
                    Log.i("Avery", "断开 " + model.getName() + " 是手表");
                    deviceHelper.unregister(device);
                    deviceHelper.unbind(device);
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.i("DeviceClientTAG", "onDescriptorWrite: " + status);
            dispatchCharacteristic(descriptor.getCharacteristic(), DESCRIPTOR_WRITE_TYPE);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Log.i("DeviceClientTAG", "onReadRemoteRssi: " + rssi + " " + status);
            callback.onSignalChange(getModel(), rssi);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i("DeviceClientTAG", "onServicesDiscovered: " + status);
            // A null gatt means disconnectGatt ran after discovery began, so the result for the
            // torn-down link is dropped.
            if (DeviceClient.this.gatt == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onConnected();
            } else { // 创建失败
                callback.onDisconnected();
            }
        }

        /**
         * Reads the value held by the characteristic when the callback fires. The boolean returned
         * by parse is not used.
         */
        private void dispatchCharacteristic(BluetoothGattCharacteristic characteristic, int type) {
            UUID uuid = characteristic.getUuid();
            byte[] data = characteristic.getValue();
            Log.i("DeviceClientTAG", "onParseCharacteristic: " + type + "| value: " + BleUtils.bytesToHex(data));
            callback.parse(getModel(), uuid, data, type);
        }
    }
}
