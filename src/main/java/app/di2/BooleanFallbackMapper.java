/*
 * RxJava mapper that turns true into the constructor's fallbackValue and false into true.
 */
package app.di2;

import io.reactivex.rxjava3.functions.Function;

final class BooleanFallbackMapper implements Function {

  @Override
  public Object apply(Object t) {
    return mapBoolean(((Boolean) t));
  }

  /**
   * With fallbackValue false, true becomes false and false becomes true; with fallbackValue true,
   * every item becomes true.
   */
  public final Boolean mapBoolean(boolean fetchState) {
    return fetchState
        ? fallbackValue
        : Boolean.valueOf(true);
  }

  BooleanFallbackMapper(boolean fallbackValue) {
    this.fallbackValue = fallbackValue;
  }

  final boolean fallbackValue;
}
