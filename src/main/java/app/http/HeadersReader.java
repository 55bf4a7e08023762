/*
 * Reads HTTP header lines from an okio source until a blank line and builds Headers, with all
 * lines sharing one size budget.
 */
package app.http;

import okio.BufferedSource;

import java.io.IOException;

import okhttp3.Headers;

public final class HeadersReader {

  public static final Companion Companion = new Companion();

  private final BufferedSource source;

  /** Characters still allowed for the header lines. */
  private long remaining;

  public final Headers readHeaders() throws IOException {
    Headers.Builder headers = new Headers.Builder();

    while (true) {
      String line = readLine();
      if (line.length() == 0) {
        return headers.build();
      }
      headers.addLenient$okhttp(line);
    }
  }

  public final String readLine() throws IOException {
    // readUtf8LineStrict throws EOFException when no line break appears within the remaining
    // limit. For example, after 262100 characters of earlier lines, 44 remain.
    String line = source.readUtf8LineStrict(remaining);

    remaining -= line.length();

    return line;
  }

  public HeadersReader(BufferedSource source) {

    this.source = source;

    this.remaining = 262144L;
  }

  public static final class Companion {
    private Companion() {}

  }

}
