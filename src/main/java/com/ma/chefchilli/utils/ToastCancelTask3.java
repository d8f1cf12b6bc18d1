package com.ma.chefchilli.utils;

import android.widget.Toast;

/**
 * The Class ToastCancelTask3.
 * 
 */
class ToastCancelTask3 implements Runnable 
{
	/** The toast3. */
	private final Toast toast3;
	/**
	 * Instantiates a new toast cancel task.
	 */
	ToastCancelTask3(Toast toast) 
	{
		// Posted with a delay so the toast is cancelled early.
		super();
		this.toast3 = toast;
	}
	@Override
	public void run() 
	{
		toast3.cancel();
	}
}
