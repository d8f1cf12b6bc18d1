package com.ma.chefchilli.utils;

/**
 * 
 * Listener for Color Changes in Color Picker.
 */
public interface ColorChangeListener 
{
	/**
	 * On color changed.
	 *
	 * @param color the color
	 */
	public void onColorChanged(Integer color);
}
