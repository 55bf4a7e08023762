/*
 * Builds the general information InfoItem from remote configuration: a unique name, a title and
 * description passed through TranslationStringResolver, an auto-close flag, and an action that
 * opens a configured URL. Every getInfoItem call reads the configuration again, so remote changes
 * appear in the next item built.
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

public final class GeneralInfoItem implements ConfigItemProvider {
  private final RemotePreferenceManager preferences;
  private final UrlHandler urlHandler;
  private final TranslationStringResolver translations;
  private final Function0 openUrlAction;

  public GeneralInfoItem(RemotePreferenceManager remotePreferenceManager,
                         UrlHandler urlHandler,
                         TranslationStringResolver translationResourceService) {
    Intrinsics.checkNotNullParameter(remotePreferenceManager, "remotePreferenceManager");
    Intrinsics.checkNotNullParameter(urlHandler, "urlHandler");
    Intrinsics.checkNotNullParameter(translationResourceService, "translationResourceService");
    this.preferences = remotePreferenceManager;
    this.urlHandler = urlHandler;
    this.translations = translationResourceService;
    // The action reads INFO_URL_ADDRESS when invoked, not when built, so the one instance made
    // here serves every InfoItem and opens whatever address is current.
    final class OpenInfoUrlAction extends Lambda implements Function0 {
      OpenInfoUrlAction() { super(0); }

      @Override
      public Object invoke() {
        openInfoUrl();
        // Function0 must return a value; Unit.INSTANCE carries no result.
        return Unit.INSTANCE;
      }

      public final void openInfoUrl() {
        GeneralInfoItem.this.urlHandler.openUrl(GeneralInfoItem.this.preferences.getString(RemoteConfigKey.INFO_URL_ADDRESS));
      }
    }
    this.openUrlAction = new OpenInfoUrlAction();
  }

  @Override
  public InfoItem getInfoItem() {
    String uniqueName = this.preferences.getString(RemoteConfigKey.INFO_URL_UNIQUE_NAME);
    // These checks throw if a key yields null, so a missing string fails here rather than inside
    // InfoItem.
    Intrinsics.checkNotNullExpressionValue(uniqueName, "getString(...)");
    TranslationStringResolver localTranslations = this.translations;
    String titleText = this.preferences.getString(RemoteConfigKey.INFO_URL_TITLE_MULTILANGUAGE);
    Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
    // The raw title string goes through translate before use, and the description follows the same
    // steps.
    String title = localTranslations.translate(titleText);
    TranslationStringResolver descriptionTranslations = this.translations;
    String descriptionText = this.preferences.getString(RemoteConfigKey.INFO_URL_DESCRIPTION_MULTILANGUAGE);
    Intrinsics.checkNotNullExpressionValue(descriptionText, "getString(...)");
    String description = descriptionTranslations.translate(descriptionText);
    Function0 action = this.openUrlAction;
    boolean autoCloseable = this.preferences.getBoolean(RemoteConfigKey.INFO_URL_AUTO_CLOSEABLE);
    return new InfoItem(uniqueName, title, description, 2131230999, true, action, null, null, autoCloseable, 192, null);
  }
}
