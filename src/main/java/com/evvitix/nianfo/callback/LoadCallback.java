package com.evvitix.nianfo.callback;

/**
 * Lifecycle hooks for one load: onLoadStart when it begins, then onError or onSuccess, and onFinish.
 */
public interface LoadCallback<T>{
	void onLoadStart();
	void onError(int errCode, String errMsg);
	void onSuccess(T data);
	void onFinish();
}
