/*
 * Builds the header-over-content scroll layout and drives the header parallax from scroll changes.
 * Configure it through the three builder setters, then call createView before any scrolling, since
 * onScroll uses the header views it creates. Call initActionBar to pick up the activity's callback
 * and background. The inner scroll view reports each vertical offset to onScroll, which shifts the
 * header and tracks whether it has left the screen.
 */
package com.ma.chefchilli.parellex_actionbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ma.chefchilli.d.BooleanCallback;

/**
 * A screen made of a header above a content ("footer") layout in one scroll view. The header
 * scrolls away at half speed; once it is wholly scrolled away the activity, when it is a
 * BooleanCallback, hears true, and false when it shows again. The content is as tall as the
 * visible area, so its list gets the whole screen once the header is gone.
 */
public abstract class ActionBarView {

	/**
	 * Resource ids set by the builder methods; a background id of 0 means no background is
	 * applied.
	 */
	protected int backgroundResId;
	protected int headerLayoutResId;
	protected int footerLayoutResId;
	private View header;
	private FrameLayout headerContainer;
	private View content;
	private BooleanCallback callback;
	/**
	 * Starts false, so the first report ever sent is true.
	 */
	private boolean headerHidden = false;

	public ActionBarView actionBarBackground(int drawableResId) {
		this.backgroundResId = drawableResId;
		return this;
	}

	public ActionBarView headerLayout(int layoutResId) {
		this.headerLayoutResId = layoutResId;
		return this;
	}

	public ActionBarView footerLayout(int layoutResId) {
		this.footerLayoutResId = layoutResId;
		return this;
	}

	public View createView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		final ScrollView scrollView = new HeaderScrollView(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		headerContainer = new FrameLayout(context);
		// Inflated with its container as parent only to get layout params, then added by hand;
		// attachToRoot false keeps it from being added twice.
		header = inflater.inflate(headerLayoutResId, headerContainer, false);
		headerContainer.addView(header);
		column.addView(headerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		content = inflater.inflate(footerLayoutResId, column, false);
		column.addView(content);
		scrollView.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Height of the scroll view itself, that is, the visible area.
				final int height = bottom - top;
				// The check ends the loop: resizing the content triggers another layout, and once
				// its height equals the viewport no further post is made. For a 1200 px viewport
				// the content becomes 1200 px, so the column is header plus 1200 and the header
				// can scroll fully away.
				if (height > 0 && content.getLayoutParams().height != height) {
					// Posted rather than applied at once, so the new layout params are set after
					// the current layout pass instead of during it.
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							ViewGroup.LayoutParams params = content.getLayoutParams();
							params.height = height;
							content.setLayoutParams(params);
						}
					});
				}
			}
		});
		return scrollView;
	}

	public void initActionBar(Activity activity) {
		if (activity instanceof BooleanCallback) {
			callback = (BooleanCallback) activity;
		}
		if (backgroundResId != 0) {
			// The drawable is loaded from the activity's resources and handed to the subclass to
			// apply.
			setActionBarBackground(activity, activity.getResources().getDrawable(backgroundResId));
		}
	}

	protected abstract void setActionBarBackground(Activity activity, Drawable background);

	void onScroll(int scrollY) {
		int headerHeight = headerContainer.getHeight();
		// Shifting the header down by half the offset makes it move at half speed; at scrollY 300
		// it shifts 150 px, so on screen it has risen only 150.
		header.setTranslationY(scrollY / 2f);
		// headerHeight is 0 before the first layout, and the header then never counts as hidden.
		// Example: with a 400 px header, scrollY 400 is the first hidden offset.
		boolean hidden = headerHeight > 0 && scrollY >= headerHeight;
		// Only changes are reported, starting from a shown header.
		if (hidden != headerHidden) {
			headerHidden = hidden;
			if (callback != null) {
				callback.onResult(hidden);
			}
		}
	}

	private class HeaderScrollView extends ScrollView {
		HeaderScrollView(Context context) {
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			super.onScrollChanged(l, t, oldl, oldt);
			// t is the new vertical scroll offset, passed on after ScrollView's own handling.
			onScroll(t);
		}
	}
}
