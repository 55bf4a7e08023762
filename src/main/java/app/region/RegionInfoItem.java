/*
 * Builds the region information InfoItem from remote configuration the same way GeneralInfoItem
 * does, but with the REGION_INFO_URL keys. It produces a unique name, a translated title and
 * description, an auto-close flag, and an action that opens the region URL. RegionAvailabilityItem
 * reads the same unique-name key.
 */
package app.region;

import kotlin.Unit;
import app.infoitem.InfoItem;
import app.items.ConfigItemProvider;
import app.links.UrlHandler;
import app.prefs.RemoteConfigKey;
import app.prefs.RemotePreferenceManager;
import app.translation.TranslationStringResolver;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegionInfoItem implements ConfigItemProvider {
  private final RemotePreferenceManager preferences;
  private final UrlHandler urlHandler;
  private final TranslationStringResolver translations;
  private final Function0 openUrlAction;

  public RegionInfoItem(RemotePreferenceManager remotePreferenceManager,
                        UrlHandler urlHandler,
                        TranslationStringResolver translationResourceService) {
    Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
    Intrinsics.checkNotNullParameter(urlHandler, "urlHandler");
    Intrinsics.checkNotNullParameter(translationResourceService, "translationResourceService");
    this.preferences = remotePreferenceManager;
    this.urlHandler = urlHandler;
    this.translations = translationResourceService;
    // Built once per RegionInfoItem. The address is read only when the action runs, so a URL
    // changed remotely after the item was shown is still the one opened.
    final class OpenRegionUrlAction extends Lambda implements Function0 {
      OpenRegionUrlAction() { super(0); }

      @Override
      public Object invoke() {
        openRegionUrl();
        // Unit.INSTANCE satisfies Function0's return type; the caller gets no data from it.
        return Unit.INSTANCE;
      }

      public final void openRegionUrl() {
        RegionInfoItem.this.urlHandler.openUrl(RegionInfoItem.this.preferences.getString(RemoteConfigKey.REGION_INFO_URL_ADDRESS));
      }
    }
    this.openUrlAction = new OpenRegionUrlAction();
  }

  @Override
  public InfoItem getInfoItem() {
    String uniqueName = this.preferences.getString(RemoteConfigKey.REGION_INFO_URL_UNIQUE_NAME);
    // Throws if the unique name is null, so a region item is never built without one; an empty
    // string still passes.
    Intrinsics.checkNotNullExpressionValue(uniqueName, "getString(...)");
    TranslationStringResolver localTranslations = this.translations;
    String titleText = this.preferences.getString(RemoteConfigKey.REGION_INFO_URL_TITLE_MULTILANGUAGE);
    Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
    // Title and description are each read raw and passed through translate on every call, so new
    // remote text takes effect without rebuilding this object.
    String title = localTranslations.translate(titleText);
    TranslationStringResolver descriptionTranslations = this.translations;
    String descriptionText = this.preferences.getString(RemoteConfigKey.REGION_INFO_URL_DESCRIPTION_MULTILANGUAGE);
    Intrinsics.checkNotNullExpressionValue(descriptionText, "getString(...)");
    String description = descriptionTranslations.translate(descriptionText);
    Function0 action = this.openUrlAction;
    // Whether the item closes on its own is also remote controlled, read fresh on every getInfoItem
    // call.
    boolean autoCloseable = this.preferences.getBoolean(RemoteConfigKey.REGION_INFO_URL_AUTO_CLOSEABLE);
    return new InfoItem(uniqueName, title, description, 2131230999, true, action, null, null, autoCloseable, 192, null);
  }
}
