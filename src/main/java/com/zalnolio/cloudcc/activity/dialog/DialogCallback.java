/*
 * Reports progress, success, cancellation or failure for one integer action id.
 */
package com.zalnolio.cloudcc.activity.dialog;

public interface DialogCallback {
    public void onProgress(int progress, int actionid);
    public void onSuccess(int actionid);
    public void onCancel(int actionid);
    public void onFailure(int actionid);
}
