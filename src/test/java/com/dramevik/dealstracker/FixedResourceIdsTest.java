package com.dramevik.dealstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The numeric resource ids written in the code (values/public.xml keeps them) name resources of
 * the type their callers use them as.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FixedResourceIdsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void layoutIdsInflateContainers() {
        FrameLayout parent = new FrameLayout(context);
        // The base web view's layout holds material views, which need the app's theme.
        Context themed = new ContextThemeWrapper(context, com.dramevik.dealstracker.ebay.R.style.AppTheme);
        for (int id : new int[]{ads2.ResourceIds.resId, app.resources.LayoutIds.baseWebViewActivity, app.resources.LayoutIds.expandableItem}) {
            assertEquals("layout", resources.getResourceTypeName(id));
            assertTrue(LayoutInflater.from(themed).inflate(id, parent, false) instanceof ViewGroup);
        }
    }

    @Test
    public void iconIdsLoadDrawables() {
        // 2131231011: the service notification's icon; 2131230999: the region info card's icon.
        for (int id : new int[]{2131231011, 2131230999, 2131230977, 2131230994,
                app.resource.ResourceIds.firstResourceId, app.resource.ResourceIds.secondResourceId,
                app.resource.ResourceIds.thirdResourceId, app.resource.ResourceIds.fourthResourceId}) {
            assertEquals("drawable", resources.getResourceTypeName(id));
            assertNotNull(context.getDrawable(id));
        }
    }

    @Test
    public void valueIdsResolve() throws Exception {
        for (int id : new int[]{app.res.StringResIds.firstStringResId, app.res.StringResIds.secondStringResId,
                app.resource.ExtraResourceIds.resourceId}) {
            assertNotNull(resources.getString(id));
        }
        for (int id : new int[]{app.res.IntResIds.firstResId, app.res.IntResIds.secondResId,
                app.res.IntResIds.thirdResId, app.resources.DimenIds.resourceId}) {
            assertTrue(resources.getDimension(id) > 0);
        }
        for (int id : new int[]{app.resources.IntIds.resourceId1, app.resources.IntIds.resourceId2,
                app.resources.IntIds.resourceId3, app.resources.IntIds.resourceId4}) {
            assertEquals("color", resources.getResourceTypeName(id));
            resources.getColor(id, null);
        }
        // The remote-config defaults are read as XML.
        XmlResourceParser parser = resources.getXml(app.resources.StyleIds.styleId);
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        assertEquals("defaultsMap", parser.getName());
    }
}
