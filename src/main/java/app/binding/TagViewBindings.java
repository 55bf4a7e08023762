/*
 * Two-way binding for a TagView's tag list: getTagList returns a copy of the view's tags,
 * setTagList pushes a list into the view only when it differs, and setTagListChangedListener
 * forwards the view's change callback so data binding reads the list again.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;

import com.dramevik.dealstracker.common.view.tagview.TagView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TagViewBindings {

    public static final TagViewBindings INSTANCE = new TagViewBindings();

    public static final List getTagList(final TagView tagView) {

        Intrinsics.checkNotNullParameter(tagView, "view");
        // Copied into a new ArrayList so the bound value does not share a list object with the
        // view.
        return new ArrayList((Collection) tagView.getTags());
    }

    public static final void setTagList(final TagView tagView, final List tagTextList) {

        Intrinsics.checkNotNullParameter(tagView, "view");
        // Skipping an equal list keeps a value just read back through getTagList from being
        // written into the view again.
        if (!Intrinsics.areEqual(tagView.getTags(), tagTextList)) {
            tagView.setTags(tagTextList);
        }
    }

    public static final void setTagListChangedListener(final TagView tagView, final InverseBindingListener attrChange) {

        Intrinsics.checkNotNullParameter(tagView, "view");
        Intrinsics.checkNotNullParameter(attrChange, "attrChange");
        tagView.setOnTagListChangedListener(() -> notifyChange(attrChange));
    }

    private static void notifyChange(InverseBindingListener attrChange) {

        Intrinsics.checkNotNullParameter(attrChange, "$attrChange");
        attrChange.onChange();
    }

    private TagViewBindings() {}
}
