/*
 * Posts a BaseEvent built from an event type, and optionally a payload object, on the default
 * EventBus.
 */
package com.evvitix.nianfo.util;

import com.evvitix.nianfo.base.BaseEvent;

import de.greenrobot.event.EventBus;

public class EventPoster {
	public static void post(BaseEvent.EventType type){
		EventBus.getDefault().post(new BaseEvent(type));
	}
	
	public static void post(BaseEvent.EventType type, Object object){
		EventBus.getDefault().post(new BaseEvent(type, object));
	}
}
