/*
 * Two callbacks, one per channel (mail and phone), each given the switch index and its new state.
 */
package com.zalrano.android.intface;

/**
 * A notification switch changed. notifIndex: 0 daily, 1 weekly, 2 news.
 */
public interface INotifAction {
	public void onMailChange(int notifIndex, boolean state);

	public void onPhoneChange(int notifIndex, boolean state);
}
