/*
 * Shows a horizontal brightness strip for the current hue and saturation and lets a touch choose
 * the HSV value. The strip is a one-pixel-high bitmap, rebuilt whenever the color or the size
 * changes and stretched over the view's full height in onDraw. Both setColor and a touch that
 * changes the value report the new color to the listener.
 */
package com.ma.chefchilli.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class ColorSliderView extends View {

	private ColorChangeListener listener;

	private Bitmap bitmap;

	private int[] pixels;

	/**
	 * Hue, saturation and value; only index 2 changes on touch.
	 */
	float[] hsv = { 0F, 0F, 1F };

	private Rect sourceRect;
	private Rect destRect;

	public ColorSliderView(Context context) {
		super(context);
	}

	private void updateStrip() {
		if (bitmap != null) {
			final int w = this.getWidth();
			float[] workHsv = new float[] { this.hsv[0], this.hsv[1], 1F };

			// Marker column; for example, width 200 and value 0.5 put p at 100, so pixels 99 to
			// 101 become the marker.
			final int p = (int) (this.hsv[2] * w);
			float f = 0;
			// f grows before each use, so pixel i shows brightness (i + 1) / w and the last pixel
			// reaches full brightness.
			final float step = 1F / w;
			int v;
			for (int i = 0; i < w; ++i) {
				f += step;
				// The marker's grey level g is copied into all three RGB bytes by g * 0x010101.
				// Subtracting 0x1000000 wraps the top byte round to 0xFF. For example, f = 0.5
				// gives g = 128 and the pixel 0xFF808080.
				if (i >= p - 1 && i <= p + 1) {
					// opaque grey marker, inverse of the strip brightness
					v = (255 - (int) (f * 0xFF)) * 0x010101 - 0x1000000;
					pixels[i] = v;
				} else {
					workHsv[2] = f;
					pixels[i] = Color.HSVToColor(workHsv);
				}
			}
			bitmap.setPixels(pixels, 0, w, 0, 0, w, 1);
			invalidate();
		}

	}

	/**
	 * With keep set, the old brightness survives a new hue and saturation. The listener hears the
	 * merged color even when it equals the old one.
	 */
	public void setColor(int color, boolean keep) {
		final float currentV = this.hsv[2];
		Color.colorToHSV(color, this.hsv);
		if (keep) {
			this.hsv[2] = currentV;
		}
		if (listener != null) {
			listener.onColorChanged(Color.HSVToColor(this.hsv));
		}
		updateStrip();
	}

	public void setOnColorChangedListener(ColorChangeListener listener) {

		this.listener = listener;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, this.sourceRect, this.destRect, null);
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The one-row source is stretched over the whole view, so every row looks alike.
		this.sourceRect = new Rect(0, 0, w, 1);
		this.destRect = new Rect(0, 0, w, h);
		this.bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
		this.pixels = new int[w];

		updateStrip();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:

			// X is clamped to the bitmap's columns, so the value runs from 0 to (w - 1) / w. For
			// example, w = 200 and x = 250 give 0.995.
			final int position = Math.max(0,
					Math.min(this.bitmap.getWidth() - 1, (int) event.getX()));

			final float newV = (float) position / this.bitmap.getWidth();

			// A move that stays on the same value raises no callback and no redraw.
			if (this.hsv[2] != newV) {

				this.hsv[2] = newV;

				if (listener != null) {
					listener.onColorChanged(Color.HSVToColor(this.hsv));
				}

				updateStrip();
				invalidate();
			}

			break;
		default:
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
