/*
 * Replaces ${name} and ${name=default} placeholders with values from supplier functions in a map.
 * resolveAll drives PlaceholderMatcher across the text and resolves each placeholder body through
 * VariableLookup and parseEntry. It collects body-to-value pairs in a LinkedHashMap, so a repeated
 * placeholder is kept once. substitute then replaces each full placeholder text in turn.
 */
package app.template;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import kotlin.text.StringsKt;

public final class TemplateResolver {

  public static final Companion COMPANION = new Companion(null);

  /**
   * The reluctant .*? stops at the first closing brace, so "${a}${b}" yields "a" and "b" rather
   * than "a}${b".
   */
  private static final Pattern VARIABLE_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");

  private final Map resolveAll(String text, final Map variables) {
    Matcher matcher = VARIABLE_PATTERN.matcher(text);

    // The sequence is lazy, so the loop below drives matcher.find and resolves each placeholder as
    // it is reached.
    Sequence resolvedEntries = SequencesKt.map(SequencesKt.generateSequence(new PlaceholderMatcher(matcher)), new VariableLookup(variables));

    Map linkedHashMap = new LinkedHashMap();
    Iterator it = resolvedEntries.iterator();
    while (it.hasNext()) {
      Pair entry = (Pair) it.next();
      // The key is the whole body, including any "=default", so wrapPlaceholder rebuilds the exact
      // text; the body "user=guest" replaces "${user=guest}".
      linkedHashMap.put((String) entry.getFirst(), (String) entry.getSecond());
    }
    return linkedHashMap;
  }

  private final String wrapPlaceholder(String key) {
    return "${" + key + "}";
  }


  public final String substitute(String text, Map variableMap) {
    Intrinsics.checkNotNullParameter(text, "text");
    Intrinsics.checkNotNullParameter(variableMap, "variableMap");
    Iterator it = resolveAll(text, variableMap).entrySet().iterator();
    String str = text;
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      // Replaces every occurrence, case-sensitively, in the order the placeholders first appear.
      str = StringsKt.replace(str, wrapPlaceholder((String) entry.getKey()), (String) entry.getValue(), false);
    }
    return str;
  }

  public static final class Companion {

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    private Companion() {}
  }

  final class VariableLookup extends Lambda implements Function1 {
    final Map variables;

    VariableLookup(Map map) {
      super(1);
      variables = map;
    }

    public final Pair resolveEntry(String keyWithOptionalDefault) {
      Intrinsics.checkNotNullParameter(keyWithOptionalDefault, "keyWithOptionalDefault");
      return parseEntry(keyWithOptionalDefault, variables);
    }

    @Override
    public Object invoke(Object p1) {
      return resolveEntry((String) p1);
    }
  }

  private final Pair parseEntry(String keyWithOptionalDefault, Map variables) {
    // The limit of 2 splits only at the first '=', so "k=a=b" gives the key "k" and the default
    // "a=b".
    List parts = StringsKt.split(keyWithOptionalDefault, new char[]{'='}, false, 2);
    String key = (String) parts.get(0);
    String defaultValue = (String) CollectionsKt.getOrNull(parts, 1);
    String value = lookupVariable(variables, key);
    // Only a missing key or a null from the supplier falls back to the default; "${city}" with no
    // city supplier throws IllegalArgumentException.
    if (value == null) {
      if (defaultValue == null) {
        throw new IllegalArgumentException(("You must provide default value for " + key).toString());
      }
      value = defaultValue;
    }
    return TuplesKt.to(keyWithOptionalDefault, value);
  }

  private final String lookupVariable(Map variables, String key) {
    // Map values must be Function0 suppliers of String, and the supplier is called again on each
    // lookup.
    Function0 supplier = (Function0) variables.get(key);
    if (supplier != null) {
      return (String) supplier.invoke();
    }
    return null;
  }
}
