package com.bradalin.cloudservice;

/**
 * Callback of a cloud call that returns nothing. Called on the main thread.
 */
public abstract class VoidCallback extends BaseCallback {
    public abstract void success();
}
