/*
 * Handler that ignores every activity result and whose getResult always throws
 * NotImplementedError, so nothing may subscribe to it.
 */
package app.backup2;

import android.content.Intent;

import kotlin.NotImplementedError;

import io.reactivex.rxjava3.core.Single;

public final class NoOpResultHandler implements ActivityResultHandler {

    @Override // app.backup2.ActivityResultHandler
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override // app.backup2.ActivityResultHandler
    public Single getResult() {
        throw new NotImplementedError();
    }
}
