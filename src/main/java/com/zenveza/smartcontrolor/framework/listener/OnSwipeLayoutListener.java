package com.zenveza.smartcontrolor.framework.listener;

import com.zenveza.smartcontrolor.framework.view.ZSwipeItem;

/**
 * Receives a callback on each layout pass of a ZSwipeItem.
 */
public interface OnSwipeLayoutListener {
	/**
	 * when layout is called,this method is called.
	 * @param swipeItem
	 */
	void onLayout(ZSwipeItem swipeItem);

}
