// Stand-in for the Dropbox SDK 1.x exception of the same name.
package com.dropbox.client2.exception;

public class DropboxPartialFileException extends DropboxException {
}
