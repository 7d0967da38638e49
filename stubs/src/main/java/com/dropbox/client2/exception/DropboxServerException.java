// Stand-in for the Dropbox SDK 1.x exception of the same name: an HTTP error status from the
// server, with the error body.
package com.dropbox.client2.exception;

public class DropboxServerException extends DropboxException {
	public static final int _304_NOT_MODIFIED = 304;
	public static final int _401_UNAUTHORIZED = 401;
	public static final int _403_FORBIDDEN = 403;
	public static final int _404_NOT_FOUND = 404;
	public static final int _406_NOT_ACCEPTABLE = 406;
	public static final int _415_UNSUPPORTED_MEDIA = 415;
	public static final int _507_INSUFFICIENT_STORAGE = 507;

	public static class Error {
		public String error;
		public String userError;
	}

	public final int error;
	public final Error body = new Error();

	/**
	 * This stub takes only the status, while the SDK builds the exception from the HTTP response.
	 */
	public DropboxServerException(int error) {
		super("HTTP " + error);
		this.error = error;
		body.error = "HTTP " + error;
	}
}
