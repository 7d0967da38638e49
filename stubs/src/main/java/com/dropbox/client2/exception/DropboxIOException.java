// Stand-in for the Dropbox SDK 1.x exception of the same name: an I/O failure.
package com.dropbox.client2.exception;

import java.io.IOException;

public class DropboxIOException extends DropboxException {
	public DropboxIOException(IOException cause) {
		super(cause);
	}
}
