/*
 * Checks for root access off the UI thread and reports the outcome to a listener. process hands
 * this object to LongTaskRes, which shows a progress dialog titled with the given text, runs
 * doInBackground on a worker thread and onPostExecute on the UI thread, so setOnAcces must be
 * called before the task completes.
 */
package com.prirara.asynctask;

import android.content.Context;

import com.prirara.listener.DuringLongTask;
import com.prirara.listener.RootAccesListener;
import com.prirara.tools.ExecuteAsRootBase;

public class CheckRootAcces implements DuringLongTask
{
	RootAccesListener acces;
	boolean root = false;
	Context ct;
	String text;
	
	public CheckRootAcces(Context c, String txt)
	{
		ct = c;
		text = txt;
	}
	
	public void setOnAcces(RootAccesListener acces)
	{
		this.acces = acces;
	}
	
	public void process()
	{
		LongTaskRes.getInstance(ct,text,this).process();
	}
	
	@Override
	public void onPreExecute() {}

	@Override
	public void onCancel()
	{
		root = false;
	}

	@Override
	public Object doInBackground(Object... params)
	{
		root = ExecuteAsRootBase.canRunRootCommands(true);
		return root;
	}

	@Override
	public void onPostExecute(Object result)
	{
		// Reads the field rather than result; both hold the value that doInBackground set.
		if(root){
			if(acces!=null)acces.onGrantAcces();
		}else if(acces!=null)acces.onRevokeAcces();

	}

	@Override
	public void setProgress(Object prgres) {}

	@Override
	public void onProgressUpdate(Object... prgres) {}

	@Override
	public void cancel() {}
}
