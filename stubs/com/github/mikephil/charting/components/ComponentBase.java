// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served
// by Maven Central): whether a chart component is drawn, and its text size in dp (kept between 6
// and 24, as the library does).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSizeDp = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
        this.textSizeDp = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return textSizeDp;
    }
}
