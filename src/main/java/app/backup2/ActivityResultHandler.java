/*
 * Contract for receiving an activity result and exposing it as an Rx Single.
 */
package app.backup2;

import android.content.Intent;

import io.reactivex.rxjava3.core.Single;

public interface ActivityResultHandler {
    Single getResult();

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
