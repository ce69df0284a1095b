package com.bradalin.cloudservice;

import com.bradalin.service.ACException;

/**
 * The error side that every cloud callback has. The SDK calls it on the main thread.
 */
public abstract class BaseCallback {
    public abstract void error(ACException e);
}
