package com.ma.chefchilli.utils;

import android.widget.Toast;

/**
 * The Class MessageToastCancelTask.
 * 
 */
class MessageToastCancelTask implements Runnable 
{
	/** The toast. */
	private final Toast toast;
	/**
	 * Instantiates a new toast cancel task.
	 */
	MessageToastCancelTask(Toast toast) 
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
