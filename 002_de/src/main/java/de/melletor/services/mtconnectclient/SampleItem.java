/*
 * Represents a data item of kind Sample and formats it as a one-line description for logging or
 * display.
 */
package de.melletor.services.mtconnectclient;

import java.time.Instant;

public final class SampleItem extends DataItem {
  public SampleItem(String id, String name, String value, String sampleType, Instant timestamp) {
    super(DataItemType.Sample, id, name, value, sampleType, timestamp);
  }

  @Override
  public String toString() {
    StringBuilder text = new StringBuilder();
    // For id "x1" and name "pos" this gives "Sample Id=x1 Name=pos Value=… Type=… Timestamp=…".
    text.append("Sample").append(" Id=").append(this.getId()).append(" Name=").append(this.getName()).append(" Value=").append(this.getValue()).append(" Type=").append(this.getType()).append(" Timestamp=").append(this.getTimestamp());
    return text.toString();
  }
}
