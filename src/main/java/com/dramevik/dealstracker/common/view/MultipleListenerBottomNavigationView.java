package com.dramevik.dealstracker.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom navigation view that keeps several item-selected listeners. NavigationUI installs its
 * own listener through setOnItemSelectedListener; here that adds it beside the ones already added
 * instead of replacing them. Every listener sees each selection, and the item is shown as
 * selected when any of them returns true.
 */
public class MultipleListenerBottomNavigationView extends BottomNavigationView {

    private List<OnItemSelectedListener> listeners;

    public MultipleListenerBottomNavigationView(@NonNull Context context) {
        super(context);
    }

    public MultipleListenerBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleListenerBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOnItemSelectedListener(@NonNull OnItemSelectedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
            super.setOnItemSelectedListener(this::dispatchItemSelected);
        }
        listeners.add(listener);
    }

    public void removeOnItemSelectedListener(@NonNull OnItemSelectedListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Adds the listener to the others; null removes them all.
     */
    @Override
    public void setOnItemSelectedListener(@Nullable OnItemSelectedListener listener) {
        if (listener == null) {
            if (listeners != null) {
                listeners.clear();
            }
            return;
        }
        addOnItemSelectedListener(listener);
    }

    private boolean dispatchItemSelected(@NonNull MenuItem item) {
        boolean selected = false;
        for (OnItemSelectedListener listener : new ArrayList<>(listeners)) {
            selected |= listener.onNavigationItemSelected(item);
        }
        return selected;
    }
}
