package app.http;

import cy.f_2;

import java.io.EOFException;

import nx.u_2;

public final class HeadersReader {

  public static final Companion Companion = new Companion();

  private final f_2 source;

  /** Characters still allowed for the header lines. */
  private long remaining;

  public final u_2 readHeaders() throws EOFException {
    u_2.a_2 headers = new u_2.a_2();

    while (true) {
      String line = readLine();
      // An empty line ends the header block.
      if (line.length() == 0) {
        return headers.e();
      }
      headers.c(line);
    }
  }

  public final String readLine() throws EOFException {
    String line = source.K(remaining);

    // Every line spends the shared budget, which caps the next read.
    remaining -= line.length();

    return line;
  }

  public HeadersReader(f_2 source) {

    this.source = source;

    // 256 × 1024 characters for all header lines together.
    this.remaining = 262144L;
  }

  public static final class Companion {
    private Companion() {}

  }

}
