/*
 * Message posted over EventBus: an EventType saying what happened plus an optional untyped payload
 * that receivers cast according to that type. Both fields can be changed after construction.
 */
package com.evvitix.nianfo.base;

public class BaseEvent{
	public enum EventType{
        EVENT_TYPE_CLASS_REFRESH,
        EVENT_TYPE_CYRALIN_STATUS,
        EVENT_TYPE_CYRALIN_REFRESH,
        EVENT_TYPE_LOGIN_SUCCESS,
        EVENT_TYPE_PAY_SUCCESS,
        EVENT_TYPE_WECHAT_PAY_RESULT,
        EVENT_TYPE_BACK_TO_HOME,
        EVENT_TYPE_BACK_TO_PRACTICE,
        EVENT_TYPE_BACK_TO_YUAN,
        EVENT_TYPE_BACK_TO_MINE,
        EVENT_TYPE_FIRMWARE_UPDATE_SUCCESS,
        EVENT_TYPE_CLASS_REFRESH_LOCAL,
        EVENT_TYPE_WEB_REFRESH,
        EVENT_TYPE_COMPLETE_DAY,
        EVENT_TYPE_COMPLETE_DAY_NEED_REFRESH,
		EVENT_TYPE_BAICHAN_LIST_REFRESH
		}
	
	private EventType type;
	/**
	 * null when built with the one-argument constructor and never set.
	 */
	private Object data;
    
	public BaseEvent(EventType type){
	    this.type = type;
	}
	
	public Object getData() {
        return data;
    }

    public EventType getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public BaseEvent(EventType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public void setType(EventType type) {
        this.type = type;
    }


}
