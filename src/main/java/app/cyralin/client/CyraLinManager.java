/*
 * Keeps a process-wide singleton that scans for BLE devices, holds one DeviceClient per device
 * address, and passes every client event on to the registered AdapterStateListeners. A scan uses
 * an LE callback that filters advertisements by service UUID and reports matches to the single
 * ScanListener. A Handler timer ends the scan after scanTime seconds. connectDevice creates or
 * reuses a client in the clients map and wires it to the shared deviceCallback and log proxy; in
 * single mode it first disconnects and drops every other address. A broadcast receiver relays
 * system Bluetooth states to the same listeners and ends a running scan when the adapter turns
 * off. getInstance returns null until init has run.
 */
package app.cyralin.client;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import app.step.log.StepLogListener;

import com.evvitix.bluetoothsdk.common.AppLog;
import com.evvitix.bluetoothsdk.common.BleUuids;
import com.evvitix.bluetoothsdk.common.HeartWorkMode;
import com.evvitix.bluetoothsdk.common.ScanRecordParser;
import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.AlarmModel;
import com.evvitix.bluetoothsdk.model.HeartRateReading;
import com.evvitix.bluetoothsdk.model.SleepCounterModel;
import com.evvitix.bluetoothsdk.model.SleepDay;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CyraLinManager {

    private String TAG = "CyraLinManagerTAG";

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Scan duration in seconds; startScan multiplies it by 1000 for the Handler delay, so the
     * default 10 gives a 10000 ms scan.
     */
    private int scanTime = 10;
    private BluetoothAdapter.LeScanCallback leScanCallback;
    private StepLogListener logListener;
    private ScanListener scanListener;
    /**
     * Receives every session event and adapter state in the order the listeners were added.
     */
    private List<AdapterStateListener> listeners;
    /**
     * Created with new Handler(), so it binds to the Looper of the thread that calls init, and the
     * stop-scan timer runs on that thread; calling init on a thread without a Looper throws.
     */
    private Handler handler;
    private Context context;
    /**
     * True from startScan until stopScan; both methods check it, so repeated calls have no effect.
     */
    private boolean scanning;
    /**
     * Set only by init.
     */
    private static CyraLinManager instance;
    private ManagerConfig config;
    /**
     * One client per device address, keyed by WenDeviceModel.getAddress() when the client is
     * created; disconnectAddress removes the entry.
     */
    private HashMap<String, DeviceClient> clients;
    //connectMode = 1 ,only keep one device
    //connectMode = 2 , multiple connection
    public static final int MODE_SINGLE =1;
    public static final int MODE_MULTIPLE =2;
    /**
     * The constructor overwrites this with config.connectMode, so the value in use comes from the
     * config: MODE_MULTIPLE for the default config.
     */
    private int connectMode = MODE_SINGLE;



    /**
     * Affects only later connectDevice calls; switching to MODE_SINGLE does not drop existing
     * clients until the next connectDevice runs.
     */
    public void setConnectMode(int connectMode){
        this.connectMode = connectMode;
    }

    /**
     * Epoch milliseconds of the last accepted onConnect; it starts at 0, so the first call always
     * passes the one-second check.
     */
    private long lastConnectTime;
    /**
     * The one callback handed to every client; each method relays its event to all
     * AdapterStateListeners.
     */
    private SessionCallback deviceCallback;
    private Runnable stopScanTask;
    private StepLogListener logListenerProxy;
    private CyraLinManager(Context context, ManagerConfig config) {
        AppLog.log(TAG, "init CyraLinManager");
        this.leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                // Each advertisement is parsed into a model and given the scan's RSSI before the
                // UUID filter; only models that pass isWenDevice reach the ScanListener, and
                // matches are dropped while no ScanListener is set.
                WenDeviceModel model = ScanRecordParser.parse(bluetoothDevice, scanRecord);

                model.setRssi(rssi);

                if (!isWenDevice(model)) {
                    return;
                }

                if (scanListener != null) {
                    scanListener.onScanDevice(model);
                }
            }
        };
        deviceCallback = new SessionCallback() {

            // Session events also send onAdapterStateChanged with 1 (connect start), 2 (connect
            // success) or 0 (connect failed, connection interrupted). These arrive through the same
            // method as the system adapter states from StateReceiver.
            @Override
            public void onConnectStart(DeviceClient session,
                                         WenDeviceModel deviceModel) {
                // Each listener gets the typed callback and then the numeric code before the next
                // listener is called.
                for (AdapterStateListener listener : listeners) {
                    listener.onConnectStart(session, deviceModel);
                    listener.onAdapterStateChanged(1);
                }
            }

            @Override
            public void onConnectSuccess(DeviceClient session,
                                        WenDeviceModel deviceModel) {
                for (AdapterStateListener listener : listeners) {
                    listener.onConnectSuccess(session, deviceModel);
                    listener.onAdapterStateChanged(2);

                }
            }


            @Override
            public void onConnectFailed(DeviceClient session, int errorCode,
                                      String message, WenDeviceModel deviceModel) {
                for (AdapterStateListener listener : listeners) {
                    listener.onConnectFailed(session, errorCode, message, deviceModel);
                    listener.onAdapterStateChanged(0);
                }
            }

            @Override
            public void onInterruptConnect(WenDeviceModel deviceModel) {
                for (AdapterStateListener listener : listeners) {
                    listener.onInterruptConnect(deviceModel);
                    listener.onAdapterStateChanged(0);
                }
            }

            @Override
            public void onElectricityChange(WenDeviceModel deviceModel, int electricity) {
                // From here on, except parse, the callbacks pass their arguments unchanged to
                // every listener and send no state code.
                for (AdapterStateListener listener : listeners) {
                    listener.onElectricityChange(deviceModel, electricity);
                }
            }

            @Override
            public void onReceivedFirmwareVersion(WenDeviceModel deviceModel, String version) {
                for (AdapterStateListener listener : listeners) {
                    listener.onReceivedFirmwareVersion(deviceModel, version);
                }
            }

            @Override
            public void onSignalChange(WenDeviceModel deviceModel, int rssi) {
                for (AdapterStateListener listener : listeners) {
                    listener.onSignalChange(deviceModel, rssi);
                }
            }

            @Override
            public void onSOSActionTimes(WenDeviceModel deviceModel, int sosIndex) {
                for (AdapterStateListener listener : listeners) {
                    listener.onSOSActionTimes(deviceModel, sosIndex);
                }
            }

            @Override
            public void onDetailList(WenDeviceModel deviceModel,
                                     List<SleepCounterModel> lstModels) {
                for (AdapterStateListener listener : listeners) {
                    listener.onDetailList(deviceModel, lstModels);
                }
            }

            @Override
            public void onActionTypes(WenDeviceModel deviceModel,
                                      WenActionHandler.ActionType[] actionTypes) {
                for (AdapterStateListener listener : listeners) {
                    listener.onActionTypes(deviceModel, actionTypes);
                }
            }

            @Override
            public void onActionType(WenDeviceModel device, WenActionHandler.ActionType actionType) {
                for (AdapterStateListener listener : listeners) {
                    listener.onActionType(device, actionType);
                }
            }

            @Override
            public void onDeviceLost(WenDeviceModel deviceModel) {
                for (AdapterStateListener listener : listeners) {
                    listener.onDeviceLost(deviceModel);
                }
            }

            @Override
            public void onReceivedOfflineNianzhu(WenDeviceModel deviceModel, int intValue) {
                for (AdapterStateListener listener : listeners) {
                    listener.onReceivedOfflineNianzhu(deviceModel, intValue);
                }
            }

            // 第一个返回 true 的监听器处理该数据
            @Override
            public boolean parse(WenDeviceModel device, UUID uuid, byte[] values, int type) {
                // Listeners after the one that returns true never see the data; with no listeners,
                // or none claiming it, the result is false.
                for (AdapterStateListener listener : listeners) {
                    if (listener.parse(device, uuid, values, type)) {
                        return true;
                    }
                }
                return false;

            }

            @Override
            public void onRecordList(WenDeviceModel deviceModel, List<SleepDay> dayList) {
                for (AdapterStateListener listener : listeners) {
                    listener.onRecordList(deviceModel, dayList);
                }

            }


            @Override
            public void onReceivedAlarm(WenDeviceModel wenDevice, AlarmModel alarmMmodel) {
                for (AdapterStateListener listener : listeners) {
                    listener.onReceivedAlarm(wenDevice, alarmMmodel);
                }
            }

            @Override
            public void onHeartWorkMode(WenDeviceModel wenDevice, HeartWorkMode mode) {
                for (AdapterStateListener listener : listeners) {
                    listener.onHeartWorkMode(wenDevice, mode);
                }
            }

            @Override
            public void onHeartRate(WenDeviceModel wenDevice, HeartRateReading summary) {
                for (AdapterStateListener listener : listeners) {
                    listener.onHeartRate(wenDevice, summary);
                }
            }

            @Override
            public void onReceivedSerialNumber(WenDeviceModel deviceModel, String intValue) {
                for (AdapterStateListener listener : listeners) {
                    listener.onReceivedSerialNumber(deviceModel, intValue);
                }
            }
        };
        // startScan posts this to handler to end the scan after scanTime seconds; stopScan removes
        // it, so a manual stop leaves no pending timer.
        this.stopScanTask = new Runnable() {
            @Override
            public void run() {
                CyraLinManager.this.stopScan();
            }
        };

        // Clients hold this proxy rather than logListener, so a later setLogListener also
        // reaches existing clients. Logs are dropped while it is null.
        this.logListenerProxy = new StepLogListener() {

            @Override
            public void onLog(boolean isUpgrade, WenDeviceModel device, String log) {
                if (logListener != null) {
                    logListener.onLog(isUpgrade, device, log);
                }
            }
        };

        this.context = context;
        // Null on hardware without Bluetooth; isBluetoothEnabled checks for that, and startScan
        // returns early through it.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = new Handler();
        this.listeners = new ArrayList<>();

        // A null config selects createDefaultConfig, which uses MODE_MULTIPLE, so init(context)
        // ends in multiple mode while init(context, new ManagerConfig()) keeps MODE_SINGLE.
        if (config == null) {
            config = createDefaultConfig();
        }
        this.config = config;
        this.connectMode = config.connectMode;
        this.clients = new HashMap<>();

        registStateBroadcast();
    }

    public static CyraLinManager getInstance() {
        return instance;
    }

    private class StateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing extra yields BluetoothAdapter.ERROR, which still reaches listeners
                // through the loop below but matches no switch case.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                AppLog.log(TAG, "onReceive action = " + intent.getAction()
                        + " , state = " + state);
                // Every listener gets the raw system state first; these values (STATE_OFF 10
                // through STATE_TURNING_OFF 13) differ from the 0, 1 and 2 sent for session
                // events.
                for (AdapterStateListener listener : listeners) {
                    listener.onAdapterStateChanged(state);
                }
                // For STATE_ON and STATE_OFF the switch sends the same value again, so each
                // listener sees those two states twice in a row, while the turning states arrive
                // once.
                switch (state) {
                    case BluetoothAdapter.STATE_ON:
                        for (AdapterStateListener listener : listeners) {
                            listener.onAdapterStateChanged(BluetoothAdapter.STATE_ON);
                        }
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        for (AdapterStateListener listener : listeners) {
                            listener.onAdapterStateChanged(BluetoothAdapter.STATE_OFF);
                        }

                        // Ends a running scan so the scanning flag, the stop timer and
                        // ScanListener.onStopScan match the adapter being off.
                        if (isScanning()) {
                            stopScan();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void onConnect() {
        AppLog.log(TAG, "onConnect");
        // Calls less than 1000 ms after the last accepted call are ignored, for example calls at
        // 5000 and 5600 ms run once, and a call at 6100 ms runs again, since the time is updated
        // only when a call passes.
        if ((System.currentTimeMillis() - lastConnectTime) < 1000) {
            return;
        }
        lastConnectTime = System.currentTimeMillis();
        List<DeviceClient> clients = getAllClients();
        for (DeviceClient c : clients) {
            // Only clients with autoConnect set are reconnected; clients created with autoConnect
            // false stay as they are.
            if (c.isAutoConnect()) {
                c.connect();
            }

        }
    }

    /**
     * Connect more devices
     */
    public void onConnectDevices(List<WenDeviceModel> deviceModels) {
        // Each model goes through connectDevice in order, so in MODE_SINGLE connecting B
        // disconnects and removes A, and only the last model in the list stays connected.
        AppLog.log(TAG, "onConnect devices.size = " + deviceModels.size());
        for (WenDeviceModel model : deviceModels) {
            connectDevice(model);
        }
    }

    public void removeListener(AdapterStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // Removing a listener that is not present does nothing.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void addListener(AdapterStateListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // contains uses equals, so adding the same listener twice keeps one entry; changing the
        // list from inside a callback while a loop over it runs can throw
        // ConcurrentModificationException.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setScanTime(int scanTime) {
        AppLog.log(TAG, "setScanTime scanTime = " + scanTime);
        // Takes effect at the next startScan that actually starts, and a running scan keeps its
        // old timer; a zero or negative value posts the stop task with no delay, so the scan ends
        // at once.
        this.scanTime = scanTime;
    }

    public void setLogListener(StepLogListener logListener) {
        this.logListener = logListener;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, ManagerConfig config) {
        // Only the first call builds the manager; later calls, even with another config, only log,
        // and the first context and config remain.
        if (instance == null) {
            synchronized (CyraLinManager.class) {
                // This second check, made inside the lock, keeps two first calls that race from
                // each building a manager.
                if (instance == null) {
                    instance = new CyraLinManager(context, config);
                }
            }
        } else {
            AppLog.log("CyraLinManagerTAG", "Already initialized");
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * 设置扫描时长后开始扫描
     */
    public void restartScan(int scanTime) {
        setScanTime(scanTime);
        // If a scan is already running, startScan returns at its scanning check, so the new time
        // is stored but the current scan still ends on its old timer.
        startScan();
    }


    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 请求使能蓝牙
     */
    public void requestEnable() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context without this flag throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 请求使能蓝牙
     */
    public void requestEnableForResult(Activity act) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The user's answer comes back to act's onActivityResult with REQUEST_ENABLE_CODE as the
        // request code.
        act.startActivityForResult(intent, REQUEST_ENABLE_CODE);
    }

    // 蓝牙使能请求码
    public static final int REQUEST_ENABLE_CODE = 0x1000;

    /**
     * Start Scan.
     */
    public void startScan() {
        // Returns without any ScanListener callback when the adapter is missing or off.
        if (!isBluetoothEnabled()) {
            return;
        }

        // The state is read only for the log line.
        int status = bluetoothAdapter.getState();

        AppLog.log(TAG, "onStartScan::Status = " + status);
        // Ignored while a scan runs, so a repeated call never pushes back the stop timer.
        if (!scanning && leScanCallback != null) {
            scanning = true;
            if (scanListener!=null){
                scanListener.onStartScan();
            }
            bluetoothAdapter.startLeScan(leScanCallback);
            // Clears any leftover stop task before posting a new one, so one timer is pending;
            // with scanTime 10 the scan stops 10000 ms later.
            handler.removeCallbacks(stopScanTask);
            handler.postDelayed(stopScanTask, scanTime * 1000);
            // Also reports bonded devices the system already counts as connected, after the LE
            // scan has started.
            fetchConnectedDevices();
        }
    }

    // 通过隐藏 API 查找已配对且已连接的设备
    private void fetchConnectedDevices() {
        // getConnectionState and isConnected are reached by reflection because they are not public
        // API; any failure, during lookup or partway through the loop, is printed and the
        // remaining devices are skipped.
        try {
            Method getConnectionStateMethod = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            getConnectionStateMethod.setAccessible(true);
            Integer state = (Integer) getConnectionStateMethod.invoke(bluetoothAdapter);
            // The adapter-wide state must be STATE_CONNECTED before any bonded device is checked.
            if (state == BluetoothAdapter.STATE_CONNECTED) {
                AppLog.log(TAG,"BluetoothAdapter.STATE_CONNECTED");
                Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
                AppLog.log(TAG,"devices:" + devices.size());
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    getConnectionStateMethod.setAccessible(true);
                    boolean isConnected = (boolean) isConnectedMethod.invoke(device);
                    if (isConnected) {
                        AppLog.log(TAG,"connected:" + device.getName());
                        // These models skip the isWenDevice UUID check and carry only address,
                        // name and click number 999; no RSSI is set.
                        WenDeviceModel model = new WenDeviceModel();
                        model.setAddress(device.getAddress());
                        model.setName(device.getName());
                        model.setClickNum(999);
                        scanListener.onScanDevice(model);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopScan() {
        AppLog.log(TAG, "onStopScan");
        // Has no effect unless a scan is running, so the timer firing after a manual stop, or a
        // second call, changes nothing.
        if (scanning && leScanCallback != null) {
            scanning = false;
            if (scanListener!=null){
                scanListener.onStopScan();
            }
            // Removing the timer covers a manual stop before scanTime has passed.
            handler.removeCallbacks(stopScanTask);
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }

    // 通过服务 UUID 验证是否为支持的蓝牙设备
    private boolean isWenDevice(WenDeviceModel wenDevice) {
        AppLog.log(TAG, "checkWenDevice wenDevice = " + wenDevice.toString());
        boolean isWenDevice = false;

        // Advertisements without service UUIDs are rejected.
        if (wenDevice.getUuids() == null || wenDevice.getUuids().size() == 0) {
            return false;
        }
        // 检测UUID
        boolean isContainServiceFFF0 = false;
        boolean isContainServiceFEF5 = false;
        for (UUID uuid : wenDevice.getUuids()) {
            // Substring match on the full lowercase UUID text, so
            // 0000fff0-0000-1000-8000-00805f9b34fb passes, as does any UUID with fff0 or fef5
            // anywhere in it.
            if (uuid.toString().toLowerCase().contains("fff0")) {
                isContainServiceFFF0 = true;
            } else if (uuid.toString().toLowerCase().contains("fef5")) {
                isContainServiceFEF5 = true;
            }
        }
        if (isContainServiceFFF0 || isContainServiceFEF5) {
            isWenDevice = true;
        }
        return isWenDevice;
    }

    /**
     * 连接设备
     *
     * @param device
     */
    public DeviceClient connectDevice(WenDeviceModel device) {
        // A timeout of -1 falls through to the plain connect branch; autoConnect defaults to true.
        return connectDevice(device, -1);
    }

    /**
     * 连接设备
     *
     * @param device  设备model
     * @param timeout 连接超时时间
     */
    public DeviceClient connectDevice(WenDeviceModel device, long timeout) {
        return connectDevice(device, timeout, true);
    }

    public DeviceClient connectDevice(WenDeviceModel device, long timeout, boolean autoConnect) {
        if (device == null) {
            return null;
        }

        // In single mode every client with a different address is stopped from auto-connecting,
        // disconnected and removed before the target is handled; a client that already holds this
        // address is kept.
        if (connectMode == MODE_SINGLE) {
            // A copy from getAllClients, so disconnectDevice can remove entries from the clients
            // map without disturbing the loop; this local name hides the field only inside this
            // block.
            List<DeviceClient> clients = this.getAllClients();
            for (DeviceClient c : clients) {
                if (!device.getAddress().equals(c.getModel().getAddress())) {
                    c.setAutoConnect(false);
                    disconnectDevice(c.getModel());
                }
            }
        }

        DeviceClient client;
        String address = device.getAddress();
        // Here clients is the field again; an existing client is reused as is, so the autoConnect
        // argument applies only when a new client is created.
        if (clients.containsKey(address)) {
            client = clients.get(address);
        } else {
            client = createClient(device, autoConnect);
            // New clients are wired to the shared deviceCallback and the log proxy before being
            // stored, so their events reach every AdapterStateListener and the current log
            // listener.
            client.setListener(deviceCallback);
            client.setLogger(this.logListenerProxy);
            clients.put(address, client);
        }

        // With the adapter off or the client already connected no connect call is made, but the
        // client stays registered and is returned, and onConnect can later connect it if
        // autoConnect is set.
        if (isBluetoothEnabled() && !client.isConnected()) {
            // A zero or negative timeout uses plain connect.
            if (timeout > 0) {
                client.connectWithTimeout(timeout);
            } else {
                client.connect();
            }
        }

        return client;
    }

    private DeviceClient createClient(WenDeviceModel device, boolean autoConnect) {
        AppLog.log(TAG, "getRemoteDeviceClient address = " + device.getAddress());
        // Each client gets the manager's context, adapter and shared config.
        return new DeviceClient(context, bluetoothAdapter, device, this.config, autoConnect);
    }


    public void queryElectricity(String address) {
        // Unknown or empty addresses are ignored here and in the two read methods below; none of
        // them returns a result.
        DeviceClient client = getClient(address);
        if (client != null) {
            client.queryElectricity();
        }
    }


    public void readFirmwareVersion(String address) {
        DeviceClient client = getClient(address);
        if (client != null) {
            client.readFirmwareVersion();
        }
    }


    public void readRssi(String address) {
        DeviceClient client = getClient(address);
        if (client != null) {
            client.readRssi();
        }
    }


    public void disconnectAll() {
        // Works on a copy because disconnectAddress removes entries from the clients map.
        List<DeviceClient> clients = this.getAllClients();
        for (DeviceClient c : clients) {
            String address = c.getModel().getAddress();
            this.disconnectAddress(address);
        }
    }

    public void disconnectDevice(WenDeviceModel device) {
        if (device != null) {
            disconnectAddress(device.getAddress());
        }

    }

    public void disconnectAddress(String address) {
        // The client is removed and released after disconnect, so a later connectDevice creates a
        // fresh one.
        if (clients.containsKey(address)) {
            AppLog.log(TAG, "unConnect address = " + address);
            DeviceClient client = clients.get(address);
            client.disconnect();
            clients.remove(address);
            client.unregisterReceiver();
        } else {
            AppLog.log(TAG, "unConnect address not be exist");
        }
    }

    public DeviceClient getClientByModel(WenDeviceModel model) {
        if (model == null) {
            return null;
        }
        return getClient(model.getAddress());
    }

    public DeviceClient getClient(String address) {
        AppLog.log(TAG, "getWenDeviceClient address = " + address);
        // TextUtils.isEmpty covers both null and empty strings, so either one returns null.
        if (!TextUtils.isEmpty(address) && clients.containsKey(address)) {
            return clients.get(address);
        }

        return null;
    }

    private ManagerConfig createDefaultConfig() {
        ManagerConfig config = new ManagerConfig();
        // The default config uses multiple mode, unlike the MODE_SINGLE defaults on this class's
        // field and on ManagerConfig.
        config.connectMode = MODE_MULTIPLE;
        // All three characteristic pairs share BleUuids.SERVICE_UUID; the primary pair is kept
        // apart from the pairs list.
        config.primaryPair = new ManagerConfig.UuidPair(BleUuids.SERVICE_UUID,BleUuids.PRIMARY_CHARACTERISTIC_UUID);
        config.pairs = new ArrayList<>();
        config.pairs.add(new ManagerConfig.UuidPair(BleUuids.SERVICE_UUID,BleUuids.SECONDARY_CHARACTERISTIC_UUID));
        config.pairs.add(new ManagerConfig.UuidPair(BleUuids.SERVICE_UUID,BleUuids.TERTIARY_CHARACTERISTIC_UUID));

        return config;
    }

    public List<DeviceClient> getAllClients() {
        // A snapshot in HashMap order, which is unspecified; changing the list does not touch the
        // map.
        List<DeviceClient> lst = new ArrayList<>();
        for (Map.Entry<String, DeviceClient> item : clients.entrySet()) {
            lst.add(item.getValue());
        }
        return lst;
    }

    public boolean isConnected(String address) {
        // Returns false for empty or unknown addresses.
        if (!TextUtils.isEmpty(address) && clients.containsKey(address)) {
            return clients.get(address).isConnected();
        }

        return false;
    }

    /**
     * Lets other code log through the same proxy the clients use, so output goes to whatever
     * setLogListener last set.
     */
    public StepLogListener getLogListenerProxy() {
        return logListenerProxy;
    }

    private void registStateBroadcast() {
        AppLog.log(TAG, "registBroadcast");
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered once, on the context passed to init; the filter admits only
        // ACTION_STATE_CHANGED.
        context.registerReceiver(new StateReceiver(), filter);
    }


}
