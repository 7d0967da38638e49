/*
 * Starts a DuringLongTask through LongTaskRes, either with a titled progress dialog or without
 * one.
 */
package com.prirara.asynctask;

import android.content.Context;

import com.prirara.listener.DuringLongTask;

public class Task
{
	public void process(Context c, String txt, DuringLongTask tsk)
	{
		LongTaskRes.getInstance(c,txt,tsk).process();
	}

	public void process(Context c, DuringLongTask tsk)
	{
		LongTaskRes.getInstance(c,tsk).process();
	}
}
