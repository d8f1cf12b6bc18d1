package com.ma.chefchilli.utils;

import android.widget.Toast;

/**
 * The Class WifiMessageToastCancelTask.
 */
class WifiMessageToastCancelTask implements Runnable 
{
	/** The toast. */
	private final Toast toast;
	/**
	 * Instantiates a new toast cancel task.
	 */
	WifiMessageToastCancelTask(Toast toast)
	{
		// Posted with a delay so the toast is cancelled early.
		super();
		this.toast = toast;
	}
	@Override
	public void run() 
	{
		toast.cancel();
	}
}
