/*
 * A single error entry; the message is read and written only through the accessors.
 */
package com.zalrano.android.model;

/**
 * One error of an error body: {"message": "..."}.
 */
public class ErrorJson {
	private String	message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
