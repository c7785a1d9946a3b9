/*
 * Represents the MID 103 multi-spindle result unsubscribe, which has an empty payload in both
 * directions. toString reports only the header.
 */
package de.melletor.services.openprotocol.message;

public class Mid0103MultiSpindleResultUnsubscibe extends OPMessage
{
  protected Mid0103MultiSpindleResultUnsubscibe(OPHeader header)
  {
    super(header);
  }

  public Mid0103MultiSpindleResultUnsubscibe(int rev)
  {
    // Unlike MIDs 101 and 102, this header's third argument is false.
    this(new OPHeader(103, rev, false, 0, 0, 0, 0, 0));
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

  @Override
  public String toString()
  {
    return "Mid0103MultiSpindleResultUnsubscibe [getHeader()=" + getHeader() + "]";
  }
}
