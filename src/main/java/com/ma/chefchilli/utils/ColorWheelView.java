/*
 * Draws a hue/saturation disc and reports the color under each touch. When the size changes, a
 * coarse grid of blockSize-pixel cells is colored: the angle from the centre gives the hue, and
 * the distance gives the saturation. Cells in a thin outer ring fade to transparent. The grid is
 * then expanded into a cached bitmap. A touch rewrites the hue and saturation in hsv through
 * colorAt and leaves hsv[2] as it was. onDraw draws a crosshair at the point that hsv maps back
 * to.
 */
package com.ma.chefchilli.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

class ColorWheelView extends View {
	private Paint paint = new Paint();

	private final Context context;

	float[] hsv = { 0F, 0F, 1F };

	/** Width and height monitor. */
	private Rect bounds;

	/** bitmap that contains the cached image of the wheel */
	private Bitmap bitmap;

	private int[] bitmapPixels;
	/**
	 * 2D grid as a linear int array which stores the gradient colors for fast
	 * lookup.
	 */
	private int[] gridColors;
	private int blockSize;
	private int markerSize;
	private Point markerPosition;
	private ColorChangeListener listener;
	private float radius, scaledRadius;
	private float fadeWidth, innerRadius;
	private int rows, columns;
	private float gridRadius;
	private int padding;

	public ColorWheelView(Context context) {
		super(context);

		this.markerPosition = new Point();
		this.context = context;

		this.computeSizes();
	}

	private void computeSizes() {
		final float scale = context.getResources().getDisplayMetrics().density;
		// At density 2, cells are 4 px and the crosshair arm is 20 px. Padding of half the arm
		// keeps a crosshair at the rim inside the view.
		this.blockSize = (int) (2 * scale);
		this.markerSize = (int) (5 * 2 * scale);

		this.paint.setStrokeWidth((int) (2 * scale));

		this.padding = this.markerSize / 2;
	}

	/**
	 * Generate the wheel in a cache bitmap
	 */
	private void drawWheel() {
		final int w = bounds.width();
		final int h = bounds.height();

		float[] workHsv = new float[] { 0f, 0f, 1f };

		// Draw wheel
		int start = (int) -gridRadius;
		// start is the cell's row offset from the centre and current is its column offset. Each
		// new row resets current and advances start, so the first row sits at -gridRadius + 1.
		int current = start;
		int fade;
		int alpha;
		int color;
		double distance;
		int i;
		for (i = 0; i < gridColors.length; ++i) {
			if (i % columns == 0) {
				current = (int) -gridRadius;
				start++;
			} else {
				current++;
			}
			distance = Math.sqrt(current * current + start * start);

			if (distance <= gridRadius) {
				// atan2 gives -180 to 180 degrees, and adding 180 turns this into a hue from 0 to
				// 360.
				workHsv[0] = (float) (Math.atan2(start, current) / Math.PI * 180) + 180;
				workHsv[1] = (float) (distance / innerRadius);

				alpha = 255;

				if (distance > innerRadius) {
					// Alpha falls across the fade ring. For example, with gridRadius 100 and
					// innerRadius 97, a distance of 98.5 gives fade 127 and alpha 128.
					fade = (int) ((distance - innerRadius) / fadeWidth * 255);
					alpha -= fade;
				}
				gridColors[i] = Color.HSVToColor(alpha, workHsv);
			} else {
				// Cells outside the disc stay fully transparent.
				gridColors[i] = 0x0;
			}
		}
		int r;
		int c;
		for (int x = 0; x < w; ++x) {
			c = x / blockSize;
			// The last partial cell column or row takes pixels left over when the size is not a
			// multiple of blockSize.
			if (c >= columns)
				c = columns - 1;
			for (int y = 0; y < h; ++y) {
				r = y / blockSize;
				if (r >= rows)
					r = rows - 1;
				bitmapPixels[x * h + y] = gridColors[r + rows * c];
			}
		}
		this.bitmap.setPixels(bitmapPixels, 0, w, 0, 0, w, h);

		invalidate();
	}

	public int colorAt(int x, int y, float[] hsv) {
		// The offset is measured from the wheel centre, which is the padded bounds origin plus the
		// radius.
		int dx = (int) (x - bounds.left - radius);
		int dy = (int) (y - bounds.top - radius);

		double distance = Math.sqrt(dx * dx + dy * dy);

		hsv[0] = (float) (Math.atan2(dy, dx) / Math.PI * 180) + 180;
		// Saturation is clamped to 1, so a touch past the rim or in the corners gives full
		// saturation at that angle.
		hsv[1] = Math.max(0F,
				Math.min(1F, (float) (distance / this.scaledRadius)));
		return Color.HSVToColor(hsv);
	}

	public void setColor(int color) {
		Color.colorToHSV(color, this.hsv);
		invalidate();
	}

	public void setOnColorChangedListener(ColorChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, null, this.bounds, null);
			final float angle = this.hsv[0] / 180F * (float) Math.PI;
			
			// This reverses colorAt. Because the hue carries +180 degrees, cos(angle) equals -dx /
			// distance, so subtracting it restores the touch offset, scaled by saturation.
			this.markerPosition.x = this.bounds.left+(int) (radius - FloatMath.cos(angle)
					* this.hsv[1] * this.scaledRadius);
			this.markerPosition.y = this.bounds.top+(int) (radius - FloatMath.sin(angle)
					* this.hsv[1] * this.scaledRadius);

			canvas.drawLine(this.markerPosition.x - markerSize,	this.markerPosition.y, this.markerPosition.x	+ markerSize,
					this.markerPosition.y, this.paint);
			canvas.drawLine(this.markerPosition.x, 
					this.markerPosition.y-markerSize ,this.markerPosition.x,
					this.markerPosition.y+markerSize, this.paint);

		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		final int w = MeasureSpec.getSize(widthMeasureSpec);
		final int h = MeasureSpec.getSize(heightMeasureSpec);
		// Measures a square from the smaller side; for example, 600 by 400 becomes 400 by 400.
		final int d = Math.min(w, h);
		setMeasuredDimension(d, d);

	}
	
	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw,
			final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		bounds = new Rect(this.padding, this.padding, w-this.padding, h-this.padding);

		this.bitmap = Bitmap.createBitmap(w-this.padding*2, h-this.padding*2, Bitmap.Config.ARGB_8888);
		// Integer halving; for example, width 400 at density 2 gives bounds of 380 and radius 190,
		// and touch distances are divided by 97 percent of that.
		this.radius = Math.min(this.bounds.width(), this.bounds.height()) / 2;
		this.scaledRadius = this.radius * 0.97F;

		this.columns = this.bounds.width() / this.blockSize;
		this.rows = this.bounds.height() / this.blockSize;

		// Continuing the example, 95 columns give gridRadius 47 (integer division), innerRadius
		// 45.59 and fadeWidth 1.41 cells.
		this.gridRadius = Math.min(columns, rows) / 2;
		this.innerRadius = this.gridRadius * 0.97F;
		this.fadeWidth = this.gridRadius - this.innerRadius;

		gridColors = new int[columns * rows];
		bitmapPixels = new int[bounds.width() * bounds.height()];
		drawWheel();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = true;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:

			if (listener != null) {
				// Every down or move reports a color even if it is unchanged, and colorAt writes
				// into hsv so the crosshair follows on redraw.
				listener.onColorChanged(this.colorAt((int) event.getX(),
						(int) event.getY(), hsv));
			}
			invalidate();
			break;
		default:
			result = super.onTouchEvent(event);
		}
		
		return result;
	}

}
