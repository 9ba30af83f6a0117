/*
 * Image view that keeps its drawable's aspect ratio when the measured width or the measured height
 * is zero. It derives the missing side from the drawable's intrinsic size.
 */
package com.IxneNix.Mp3Quran;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScallImagView extends ImageView {

	public ScallImagView(Context context) {
		super(context);
	}

	public ScallImagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScallImagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Width 300, height 0 and a 200 by 100 drawable measure 300 by 150. With no drawable the view
	 * measures 0 by 0. When both sides are known they are used as given.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		try {

			Drawable d = getDrawable();

			if (d == null) {
				setMeasuredDimension(0, 0);
			} else {
				int width = MeasureSpec.getSize(widthMeasureSpec);
				int height = MeasureSpec.getSize(heightMeasureSpec);
				if (height == 0 && width == 0) {

					setMeasuredDimension(width, height);
				} else if (height == 0) {
					int intrisicWidth = d.getIntrinsicWidth();
					int intrisicHeight = d.getIntrinsicHeight();
					setMeasuredDimension(width, width * intrisicHeight
							/ intrisicWidth);
				} else if (width == 0)

				{
					int intrisicWidth = d.getIntrinsicWidth();
					int intrisicHeight = d.getIntrinsicHeight();
					setMeasuredDimension(height * intrisicWidth / intrisicHeight,
							height);

				} else {
					setMeasuredDimension(width, height);
				}
			}

		} catch (Exception e) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
