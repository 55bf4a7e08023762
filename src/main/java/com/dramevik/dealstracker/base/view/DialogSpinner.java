package com.dramevik.dealstracker.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner whose choices open in a dialog rather than a drop-down.
 */
public class DialogSpinner extends AppCompatSpinner {

    public DialogSpinner(Context context) {
        super(context, android.widget.Spinner.MODE_DIALOG);
    }

    public DialogSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, androidx.appcompat.R.attr.spinnerStyle, android.widget.Spinner.MODE_DIALOG);
    }
}
