package com.ma.chefchilli.utils;

import android.widget.Toast;

/**
 * The Class ToastCancelTask4.
 */
class ToastCancelTask4 implements Runnable 
{
	/** The toast4. */
	private final Toast toast4;
	/**
	 * Instantiates a new toast cancel task.
	 */
	ToastCancelTask4(Toast toast)
	{
		// Posted with a delay so the toast is cancelled early.
		super();
		this.toast4 = toast;
	}
	@Override
	public void run() 
	{
		toast4.cancel();
	}
}
