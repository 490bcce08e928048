package com.muddzdev.styleabletoastlibrary;

// Stand-in for the StyleableToast library (not served by any registry): only the members this app calls.

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A short toast whose text colour and rounded background colour come from a style's
 * android:textColor and android:colorBackground.
 */
public class StyleableToast {

    // Sorted by attribute id, as obtainStyledAttributes requires: colorBackground (0x01010031)
    // comes before textColor (0x01010098).
    private static final int[] ATTRS = {android.R.attr.colorBackground, android.R.attr.textColor};

    private final Context context;
    private final String text;
    private final int style;

    private StyleableToast(Context context, String text, int style) {
        this.context = context;
        this.text = text;
        this.style = style;
    }

    public static StyleableToast makeText(Context context, String text, int style) {
        return new StyleableToast(context, text, style);
    }

    public void show() {
        TypedArray a = context.obtainStyledAttributes(style, ATTRS);
        int backgroundColor = a.getColor(0, Color.DKGRAY);
        int textColor = a.getColor(1, Color.WHITE);
        a.recycle();

        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(24 * density);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setBackground(background);
        textView.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));

        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(textView);
        toast.show();
    }
}
