/*
 * Callback pair for the pull gestures of the refresh layout and the list, with onPullDown for a
 * pull from the top and onPullUp for a pull at the bottom.
 */
package com.calberen.finance;

public interface OnPullListener {
	public void onPullDown();
	public void onPullUp();
}
