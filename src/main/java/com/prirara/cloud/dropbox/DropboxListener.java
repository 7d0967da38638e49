/*
 * Callbacks for Dropbox results; the download and listing tasks each call one of these methods.
 */
package com.prirara.cloud.dropbox;

import java.io.File;
import java.util.ArrayList;

public interface DropboxListener {

	public void onDropboxDownload(File key);
	public void onDropboxUpload();

	public void onDropboxDirectoryListed(ArrayList<FileDetails> liste);
}
