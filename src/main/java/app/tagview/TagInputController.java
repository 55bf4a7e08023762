/*
 * Links a text field to a tag view. Pressing next or done on the keyboard, or calling submitText,
 * trims the text, makes a tag through the factory, adds it, clears the field and reports true to
 * onTagChanged. When the tag view reports a list change (tags are removed on click), onTagChanged
 * gets false. saveState and restoreState keep the tags in a Bundle under uniqueName, so each
 * controller sharing a Bundle needs its own name.
 */
package app.tagview;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.tags.Tag;
import app.tags.TagFactory;

import com.dramevik.dealstracker.common.view.tagview.TagView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class TagInputController {

    @NotNull
    private final EditText editText;

    @NotNull
    private final String uniqueName;

    @NotNull
    private final Function1 onTagChanged;

    @NotNull
    private final TagView tagView;

    @NotNull
    private final TagFactory tagFactory;

    public static final boolean isSubmitAction(TagInputController tagInputController, TextView textView, int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(tagInputController, "this$0");
        // Action ids 5 and 6 are EditorInfo's next and done. Any other action returns false, so
        // default handling continues.
        if (i != 5 && i != 6) {
            return false;
        }
        // Only an empty field is rejected here. Whitespace-only text passes, submitText then adds
        // nothing, and the action is still consumed.
        if (tagInputController.editText.getText().toString().length() == 0) {
            return false;
        }
        tagInputController.submitText();
        return true;
    }

    public static final void onTagListChanged(TagInputController tagInputController) {
        Intrinsics.checkNotNullParameter(tagInputController, "this$0");
        tagInputController.onTagChanged.invoke(Boolean.FALSE);
    }

    public TagInputController(@NotNull EditText editText, @NotNull TagView tagView, @NotNull TagFactory factory, @NotNull String uniqueName, @NotNull Function1 onTagChanged) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        Intrinsics.checkNotNullParameter(tagView, "tagView");
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(uniqueName, "uniqueName");
        Intrinsics.checkNotNullParameter(onTagChanged, "onTagChanged");
        this.editText = editText;
        this.tagView = tagView;
        this.tagFactory = factory;
        this.uniqueName = uniqueName;
        this.onTagChanged = onTagChanged;
        // The editor action listener and the tag view listener are both registered at
        // construction.
        editText.setOnEditorActionListener((textView, i, keyEvent) -> isSubmitAction(this, textView, i, keyEvent));
        tagView.setRemoveTagOnClick(true);
        tagView.setOnTagListChangedListener(() -> onTagListChanged(this));
    }

    private final void addTag(Tag tag) {
        this.tagView.addTag(tag);
    }

    private final Tag createTag(String name) {
        return this.tagFactory.create(name);
    }

    public final void submitText() {
        CharSequence charSequence = this.editText.getText().toString();
        // Trims characters up to ' ' from both ends of the input.
        int length = charSequence.length() - 1;
        int i = 0;
        boolean z = false;
        while (i <= length) {
            // Every character with a code of 32 or less counts as trimmable. z turns true once the
            // start is found, and the end then moves inward. Example: "  ab " gives i 2 and length
            // 3, so the substring is "ab".
            boolean z2 = Intrinsics.compare((int) charSequence.charAt(!z ? i : length), 32) <= 0;
            if (!z) {
                if (!z2) {
                    z = true;
                } else {
                    i++;
                }
            } else if (!z2) {
                break;
            } else {
                length--;
            }
        }
        String string = charSequence.subSequence(i, length + 1).toString();
        // For blank input, no tag is made, the field is not cleared and no callback fires.
        if (string.length() <= 0) {
            return;
        }
        Tag tag = createTag(string);
        addTag(tag);
        // The field is cleared only after the tag is added, and listeners are told afterwards.
        this.editText.getText().clear();
        this.onTagChanged.invoke(Boolean.TRUE);
    }

    @NotNull
    public final List<Tag> getTags() {
        List<Tag> tags = this.tagView.getTags();
        Intrinsics.checkNotNull(tags);
        return tags;
    }

    public final void restoreState(@NotNull Bundle state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // This throws if nothing was saved under uniqueName. The bundle should come from saveState
        // with the same name.
        ArrayList<Parcelable> parcelableArrayList = state.getParcelableArrayList(this.uniqueName);
        Intrinsics.checkNotNull(parcelableArrayList);
        setTags(parcelableArrayList);
    }

    public final void saveState(@NotNull Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // The tags are copied into a new ArrayList, the type putParcelableArrayList takes.
        outState.putParcelableArrayList(this.uniqueName, new ArrayList<>((Collection) this.tagView.getTags()));
    }

    public final void setTags(@NotNull List tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        this.tagView.setTags(tags);
    }
}
