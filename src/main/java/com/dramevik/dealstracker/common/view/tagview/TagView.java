package com.dramevik.dealstracker.common.view.tagview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.tags.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a list of tags as chips. With remove-on-click set, a click on a tag removes it and tells
 * the listener; tags set or added from code do not.
 */
public class TagView extends ChipGroup {

    /** Told when the user changed the tag list through the view. */
    public interface OnTagListChangedListener {
        void onTagListChanged();
    }

    private final List<Tag> tags = new ArrayList<>();
    private boolean removeTagOnClick;
    private OnTagListChangedListener onTagListChangedListener;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The shown tags, in order (read-only). */
    public List<Tag> getTags() {
        return Collections.unmodifiableList(tags);
    }

    /** Shows these tags instead of the current ones; null shows none. */
    public void setTags(List<Tag> newTags) {
        tags.clear();
        removeAllViews();
        if (newTags != null) {
            for (Tag tag : newTags) {
                addTag(tag);
            }
        }
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        Chip chip = new Chip(getContext());
        chip.setText(tag.getName());
        chip.setOnClickListener(view -> onTagClicked(tag, chip));
        addView(chip);
    }

    public void setRemoveTagOnClick(boolean removeTagOnClick) {
        this.removeTagOnClick = removeTagOnClick;
    }

    public void setOnTagListChangedListener(OnTagListChangedListener listener) {
        this.onTagListChangedListener = listener;
    }

    private void onTagClicked(Tag tag, Chip chip) {
        if (!removeTagOnClick) {
            return;
        }
        tags.remove(tag);
        removeView(chip);
        if (onTagListChangedListener != null) {
            onTagListChangedListener.onTagListChanged();
        }
    }
}
