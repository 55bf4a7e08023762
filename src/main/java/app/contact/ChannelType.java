/*
 * Lists the kinds of contact channel; EMAIL is the only constant.
 */
package app.contact;

public enum ChannelType {
  EMAIL
}
