/*
 * Drives the filter RadioGroup from a RalviBexViewModel through data binding and writes the user's
 * choice back. dirtyFlags is a bit set shared under the instance lock: bits 1, 2 and 4 mark
 * changes in the three LiveData slots, 8 marks a new view model and 16 marks a full invalidation.
 * Changes set bits and request a rebind. executeBindings later takes and clears the flags,
 * registers the LiveData again, and pushes options, mapper, pending value and selected value into
 * the group.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.RadioGroupBindings;
import app.format2.ModelToStringMapper;
import app.ralvibex.RalviBexViewModel;
import app.selection.SingleItemElement;

import com.dramevik.dealstracker.ebay.R;

import java.util.List;

public class AvailableSellaRoBindingImpl extends AvailableSellaRoBinding {
   /**
    * Maps the title view id to index 2 of the array that mapBindings fills, so that entry becomes
    * titleText.
    */
   private static final SparseIntArray viewIdMap;
   /**
    * Built once in the constructor and placed on filterGroup by executeBindings only when bit 16
    * is set.
    */
   private InverseBindingListener checkedListener;
   /**
    * Read and written only inside synchronized(this), so bits set by other threads are not lost
    * between the snapshot and the clear.
    */
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;

   static {
      SparseIntArray ids = new SparseIntArray();
      viewIdMap = ids;
      ids.put(R.id.title, 2);
   }

   public AvailableSellaRoBindingImpl(DataBindingComponent component, View root) {
      // mapBindings collects an array of 3 views for this root, which the private constructor
      // casts to the root layout, filterGroup and titleText.
      this(component, root, androidx.databinding.ViewDataBinding.mapBindings(component, root, 3, null, viewIdMap));
   }

   private AvailableSellaRoBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
      // The local field count of 3 matches the LiveData slots 0 to 2 registered in executeBindings().
      super(component, root, 3, (RadioGroup)bindings[1], (TextView)bindings[2]);
      // writes the checked radio value back into the view model
      this.checkedListener = new InverseBindingListener() {
         @Override
         public void onChange() {
            Object selected = RadioGroupBindings.getSelectedValue(AvailableSellaRoBindingImpl.this.filterGroup);
            RalviBexViewModel model = AvailableSellaRoBindingImpl.this.viewModel;
            // With no view model, or no pending state on it, the value read from the group is
            // dropped.
            if (model != null) {
               MutableLiveData pendingState = model.getPendingState();
               if (pendingState != null) {
                  pendingState.setValue((SingleItemElement)selected);
               }
            }

         }
      };
      this.dirtyFlags = -1L;
      this.filterGroup.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      setRootTag(root);
      // Sets bit 16 and requests the first rebind, so the listener and the items are applied once
      // after construction.
      this.invalidateAll();
   }

   /**
    * Slot 0 holds the pending state registered in executeBindings(). Only fieldId 0 sets bit 1 and requests a
    * rebind.
    */
   private boolean onChangeViewModelFilter(MutableLiveData liveData, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
             this.dirtyFlags |= 1L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Slot 1 holds the selected-option LiveData; a change with fieldId 0 sets bit 2, and any other
    * fieldId leaves the flags alone.
    */
   private boolean onChangeViewModelLiveData(MutableLiveData liveData, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
             this.dirtyFlags |= 2L;
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Slot 2 holds the options LiveData; a change with fieldId 0 sets bit 4.
    */
   private boolean onChangeViewModelSelection(MutableLiveData liveData, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
             this.dirtyFlags |= 4L;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long flags;
      // The flags are read and cleared under the lock, so a change arriving during this pass sets
      // new bits and triggers a later rebind instead of being lost.
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      RalviBexViewModel model = this.viewModel;
      List options = null;
      // Masks bits 1 through 16, so any change reloads the whole model. setViewModel alone leaves
      // flags at 8, which pushes the items but does not install the listener again.
      long modelFlags = flags & 31L;
      ModelToStringMapper mapper;
      SingleItemElement pendingValue;
      SingleItemElement selectedValue;
      if (modelFlags != 0L) {
         LiveData pendingState;
         LiveData selectedOption;
         LiveData optionsLive;
         if (model != null) {
            mapper = model.getFilterTracker();
            pendingState = model.getPendingState();
            selectedOption = model.getSelectedOptionLive();
            optionsLive = model.getOptionsLive();
         } else {
            optionsLive = null;
            mapper = null;
            pendingState = null;
            selectedOption = null;
         }

         // Points slots 0 to 2 at the current model's LiveData, or at null when there is no model.
         this.updateLiveDataRegistration(0, pendingState);
         this.updateLiveDataRegistration(1, selectedOption);
         this.updateLiveDataRegistration(2, optionsLive);
         // The values may be null even when a model exists, and they are passed on as null.
         pendingValue = pendingState != null ? (SingleItemElement)pendingState.getValue() : null;
         selectedValue = selectedOption != null ? (SingleItemElement)selectedOption.getValue() : null;
         if (optionsLive != null) {
            options = (List)optionsLive.getValue();
         }
      } else {
         mapper = null;
         pendingValue = null;
         selectedValue = null;
      }

      if ((flags & 16L) != 0L) {
         RadioGroupBindings.setCheckedListener(this.filterGroup, this.checkedListener);
      }

      // Also reached with a null model, in which case setItems receives null for options, mapper
      // and both values.
      if (modelFlags != 0L) {
         RadioGroupBindings.setItems(this.filterGroup, options, mapper, pendingValue, selectedValue);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      // Any set bit, including one left by a change that has not run yet, counts as pending.
      synchronized(this) {
         boolean pending;
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }

   public void invalidateAll() {
      synchronized(this) {
         // Assigns instead of OR-ing, so earlier bits are replaced by 16, but 16 lies inside the
         // 31 mask and the next pass still refreshes everything.
         this.dirtyFlags = 16L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot number given to updateLiveDataRegistration, and slots outside 0
      // to 2 are ignored.
      switch(localFieldId) {
      case 0:
         return this.onChangeViewModelFilter((MutableLiveData)object, fieldId);
      case 1:
         return this.onChangeViewModelLiveData((MutableLiveData)object, fieldId);
      case 2:
         return this.onChangeViewModelSelection((MutableLiveData)object, fieldId);
      default:
         return false;
      }
   }

   @Override
   public void setViewModel(RalviBexViewModel viewModel) {
      // The model is stored before the flag is set, so the rebind requested below reads the new
      // model; property id 3 is passed to notifyPropertyChanged as given.
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }
}
