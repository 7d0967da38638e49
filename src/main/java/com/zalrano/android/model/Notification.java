/*
 * Holder for one Settings value, which NotificationController fills when it reads a response.
 */
package com.zalrano.android.model;

/**
 * The user's notification settings, from the user info body {"settings": {...}}.
 */
public class Notification {
	private Settings	settings;

	public Settings getSettings() {
		return settings;
	}

	public void setSettings(Settings settings) {
		this.settings = settings;
	}
}
