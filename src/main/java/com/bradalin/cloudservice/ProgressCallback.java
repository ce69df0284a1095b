package com.bradalin.cloudservice;

/**
 * Progress of a transfer, from 0 to 100 percent. Called on the main thread.
 */
public abstract class ProgressCallback {
    public abstract void progress(double progress);
}
