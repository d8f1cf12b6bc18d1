/*
 * Builds a color chooser from a hue/saturation wheel, a brightness slider and a preview swatch
 * stacked in a RelativeLayout. A wheel touch goes to ColorSliderSyncListener, which passes the
 * color to the slider while keeping the slider's brightness. The slider's change then reaches
 * ColorPreviewListener, which stores it in the package-visible color field and repaints the
 * preview. The OK button hands that field to the caller's callback through
 * ColorDialogClickListener. The slider, color, preview and callback fields are package-visible so
 * these helper listeners can read and write them.
 */
package com.ma.chefchilli.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 
 * This Class will display the Color Picker Dialog in Settings.
 *
 */
public class ColorPickerDialog extends AlertDialog 
{
	/** The wheel. */
	private ColorWheelView wheel;

	/** The slider. */
	ColorSliderView slider;

	/** The color. */
	int color;

	/** The preview. */
	View preview;

	/** The callback. */
	final ColorChangeListener callback;

 
	/** The button listener. */
	private DialogInterface.OnClickListener buttonListener = new ColorDialogClickListener(ColorPickerDialog.this);

	/**
	 * Instantiates a new color picker dialog.
	 *
	 * @param context the context
	 * @param color the color
	 * @param callback the callback
	 */
	public ColorPickerDialog(Context context, int color, ColorChangeListener callback) 
	{
		super(context);
	
		this.color = color;
		this.callback = callback;
	
		this.wheel = new ColorWheelView(context);
		this.slider = new ColorSliderView(context);
	
		// convert margin from dp to pixel
		final int MARGIN = (int) (20 * context.getResources().getDisplayMetrics().density);
		// Density-scaled sizes in pixels; at density 2, MARGIN is 40, BORDER is 2 and SIZE below
		// is 100.
		final int BORDER = (int) (1 * context.getResources().getDisplayMetrics().density);
	
		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams wheelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		wheelParams.bottomMargin = (int) (20 * context.getResources().getDisplayMetrics().density);
		// Wheel picks are routed through the slider, so the chosen hue and saturation always take
		// the slider's current brightness.
		wheel.setOnColorChangedListener(new ColorSliderSyncListener(ColorPickerDialog.this));
		wheel.setColor(color);
		// The ids 1 and 2 only serve the RelativeLayout.BELOW rules that stack the slider frame
		// under the wheel and the preview frame under the slider.
		wheel.setId(1);
	
		layout.addView(wheel, wheelParams);
	
		final int SIZE = (int) (50 * context.getResources().getDisplayMetrics().density);
		FrameLayout border = new FrameLayout(context);
		border.setBackgroundColor(Color.BLACK);
		border.setPadding(BORDER, BORDER, BORDER, BORDER);
		border.setId(2);
		// The height adds a border on each side, for example 100 + 2 * 2 = 104 at density 2, so
		// the black padding shows as a one-dp frame around the slider.
		RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, SIZE + BORDER * 2);
		borderParams.bottomMargin = (int) (20 * context.getResources().getDisplayMetrics().density);
		borderParams.addRule( RelativeLayout.BELOW, 1 );
		layout.addView(border, borderParams);
		// This call runs before the preview listener is attached, so it fires no callback;
		// ColorPreviewListener would otherwise touch the preview view, which is still null here.
		slider.setColor(color, false);
		slider.setOnColorChangedListener(new ColorPreviewListener(ColorPickerDialog.this));
		border.addView(slider);
	
		// The variables are reused for a second black frame that holds the preview swatch.
		border = new FrameLayout(context);
		border.setBackgroundColor(Color.BLACK);
		borderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, SIZE + BORDER * 2);
		border.setPadding(BORDER, BORDER, BORDER, BORDER);
		borderParams.addRule( RelativeLayout.BELOW, 2 );
		layout.addView(border, borderParams);
	
		preview = new View(context);
		// The preview is painted directly because the slider's initial setColor raised no event.
		preview.setBackgroundColor(this.color);
		border.addView(preview);
		// Both buttons share one listener, which tells them apart by the button code it receives.
		setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);
		setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
	
		 
		// Insets the whole layout by MARGIN on every side inside the dialog.
		setView(layout, MARGIN, MARGIN, MARGIN, MARGIN);
	}
}
