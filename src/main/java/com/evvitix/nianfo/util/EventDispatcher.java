/*
 * Sends BaseCommand objects to device clients, either to one client with dispatch or to every
 * client the manager singleton holds with broadcast. Commands reach only clients that are non-null
 * and connected; the rest are passed over silently. The priority flag goes to
 * executeCommandsWithPriority and is false when not given.
 */
package com.evvitix.nianfo.util;

import app.cyralin.client.CyraLinManager;
import app.cyralin.client.DeviceClient;
import bluetooth.command.BaseCommand;

public class EventDispatcher {
	
	public static void dispatch(DeviceClient client, BaseCommand... commands){
		dispatch(client, false, commands);	
	}
	
	public static void dispatch(DeviceClient client,boolean priority, BaseCommand... commands){
		if(client != null && client.isConnected()){
			client.executeCommandsWithPriority(priority, commands);
		}
	}
	
	public static void broadcast(BaseCommand command){
		broadcast(false, command);
	}
	
	 public static void broadcast(boolean priority,BaseCommand... commands) {
		 CyraLinManager manager = CyraLinManager.getInstance();
		 // Without a manager instance there are no clients, so nothing is sent.
		 if(manager == null){return;}
		 for(DeviceClient client : manager.getAllClients()){
			 dispatch(client, priority, commands);	
		 }
	 }
}
