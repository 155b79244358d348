/*
 * Lazily creates one Umeng PushAgent and caches it statically; later calls return that same
 * instance.
 */
package com.calberen.finance.moudles;

import android.content.Context;

import com.umeng.message.PushAgent;

public class UmPush {

	public static PushAgent pushAgent;

	public static PushAgent getPushAgent(Context context){
		if (pushAgent == null) {
			pushAgent = PushAgent.getInstance(context);
		}
		return pushAgent;
	}
}
