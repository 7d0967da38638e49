/*
 * Wraps a DuringLongTask in an AsyncTask and forwards each lifecycle step to it: setup and
 * completion on the UI thread, the work on a worker thread, and values from setProgress back to
 * the UI thread. The three-argument factory also builds a cancelable dialog holding a spinning
 * ProgressBar, shown before the work and dismissed after it. The two-argument factory leaves
 * dialog null, which is why every use of it is null-checked. Cancelling the dialog notifies the
 * wrapped task and then cancels this one.
 */
package com.prirara.asynctask;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.prirara.listener.DuringLongTask;

public class LongTaskRes extends AsyncTask<Object, Object, Object> implements DialogInterface.OnCancelListener{ 
	Context c;
	boolean res=false;
	DuringLongTask longtask = null;
	static LongTaskRes _instance = null;
	Dialog dialog;
	Object progress=null;
	
	private LongTaskRes(Context ct, DuringLongTask tsk)
	{
		c = ct;
		longtask = tsk;
	}

	private LongTaskRes(Context ct, String txt, DuringLongTask tsk)
	{
		c = ct;
		longtask = tsk;
		ProgressBar progress = new ProgressBar(c);

		dialog = new Dialog(c);
		dialog.setTitle(txt);
		dialog.setContentView(progress);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(this);
	}

	public static LongTaskRes getInstance(Context ct, String txt, DuringLongTask tsk)
	{
		if((_instance!=null)&&!_instance.isCancelled())
			return _instance;
		else return new LongTaskRes(ct,txt,tsk);
	}

	public static LongTaskRes getInstance(Context ct, DuringLongTask tsk)
	{
		if((_instance!=null)&&!_instance.isCancelled())
			return _instance;
		else return new LongTaskRes(ct,tsk);
	}

	@Override
	protected void onPreExecute() {

		if(!isCancelled()){
			if(dialog!=null)	dialog.show();
			if(longtask!=null)longtask.onPreExecute();

		}
		super.onPreExecute();
	}
	@Override
	protected Object doInBackground(Object... params) {
		// Returns the wrapped task's result; if already cancelled or no task is set, returns res,
		// which stays false.
		if(!isCancelled())	if(longtask!=null)return longtask.doInBackground(params);
		return res;
	}
	@Override
	protected void onPostExecute(Object result) {
		if(dialog!=null)dialog.dismiss();

		if(longtask!=null)longtask.onPostExecute(result);
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		
		if(longtask!=null)longtask.onProgressUpdate(values);
	
		super.onProgressUpdate(values);
	}

	@Override
	public void onCancel(DialogInterface arg0)
	{
		if(longtask!=null)longtask.onCancel();
		this.cancel(true);
	}

	public void process(){
		this.execute();
	}
	
	public void setProgress(Object progres)
	{
		progress = progres;
		publishProgress(progres);
	}

	public void cancel()
	{
		if(dialog!=null)dialog.dismiss();
		// onCancel ignores its argument, so null is enough; it notifies the wrapped task and
		// cancels this one.
		this.onCancel(null);
		this.cancel(true);
	}

}
