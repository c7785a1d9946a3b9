/*
 * Holds the response data of an online query under a __query node, whose record set rows are built
 * as OnlineQueryRow nodes.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.CamstarOnlineQueryResponseData;
import de.melletor.camstar.dto.base.CsNode;

public class OnlineQueryResponseDto
extends CamstarOnlineQueryResponseData<OnlineQueryResponseDto.OnlineQueryRow>
{
  public OnlineQueryResponseDto()
  {
    super( "__query" );
  }
  
  /**
   * Returns a new, empty OnlineQueryRow node on each call.
   */
  @Override
  public OnlineQueryRow createRecordSetRow()
  {
    return new OnlineQueryRow();
  }
  
  public class OnlineQueryRow
  extends CsNode
  {
    public OnlineQueryRow()
    {
      // XML node name of the row node
      super( "OnlineQueryRow" );
    }
  }
}
