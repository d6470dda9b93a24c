package com.cydevia.collegenetwork.gamedaylive.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A TextView in one of the app's fonts, chosen by index.
 */
public class TypefaceTextView extends TextView
{
	private static final String[] FONTS = {"fonts/DejaVuSans.ttf"};

	public TypefaceTextView(Context context)
	{
		super(context);
	}

	public void setCustomFont(Context context, int font)
	{
		setTypeface(Typeface.createFromAsset(context.getAssets(), FONTS[font]));
	}
}
