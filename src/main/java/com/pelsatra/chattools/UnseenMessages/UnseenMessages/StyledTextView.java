/*
 * A TextView that, when created from XML, loads "oswald_bold.ttf" from the app assets and uses it
 * as its typeface.
 */
package com.pelsatra.chattools.UnseenMessages.UnseenMessages;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class StyledTextView extends AppCompatTextView {
    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "oswald_bold.ttf");
        setTypeface(tf);
    }
}
