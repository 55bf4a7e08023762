/*
 * Base for contact channels that hold an address, with each subclass naming its channel type
 * through createType.
 */
package app.contact;

public abstract class ContactChannel {

  private final String address;
  private final ChannelType channelType;

  protected ContactChannel(String address) {
    this.address = address;
    // createType runs inside this constructor, before any subclass fields are assigned, so it must
    // not read them.
    this.channelType = createType();
  }

  public String getAddress() {
    return address;
  }

  protected abstract ChannelType createType();
}
