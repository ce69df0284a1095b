/*
 * Callbacks for a ZSwipeItem: start and end of opening and closing, position updates with left and
 * top, and release with x and y velocity.
 */
package com.zenveza.smartcontrolor.framework.listener;

import com.zenveza.smartcontrolor.framework.view.ZSwipeItem;

public interface SwipeListener {
	public void onStartOpen(ZSwipeItem swipeItem);

	public void onOpen(ZSwipeItem swipeItem);

	public void onStartClose(ZSwipeItem swipeItem);

	public void onClose(ZSwipeItem swipeItem);

	public void onUpdate(ZSwipeItem swipeItem, int left, int top);

	public void onHandRelease(ZSwipeItem swipeItem, float xvel, float yvel);
}
