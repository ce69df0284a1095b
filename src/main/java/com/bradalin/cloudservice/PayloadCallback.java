package com.bradalin.cloudservice;

/**
 * Callback of a cloud call that returns a value. Called on the main thread.
 */
public abstract class PayloadCallback<T> extends BaseCallback {
    public abstract void success(T result);
}
