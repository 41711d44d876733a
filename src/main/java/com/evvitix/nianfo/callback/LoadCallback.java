package com.evvitix.nianfo.callback;

/**
 * Lifecycle hooks for one load: onStart when it begins, then onError or onSuccess, and onFinish.
 */
public interface LoadCallback<T>{
	void onStart();
	void onError(int errCode, String errMsg);
	void onSuccess(T data);
	void onFinish();
}
