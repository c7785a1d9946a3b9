/*
 * Represents the MID 102 acknowledgement for a multi-spindle result. It carries no payload:
 * parsing ignores the data and serializing returns an empty string.
 */
package de.melletor.services.openprotocol.message;

public class Mid0102MultiSpindleResultAcknowledge extends OPMessage
{
  protected Mid0102MultiSpindleResultAcknowledge(OPHeader header)
  {
    super(header);
  }

  public Mid0102MultiSpindleResultAcknowledge(int rev)
  {
    this(new OPHeader(102, rev, true, 0, 0, 0, 0, 0));
  }

  @Override
  protected void dataFromWireFormat(String data)
  {
  }

  @Override
  protected String dataToWireFormat()
  {
    return "";
  }
}
