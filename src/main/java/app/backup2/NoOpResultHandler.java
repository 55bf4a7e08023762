package app.backup2;

import android.content.Intent;

import ew.NotImplementedError;

import app.rx.s_2;

public final class NoOpResultHandler implements ActivityResultHandler {

    /**
     * Discards every result, whatever the request or result code.
     */
    @Override // app.backup2.ActivityResultHandler
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override // app.backup2.ActivityResultHandler
    public s_2 getResult() {
        throw new NotImplementedError(null, 1, null);
    }
}
