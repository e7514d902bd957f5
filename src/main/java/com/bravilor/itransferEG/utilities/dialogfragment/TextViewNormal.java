package com.bravilor.itransferEG.utilities.dialogfragment;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text field in the normal typeface, used for the date fields that open a picker.
 */
public class TextViewNormal extends TextView {

    public TextViewNormal(Context context) {
        super(context);
        init();
    }

    public TextViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
    }
}
