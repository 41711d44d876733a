/*
 * Turns each listener callback into one short word or phrase appended to a public list, so a test
 * can assert the exact sequence of events with a single list compare.
 */
package app.cyralin.client;

import com.evvitix.bluetoothsdk.core.character.WenActionHandler;
import com.evvitix.bluetoothsdk.model.SleepCounterModel;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;
import com.evvitix.nianfo.base.EmptyBluetoothCallback;

import java.util.ArrayList;
import java.util.List;

/** Records the manager's events as short words, as an app listener hears them. */
public class Recorder extends EmptyBluetoothCallback {
    /**
     * Public and mutable: tests clear it between phases so later asserts see only the new events.
     */
    public final List<String> events = new ArrayList<>();

    @Override public void onConnectStart(DeviceClient c, WenDeviceModel m) { events.add("start"); }
    @Override public void onConnectSuccess(DeviceClient c, WenDeviceModel m) { events.add("success"); }
    /**
     * Only the failure code is kept, not the message, so asserts compare against constants such as
     * CONNECT_TIMEOUT.
     */
    @Override public void onConnectFailed(DeviceClient c, int code, String s, WenDeviceModel m) { events.add("fail " + code); }
    @Override public void onInterruptConnect(WenDeviceModel m) { events.add("interrupt"); }
    @Override public void onElectricityChange(WenDeviceModel m, int n) { events.add("battery " + n); }
    @Override public void onReceivedFirmwareVersion(WenDeviceModel m, String s) { events.add("firmware " + s); }
    @Override public void onReceivedSerialNumber(WenDeviceModel m, String s) { events.add("serial " + s); }
    @Override public void onReceivedOfflineNianzhu(WenDeviceModel m, int n) { events.add("offline " + n); }
    @Override public void onActionType(WenDeviceModel m, WenActionHandler.ActionType t) { events.add(t.name()); }
    @Override public void onDetailList(WenDeviceModel m, List<SleepCounterModel> d) { events.add(d.size() + " days"); }
    /**
     * A batch records just its length, as in "3 actions", while each single action records its
     * type name through onActionType.
     */
    @Override public void onActionTypes(WenDeviceModel m, WenActionHandler.ActionType[] t) { events.add(t.length + " actions"); }
}
