/*
 * An email contact channel that keeps a subject and body beside the address and always reports its
 * type as EMAIL.
 */
package app.contact;

public class EmailChannel extends ContactChannel {

  private final String subject;
  private final String body;

  public EmailChannel(String address, String subject, String body) {
    super(address);
    this.subject = subject;
    this.body = body;
  }

  @Override
  protected ChannelType createType() {
    return ChannelType.EMAIL;
  }
}
