/*
 * Callbacks for the three phone call states, one method per state.
 */
package com.prirara.listener;

public interface CallListener {
	public void onPhoneIdle();
	public void onPhoneRinging();
	public void onPhoneOffHook();
}
