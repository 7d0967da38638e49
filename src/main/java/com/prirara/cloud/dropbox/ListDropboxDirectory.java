/*
 * Fetches the metadata of one Dropbox path on a worker thread and turns the entries of a directory
 * into FileDetails objects. A progress dialog is shown from the constructor, and its Cancel button
 * only raises mCanceled, which doInBackground checks at fixed points. Every failure path stores
 * text in mErrorMsg and returns false. onPostExecute then either hands the list to the static
 * listener or passes that text to NotificationTools.toastl.
 */
package com.prirara.cloud.dropbox;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.exception.DropboxIOException;
import com.dropbox.client2.exception.DropboxParseException;
import com.dropbox.client2.exception.DropboxPartialFileException;
import com.dropbox.client2.exception.DropboxServerException;
import com.dropbox.client2.exception.DropboxUnlinkedException;
import com.prirara.debug.Logger;
import com.prirara.tools.NotificationTools;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ListDropboxDirectory extends AsyncTask<Void, Long, Boolean>
{
	private static ListDropboxDirectory _instance = null;
	private static DropboxListener listener;
	private Context mContext;
	private ProgressDialog mDialog;
	private DropboxAPI<?> mApi;
	private String mPath;
	private ArrayList<FileDetails> files;
	private FileOutputStream mFos;
	
	private boolean mCanceled;
	private String mErrorMsg;

	public static void setListener(DropboxListener _listener){
		listener = _listener;
	}

	public static ListDropboxDirectory getInstance(Context context, DropboxAPI<?> api, String dropboxPath)
	{
		// Returns the stored task while it is pending or running and not cancelled; otherwise a
		// new task replaces _instance. Calling execute on a returned running instance would throw
		// IllegalStateException, since an AsyncTask runs only once.
		if((_instance != null)&&(_instance.getStatus()!=AsyncTask.Status.FINISHED)&&!_instance.isCancelled())
		{
			return _instance;
		}
		else
		{
			_instance = new ListDropboxDirectory(context, api, dropboxPath);
			return _instance;
		}
	}

	private ListDropboxDirectory(Context context, DropboxAPI<?> api, String dropboxPath)
	{
		mContext = context;
		mApi = api;
		mPath = dropboxPath;

		mDialog = new ProgressDialog(context);
		mDialog.setMessage("Retrieve directory listing");
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				// Raising the flag does not interrupt a metadata call already in flight;
				// doInBackground sees it at its next check.
				mCanceled = true;
				mErrorMsg = "Canceled";

				if (mFos != null) {
					try {
						mFos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		
		mDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		try
		{
			if (mCanceled)
			{
				return false;
			}
			
			// Asks for at most 1000 entries, with the directory contents listed and no hash or
			// revision; a file path comes back with isDir false and is rejected below.
			DropboxAPI.Entry dirent = mApi.metadata(mPath, 1000, null, true, null);
			Logger.loge(mContext, "dirent:"+dirent);
			if(dirent.isDir && (dirent.contents != null))
			{
				files = new ArrayList<FileDetails>();
				// Each entry becomes one FileDetails holding its directory flag, modification
				// value, size, name and revision.
				for (DropboxAPI.Entry ent : dirent.contents)
				{
					FileDetails details = new FileDetails();
					details.setDir(ent.isDir);
					details.setLastmodified(ent.modified);
					details.setLength(ent.size);
					details.setName(ent.fileName());
					details.setRev(ent.rev);
					files.add(details);
				}

				// A Cancel pressed while the metadata was being fetched is honoured here: the
				// built list is discarded and the toast reads Canceled.
				if (mCanceled)
				{
					return false;
				}
				// A directory with zero entries fails with its own message instead of sending an
				// empty list to the listener.
				if (files.size() == 0)
				{
					mErrorMsg = "No file in that directory";
					return false;
				}
				else
				{
					if(mCanceled)return false;
					else return true;
				}
			}
			else
			{
				Logger.loge(mContext, "rien dedans");
				mErrorMsg = "File or empty directory";
				return false;
			}
		}
		catch (DropboxUnlinkedException e)
		{
			// The AuthSession wasn't properly authenticated or user unlinked.
			e.printStackTrace();
			mErrorMsg = "Dropbox account unlinked.";
		}
		catch (DropboxPartialFileException e)
		{
			// We canceled the operation
			mErrorMsg = "Download canceled";
		}
		catch (DropboxServerException e)
		{
			Logger.loge(mContext, "DropboxServerException");
			// Server-side exception; no status gets special handling here.
			if (e.error == DropboxServerException._304_NOT_MODIFIED)
			{
				// won't happen since we don't pass in revision with metadata
			}
			else if (e.error == DropboxServerException._401_UNAUTHORIZED)
			{
				// Unauthorized
			}
			else if (e.error == DropboxServerException._403_FORBIDDEN)
			{
				// Not allowed to access this
			}
			else if (e.error == DropboxServerException._404_NOT_FOUND)
			{
				// path wasn't found
			}
			else if (e.error == DropboxServerException._406_NOT_ACCEPTABLE)
			{
				// too many entries to return
			}
			else if (e.error == DropboxServerException._415_UNSUPPORTED_MEDIA)
			{
				// can't be encoded into the requested format
			}
			else if (e.error == DropboxServerException._507_INSUFFICIENT_STORAGE)
			{
				// user is over quota
			}
			else
			{
				// Something else
			}
			// Use the Dropbox user error, falling back to the raw error
			mErrorMsg = e.body.userError;
			if (mErrorMsg == null)
			{
				mErrorMsg = e.body.error;
			}
		}
		catch (DropboxIOException e)
		{
			// Network failure
			mErrorMsg = "Network error.  Try again.";
		}
		catch (DropboxParseException e)
		{
			// Unreadable server response
			mErrorMsg = "Dropbox error.  Try again.";
		}
		catch (DropboxException e)
		{
			// Unknown error
			mErrorMsg = "Unknown error.  Try again.";
		}
		// Reached only from a catch.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		mDialog.dismiss();
		// A true result means files is non-empty, because doInBackground returns true only after
		// its size check.
		if (result)
		{
			if(listener!=null)listener.onDropboxDirectoryListed(files);
		}
		else
		{
			showToast(mErrorMsg);
		}
	}

	private void showToast(String msg)
	{
		NotificationTools.toastl(mContext, msg);
	}

}
