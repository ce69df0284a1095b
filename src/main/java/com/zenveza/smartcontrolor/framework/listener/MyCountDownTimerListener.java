/*
 * Callback pair: onTick takes an int second count, onFinish takes nothing.
 */
package com.zenveza.smartcontrolor.framework.listener;

public interface MyCountDownTimerListener {
	void onTick(int second);
	  
	void onFinish();
}
