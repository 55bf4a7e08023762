/*
 * Holds a single-event live data for folder selection and defines FolderMoveRequest, a value type
 * that pairs a list of item ids with a target folder name. A request's equality and hash cover
 * both fields, so two requests with equal id lists and the same folder name compare equal.
 */
package app.folders;

import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.livedata.SingleEventLiveData;

public final class FolderViewModel extends ViewModel {

    /**
     * Created once along with the view model and exposed through getSelectionState. Nothing in
     * this class posts to it.
     */
    private final SingleEventLiveData selectionState = new SingleEventLiveData();

    public static final class FolderMoveRequest {
        private final String folderName;
        private final List ids;

        public FolderMoveRequest(List ids, String folderName) {
            Intrinsics.checkNotNullParameter(ids, "ids");
            Intrinsics.checkNotNullParameter(folderName, "folderName");
            // The list reference is stored as given, so later changes made by the caller show
            // through getIds and change hashCode.
            this.ids = ids;
            this.folderName = folderName;
        }

        public final String getFolderName() {
            return this.folderName;
        }

        public final List getIds() {
            return this.ids;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FolderMoveRequest)) {
                return false;
            }
            FolderMoveRequest folderMoveRequest = (FolderMoveRequest) other;
            if (!Intrinsics.areEqual(this.ids, folderMoveRequest.ids)) {
                return false;
            }
            return Intrinsics.areEqual(this.folderName, folderMoveRequest.folderName);
        }

        @Override
        public int hashCode() {
            // Combines the ids hash and the folderName hash with the multiplier 31, over the same
            // fields that equals compares.
            return (this.ids.hashCode() * 31) + this.folderName.hashCode();
        }

        @Override
        public String toString() {
            // Prints under the label Data rather than the class name.
            return "Data(ids=" + this.ids + ", folderName=" + this.folderName + ")";
        }
    }

    public final SingleEventLiveData getSelectionState() {
        return this.selectionState;
    }
}
