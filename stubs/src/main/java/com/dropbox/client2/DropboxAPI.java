// Stand-in for the Dropbox SDK 1.x (com.dropbox.client2.DropboxAPI): the Dropbox server can't be
// had, so a local folder stands for the account. metadata lists a folder, getFile streams a file,
// a missing path gives DropboxServerException 404.
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxServerException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DropboxAPI<SESS_T> {
	private final File root;

	/** root: the local folder that stands for the account. */
	public DropboxAPI(File root) {
		this.root = root;
	}

	public static class Entry {
		public boolean isDir;
		public long bytes;
		public String size;
		public String modified;
		public String rev;
		public String path;
		public List<Entry> contents;

		public String fileName() {
			return path.substring(path.lastIndexOf('/') + 1);
		}
	}

	/**
	 * hash and rev are ignored here, so the listing is always rebuilt. Dropbox answers 304 when
	 * the hash still matches, and gives that older version when rev is set.
	 */
	public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
		Entry e = entry(path);
		if (list && e.isDir) {
			File[] files = new File(root, path).listFiles();
			if (files.length > fileLimit) throw new DropboxServerException(DropboxServerException._406_NOT_ACCEPTABLE);
			e.contents = new ArrayList<Entry>();
			for (File f : files) e.contents.add(entry(e.path + "/" + f.getName()));
		}
		return e;
	}

	/**
	 * rev is ignored here, so the file's present content is always streamed.
	 */
	public Entry getFile(String path, String rev, OutputStream os, ProgressListener listener) throws DropboxException {
		Entry e = entry(path);
		try {
			InputStream in = new FileInputStream(new File(root, path));
			try {
				byte[] buf = new byte[4096];
				long done = 0;
				for (int n; (n = in.read(buf)) > 0; ) {
					os.write(buf, 0, n);
					done += n;
					if (listener != null) listener.onProgress(done, e.bytes);
				}
			} finally {
				in.close();
			}
		} catch (IOException ex) {
			throw new DropboxIOException(ex);
		}
		return e;
	}

	private Entry entry(String path) throws DropboxServerException {
		File f = new File(root, path);
		if (!f.exists()) throw new DropboxServerException(DropboxServerException._404_NOT_FOUND);
		Entry e = new Entry();
		e.path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		e.isDir = f.isDirectory();
		e.bytes = f.isDirectory() ? 0 : f.length();
		e.size = e.bytes + " bytes";
		e.modified = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date(f.lastModified()));
		e.rev = Long.toHexString(f.lastModified());
		return e;
	}
}
