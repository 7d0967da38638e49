/*
 * Turns a response string into a Notification as soon as the object is built. The constructor runs
 * the inherited init on the response and then reads a Notification with the inherited
 * objectMapper. If the read throws an IOException, the stack trace is printed and mNotification
 * stays null.
 */
package com.zalrano.android.controller;

import com.zalrano.android.model.Notification;

import java.io.IOException;

/**
 * Reads the user info body into a Notification; on a read error getmNotification returns null.
 */
public class NotificationController extends AbstractController {
	private Notification	mNotification;

	public NotificationController(final String response) {
		init(response);
		try {
			mNotification = objectMapper.readValue(jp, Notification.class);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Notification getmNotification() {
		return mNotification;
	}
}
