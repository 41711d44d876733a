package com.evvitix.nianfo.util;

import app.cyralin.client.DeviceClient;
import bluetooth.command.TimeCommand;

/**
 * Applies the bracelet settings that follow the settings batch after each connect or bind: the
 * night window (85 0A) at the SDK's default, 22:00 to 08:00. priority queues it ahead.
 */
public class DeviceConfigUtils {

    public static void configure(DeviceClient client, boolean priority) {
        EventDispatcher.dispatch(client, priority, new TimeCommand.TimeCommandBuilder().build());
    }
}
