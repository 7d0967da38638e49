/*
 * Fetches a bitmap and then either displays it or saves it as a PNG. The ImageView constructors
 * leave path null, so the result is set on the view. The path constructors leave the view null, so
 * the result is saved under path, using name when one is given.
 */
package com.prirara.asynctask;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.prirara.tools.BitmapTools;
import com.prirara.tools.net.Web;

/**
 * With no parameters, it snapshots the view's drawing cache, taken on the UI thread before the task
 * runs. Otherwise it downloads the image at params[0].
 */
public class WebImageTask extends AsyncTask<String, Void, Bitmap>
{
	/**
	 * Passed to Web.getImageBitmap; stays true unless the second ImageView constructor sets it.
	 */
	private Boolean debug = true;

	private ImageView vue;
	private String path;
	private String name;
	private Bitmap snapshot;


	public WebImageTask(ImageView mvue)
	{
		vue = mvue;
	}

	public WebImageTask(ImageView mvue, Boolean log)
	{
		vue = mvue;
		debug=log;
	}


	public WebImageTask(String mpath)
	{
		path = mpath;
	}

	public WebImageTask(String mpath, String mName)
	{
		path = mpath;
		name = mName;
	}


	@Override
	protected void onPreExecute()
	{
		if(vue != null)
		{
			vue.buildDrawingCache();
			snapshot = vue.getDrawingCache();
		}
	}

	@Override
	protected Bitmap doInBackground(String... params)
	{
		Bitmap bitmap = null;
		if(!isCancelled())
		{
			// A task built with a path and run without parameters has no view, so it yields null
			// and nothing is saved.
			if(params.length == 0)
			{
				if(vue != null)
				{
					bitmap = snapshot;
				}
			}
			else
			{
				bitmap = Web.getImageBitmap(params[0],debug);
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		if(!isCancelled())
		{
			if(result != null)
			{
				if(path == null)
				{
					vue.setImageBitmap(result);
				}
				else if(name != null)
				{
					BitmapTools.saveBitmapToPng(result, path, name);
				}
				else
				{
					BitmapTools.saveBitmapToPng(result, path);
				}
			}
		}
		super.onPostExecute(result);
	}
}
