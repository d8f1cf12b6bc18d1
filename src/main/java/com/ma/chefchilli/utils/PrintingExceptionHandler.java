package com.ma.chefchilli.utils;

/**
 * Displays occurred Exception Stack Trace
 *
 */

class PrintingExceptionHandler implements Thread.UncaughtExceptionHandler{

	/**
	 * Only prints the trace; the previously installed default handler is not called.
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		ex.printStackTrace();
	}
}
