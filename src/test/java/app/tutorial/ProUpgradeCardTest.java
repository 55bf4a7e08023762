package app.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dramevik.dealstracker.view.ProTutorialActivity;
import com.dramevik.repository.AppKoin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.infoitem.InfoItem;
import app.infoitems.SharedPrefsInfoItemStore;
import app.items.ActionItem;
import app.items.ConfigItemProvider;
import app.launcher.DefaultLaunchIntentFactory;
import app.locator.TimeSource;
import build.BuildConfig;
import kotlin.Pair;
import presenter.DealsPresenter;
import resources.StringResources;

/**
 * The dashboard's "Upgrade to Pro" card: the free build shows it (no promotion running, so no
 * discount in the title), and tapping it from outside an activity opens the pro tutorial in a new
 * task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProUpgradeCardTest {

    @Rule
    public final AppKoin koin = new AppKoin();

    @Test
    public void theFreeBuildShowsTheCardAndATapOpensTheProTutorial() {
        Application context = RuntimeEnvironment.getApplication();
        ProUpgradeInfoItemFactory card = new ProUpgradeInfoItemFactory(koin.get(StringResources.class), context,
                new DefaultLaunchIntentFactory(), new TimeSource() {
                    @Override public long getCurrentTime() { return System.currentTimeMillis(); }
                });
        DealsPresenter presenter = new DealsPresenter(List.of(new Pair<ActionItem, ConfigItemProvider>(
                new NegatedToggleState(BuildConfig.PRO_VERSION), card)), new SharedPrefsInfoItemStore(context));
        List<List<InfoItem>> shown = new ArrayList<>();
        presenter.attachView(items -> shown.add(new ArrayList<>(items)));
        presenter.resume();

        InfoItem item = shown.get(shown.size() - 1).get(0);
        assertEquals("Upgrade to Pro", item.getTitle());

        presenter.onInfoItemClicked(item);
        Intent started = Shadows.shadowOf(context).getNextStartedActivity();
        assertEquals(ProTutorialActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
