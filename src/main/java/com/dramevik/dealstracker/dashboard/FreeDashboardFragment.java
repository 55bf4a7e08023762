/*
 * A dashboard variant that, through the isBatteryOptimizationIgnored hook, shows an app-discount
 * dialog while a promotion is active. It uses a TimeSource resolved lazily from Koin for the
 * current time and a stored preference holding the promotion start date already shown.
 */
package com.dramevik.dealstracker.dashboard;

import app.locator.TimeSource;

import app.promo.AppDiscountDialogFragment;
import app.promo.AppPromoHelper;

import app.prefs.RemoteConfigKey;

import app.deals.DealListFullView;
import app.deals.DealListView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import preferences.PreferenceKey;
import preferences.PreferenceManager;

public final class FreeDashboardFragment extends DashboardFragment<DealListFullView, DealListView> {

   /**
    * Resolved once, on the first getClock call and under a lock; later calls reuse the same
    * TimeSource.
    */
   private final Lazy viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new DependencyResolver(this, null, null));

   private final TimeSource getClock() {
      return (TimeSource)this.viewModelLazy.getValue();
   }

   // Shows the discount dialog once per promotion start date.
   @Override
   protected boolean isBatteryOptimizationIgnored() {
      if(!super.isBatteryOptimizationIgnored() && AppPromoHelper.isPromoActiveAt(this.getClock().getCurrentTime())) {
         long newDate = this.getSettingsProviderLocal().getLong(RemoteConfigKey.APP_PROMO_FROM);
         Long shownDate = this.getPreferenceStore().getLong(PreferenceKey.PROMO_INFO_SHOWED_START_DATE);
         boolean result;
         // Example: a stored 1000 and a remote 2000 differ, so 2000 is stored, the dialog is shown
         // and true is returned; the next call finds 2000 on both sides and returns false. A
         // missing stored value leads to showing the dialog.
         if(shownDate != null && newDate == shownDate) {
            result = false;
         } else {
            PreferenceManager preferenceStore = this.getPreferenceStore();
            PreferenceKey key = PreferenceKey.PROMO_INFO_SHOWED_START_DATE;
            preferenceStore.putLong(key, this.getSettingsProviderLocal().getLong(RemoteConfigKey.APP_PROMO_FROM));
            AppDiscountDialogFragment.newInstance(AppPromoHelper.getPromoDiscountPercent()).show(this.getChildFragmentManager(), "FreeDashboardFragment_AppDiscountFragment");
            result = true;
         }

         return result;
      } else {
         return false;
      }
   }
}
