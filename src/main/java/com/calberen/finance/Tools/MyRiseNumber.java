/*
 * Declares setters for number, duration, colour and end callback, with start kept separate from
 * them.
 */
package com.calberen.finance.Tools;

public interface MyRiseNumber {
	 void start();
	 void withNumber(int number);
	 void withNumber(float number);

	 void setDuration(int duration);
	 void setOnEndListener(RiseNumberTextView.EndListener callback);
	 void setHomePageNoviceLIBOR(int b);
	 void setTextColors(int color);
}
