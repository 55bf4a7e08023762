/*
 * Adds a focus-style callback to the library SearchView: the overridden hooks a() and b() report
 * true and false to one optional listener, each time before delegating to the superclass, and
 * getSearchEditText exposes the inherited field p as an EditText.
 */
package com.dramevik.dealstracker.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lapism.searchview.SearchView;

public class MySearchView extends SearchView {
    /**
     * Single listener slot: null means no callback, and each set call replaces the previous
     * listener.
     */
    private OnFocusChangedListener focusListener;

    public MySearchView(Context context) {
        super(context);
        initialize();
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void initialize() {

    }

    @Override
    public void a() {
        // The listener is told before super.a() runs, so it sees active=true ahead of the
        // superclass handling; b() mirrors this with false.
        if(focusListener != null) focusListener.onFocusChanged(true);
        super.a();
    }

    @Override
    public void b() {
        if(focusListener != null) focusListener.onFocusChanged(false);
        super.b();
    }

    public EditText getSearchEditText() {
        return p;
    }

    public void setOnFocusChangedListener(OnFocusChangedListener focusListener) {
        this.focusListener = focusListener;
    }

    public interface OnFocusChangedListener {
        void onFocusChanged(boolean active);
    }
}
