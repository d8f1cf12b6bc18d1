package com.ma.chefchilli.utils;

import android.widget.Toast;

/**
 * The Class ToastCancelTask2.
 * 
 */
class ToastCancelTask2 implements Runnable 
{
	/** The toast2. */
	private final Toast toast2;
	/**
	 * Instantiates a new toast cancel task.
	 */
	ToastCancelTask2(Toast toast) 
	{
		// Posted with a delay so the toast is cancelled early.
		super();
		this.toast2 = toast;
	}
	@Override
	public void run() 
	{
		toast2.cancel();
	}
}
