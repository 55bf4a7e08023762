/*
 * Defers the lookup of the notification Uri: each invoke resolves NotificationHandler from the
 * captured scope and asks it for the Uri at call time.
 */
package di2;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.notification.NotificationHandler;

import org.koin.core.scope.Scope;

final class NotificationUriProvider extends Lambda implements Function0 {
  final Scope scope;

  NotificationUriProvider(Scope scope) {
    super(0);
    this.scope = scope;
  }

  @Override
  public final Uri invoke() {
    return ((NotificationHandler) scope.get(Reflection.getOrCreateKotlinClass(NotificationHandler.class), null, null)).getNotificationUri();
  }
}
