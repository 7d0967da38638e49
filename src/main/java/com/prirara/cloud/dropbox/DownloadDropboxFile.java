/*
 * Downloads one Dropbox file into a local file on a worker thread, behind a progress dialog that
 * is shown as soon as the task is built. doInBackground creates the local file if needed and
 * streams the remote file into it. onPostExecute then dismisses the dialog and either passes the
 * file to the static listener or shows the text left in mErrorMsg as a toast.
 */
package com.prirara.cloud.dropbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.prirara.debug.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Downloads a Dropbox file to a local path in a background thread.
 */
public class DownloadDropboxFile extends AsyncTask<Void, Long, Boolean>
{

	private static DownloadDropboxFile _instance = null;
	/**
	 * Static, so one listener serves every instance; it must be set before a download completes to
	 * receive the file.
	 */
	private static DropboxListener listener;
	private Context mContext;
	private final ProgressDialog mDialog;
	private DropboxAPI<?> mApi;
	private String mPath;
	private File file;
	private String mLocalPath;

	private boolean mCanceled;
	private String mErrorMsg;

	public static void setListener(DropboxListener _listener){
		listener = _listener;
	}

	public static DownloadDropboxFile getInstance(Context context, DropboxAPI<?> api, String dropboxPath, String sdPath)
	{
		if((_instance != null)&&(_instance.getStatus()!=AsyncTask.Status.FINISHED)&&!_instance.isCancelled())
		{
			return _instance;
		}
		else
		{
			return new DownloadDropboxFile(context, api, dropboxPath, sdPath);
		}

	}

	private DownloadDropboxFile(Context context, DropboxAPI<?> api, String dropboxPath, String sdPath)
	{
		mContext = context;
		mApi = api;
		mPath = dropboxPath;
		mLocalPath = sdPath;
		Logger.loge(mContext, "path key:"+mPath);

		mDialog = new ProgressDialog(context);
		mDialog.setMessage("Downloading key");
		mDialog.setButton("Cancel", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				// doInBackground checks this flag once, before touching the local file; if it is
				// set by then, the task returns false and the toast reads Canceled.
				DownloadDropboxFile.this.mCanceled = true;
				DownloadDropboxFile.this.mErrorMsg = "Canceled";
			}
		});

		mDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		if (mCanceled)
		{
			return false;
		}
		else
		{
			// The local file is created if absent.
			file = new File(mLocalPath);
			if(!file.exists()){
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					mErrorMsg = e.getMessage();
					return false;
				}
			}

			return downloadDropboxFile(mPath, file);
		}
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		mDialog.dismiss();
		if (result)
		{
			if(listener!=null)listener.onDropboxDownload(file);
		}
		else
		{
			showToast(mErrorMsg);
		}
	}

	private void showToast(String msg) {
		Toast error = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		error.show();
	}

	private boolean downloadDropboxFile(String dbPath, File localFile)
	{
		OutputStream out = null;
		try {
			out = new BufferedOutputStream(new FileOutputStream(localFile));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			mErrorMsg = e1.getMessage();
			return false;
		}
		try {
			// Passes null for the revision and the progress listener, so the remote file goes
			// straight into out; on success, true is returned after finally has closed the stream.
			mApi.getFile(dbPath, null, out, null);
			return true;
		} catch (DropboxException e) {
			Logger.loge(mContext, "Something went wrong while downloading.");
			mErrorMsg = "Something went wrong while downloading.";
			// The partial local file is removed, and the method falls through to return false once
			// the stream is closed.
			localFile.delete();
		} finally {
			// Flush the buffered data to the local file
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}


}
