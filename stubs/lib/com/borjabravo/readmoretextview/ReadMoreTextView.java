package com.borjabravo.readmoretextview;

// Stand-in for the ReadMoreTextView library (not served by any registry): only the members this app calls.

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows its whole text. The app only sets text on it, so there is no
 * collapse or "Read more" toggle.
 */
public class ReadMoreTextView extends AppCompatTextView {

    public ReadMoreTextView(Context context) {
        super(context);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
