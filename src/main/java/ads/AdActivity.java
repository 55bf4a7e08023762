/*
 * Hosts the screens of the app and ties ad handling to the Android activity lifecycle. onCreate
 * builds an AdLifecycleManager through AdManagerFactory, and each later lifecycle callback is
 * passed on to it. setContentView can wrap the page layout inside a shared ad layout and inflate
 * the AdMob stub into it.
 */
package ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AdActivity extends AppCompatActivity {

    /**
     * Assigned only in onCreate after super.onCreate, so setContentView and setContentViewWithStub
     * must run after that point.
     */
    private AdLifecycleManager adManager;

    /**
     * Read only inside setContentView, so it must be set before the layout is applied to have any
     * effect.
     */
    private boolean adsEnabled = true;

    public void setAdsEnabled(boolean enabled){ this.adsEnabled = enabled; }

    /**
     * Calls the parent setContentView directly, so no wrapping happens; the given layout must
     * already contain the stub id.
     */
    public void setContentViewWithStub(int layoutResID, int adStubId) {
        super.setContentView(layoutResID);
        adManager.inflate(AdType.ADMOB, findViewById(adStubId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = AdManagerFactory.create(this);
        adManager.create(savedInstanceState != null);
        // Does nothing if the manager has no callback registered for ADMOB.
        adManager.show(AdType.ADMOB);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adManager.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adManager.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        adManager.start2();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adManager.stop2();
    }


    // With ads enabled the layout is placed inside the ad layout and the AdMob stub is inflated
    @Override
    public void setContentView(int layoutResID){
        if(adsEnabled){
            View parentLayout = getLayoutInflater().inflate(LayoutIds.adLayoutId, null);
            ViewGroup parentViewGroup = parentLayout.findViewById(ViewIds.adContainerId);
            // Passing true attaches the page layout as a child of the ad container.
            getLayoutInflater().inflate(layoutResID, parentViewGroup, true);
            super.setContentView(parentLayout);
            // Found through the activity only after the wrapped layout has been set as the content
            // view.
            ViewStub stub = findViewById(ViewIds.adStubId);
            adManager.inflate(AdType.ADMOB, stub);
        } else {
            super.setContentView(layoutResID);
        }
    }

}
