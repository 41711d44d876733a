/*
 * Feeds raw notification frames straight to single characteristic handlers, with no connection,
 * and reads their output from a Recorder. parse returns true for a frame the handler accepts and
 * false for one it turns away. The looper clock is advanced only where a handler posts work to the
 * main Handler.
 */
package com.evvitix.bluetoothsdk.core.character;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.cyralin.client.Recorder;

import com.evvitix.bluetoothsdk.common.BleUuids;
import com.evvitix.bluetoothsdk.model.WenDeviceModel;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharacteristicHandlersTest {
    private final Recorder recorder = new Recorder();
    private final WenDeviceModel device = new WenDeviceModel();

    @Test
    public void fewerThanThreePressesMakeNoBatch() {
        WenActionHandler actions = new WenActionHandler(new Handler(Looper.getMainLooper()), recorder);
        byte[] single = {0x05, (byte) 0x8A, 0x01, 0x10, 0x60};
        assertTrue(actions.parse(device, BleUuids.TERTIARY_CHARACTERISTIC_UUID, single, 0));
        assertTrue(actions.parse(device, BleUuids.TERTIARY_CHARACTERISTIC_UUID, single, 0));
        // Same shape as the accepted frame, with 0x11 in place of 0x10 and the last byte lowered
        // by one, so the sum stays 256; the handler still refuses it and records nothing.
        assertFalse(actions.parse(device, BleUuids.TERTIARY_CHARACTERISTIC_UUID, new byte[]{0x05, (byte) 0x8A, 0x01, 0x11, 0x5F}, 0));
        // After 1600 ms the two presses have come out one by one, but no batch event follows;
        // three presses in the manager test do produce one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(Arrays.asList("SINGLE_CLICK", "SINGLE_CLICK"), recorder.events);
    }

    @Test
    public void offlineCountIsBigEndianAndNeedsFourBytes() {
        OfflineBeadsHandler offline = new OfflineBeadsHandler(recorder);
        // Only two count bytes: refused, with no event recorded.
        assertFalse(offline.parse(device, BleUuids.SECONDARY_CHARACTERISTIC_UUID, new byte[]{0x06, (byte) 0x91, 0x03, 0x01, 0x2C, 0x1F}, 0));
        // The four count bytes 00 00 01 2C, read high byte first, give 0x012C = 300.
        assertTrue(offline.parse(device, BleUuids.SECONDARY_CHARACTERISTIC_UUID, new byte[]{0x08, (byte) 0x91, 0x03, 0x00, 0x00, 0x01, 0x2C, 0x37}, 0));
        assertEquals(Arrays.asList("offline 300"), recorder.events);
    }

    @Test
    public void sleepDaysAreHandedOnOnceTheCountReachesItsGoal() {
        HistoryRecordHandler history = new HistoryRecordHandler(recorder);
        history.parse(device, BleUuids.SECONDARY_CHARACTERISTIC_UUID, new byte[]{0x0B, (byte) 0x85, 0x05, 0x02, 0x01, 0x00, 22, 30, 6, 0, 0}, 0);
        assertTrue(recorder.events.isEmpty());
        // a count one past the goal has reached it too
        history.parse(device, BleUuids.SECONDARY_CHARACTERISTIC_UUID, new byte[]{0x0B, (byte) 0x85, 0x05, 0x02, 0x03, 0x00, 23, 0, 5, 30, 0}, 0);
        assertEquals(Arrays.asList("2 days"), recorder.events);
    }
}
