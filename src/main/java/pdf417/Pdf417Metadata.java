/*
 * Mutable holder for the metadata of one PDF417 segment, filled through setters. Pdf417Reader
 * attaches it to a Result when the decoder provides one. Of its fields, only fileId and
 * lastSegment can be read back through accessors here.
 */
package pdf417;

public final class Pdf417Metadata {

  private int segmentIndex;
  private String fileId;
  private boolean lastSegment;
  private int segmentCount;
  private String sender;
  private String addressee;
  private String fileName;
  private long fileSize;
  private long timestamp;
  private int checksum;
  private int[] optionalData;

  /**
   * -1 marks segmentCount, fileSize, timestamp and checksum as not set, because 0 could be a real
   * value. segmentIndex starts at 0 and lastSegment at false with no such marker.
   */
  public Pdf417Metadata() {
    this.segmentCount = -1;
    this.fileSize = -1;
    this.timestamp = -1;
    this.checksum = -1;
  }

  public String getFileId() {
    return fileId;
  }

  public boolean isLastSegment() {
    return lastSegment;
  }

  public void setAddressee(String addressee) {
    this.addressee = addressee;
  }

  public void setChecksum(int checksum) {
    this.checksum = checksum;
  }

  public void setFileId(String fileId) {
    this.fileId = fileId;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setFileSize(long fileSize) {
    this.fileSize = fileSize;
  }

  public void setLastSegment(boolean lastSegment) {
    this.lastSegment = lastSegment;
  }

  /**
   * The array reference is stored as given, so later changes the caller makes to the array show
   * through.
   */
  public void setOptionalData(int[] optionalData) {
    this.optionalData = optionalData;
  }

  public void setSegmentCount(int segmentCount) {
    this.segmentCount = segmentCount;
  }

  public void setSegmentIndex(int segmentIndex) {
    this.segmentIndex = segmentIndex;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
}
