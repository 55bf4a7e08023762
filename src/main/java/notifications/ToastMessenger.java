package notifications;

import android.content.Context;
import android.widget.Toast;

import resources.StringResources;
import rw.m_2;

public final class ToastMessenger implements MessageInfo {

    private final Context context;
    private final StringResources stringResources;

    public ToastMessenger(Context context, StringResources stringResources) {
        m_2.h(context, "context");
        m_2.h(stringResources, "stringResources");
        this.context = context;
        this.stringResources = stringResources;
    }

    @Override
    public void showMessage(int stringRes) {
        // The resource id is resolved first, so showText's check applies to the resolved string.
        String message = this.stringResources.getString(stringRes);
        showText(message);
    }

    public void showText(String text) {
        m_2.h(text, "text");
        // Always uses the short duration. Toast needs a thread with a Looper, normally the main
        // thread.
        Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
    }
}
