package app.backup2;

import android.content.Intent;

import app.rx.s_2;

/**
 * Implementations take the onActivityResult arguments and expose an outcome through getResult.
 */
public interface ActivityResultHandler {
    s_2 getResult();

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
