/*
 * Supplies generateSequence: each call finds the next ${...} match and returns its inner text, and
 * returning null ends the sequence.
 */
package app.template;

import java.util.regex.Matcher;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class PlaceholderMatcher extends Lambda implements Function0 {

  final Matcher matcher;

  PlaceholderMatcher(Matcher matcher) {
    super(0);
    this.matcher = matcher;
  }

  @Override
  public final String invoke() {
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }
}
