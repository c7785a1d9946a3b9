package de.melletor.camstar.semisuite.service.dto;

/**
 * The no-argument constructor leaves event name, carrier and slot map selection unset. The
 * carrierId constructor sets all three, with the event name fixed to "ResolveSelectionId".
 */
public class QueryCarrierSlotMapRequest
extends QueryCarrierSlotMapRequestDto<QueryCarrierSlotMapResponse>
{  
  /**
   * Creates an empty QueryCarrierSlotMapRequest.
   *
   * Request synchronously or asynchronously: 
   * <pre>
   *   QueryCarrierSlotMapRequest request = new QueryCarrierSlotMapRequest(); 
   *   request.getPerform().setEventName( "ResolveSelectionId" );
   *   request.getInputData().setCarrier( carrierId );
   *   request.getRequestData().initSlotMapSelection();
   * </pre>
   */
  public QueryCarrierSlotMapRequest()
  {
  }
  
  /**
   * Creates a QueryCarrierSlotMapRequest for a given carrier.
   * Use this constructor to request synchronously or asynchronously.
   */
  public QueryCarrierSlotMapRequest( String carrierId )
  {
    // EventName is a fixed parameter
    getPerform().setEventName( "ResolveSelectionId" );
    
    // Set mandatory parameters.
    getInputData().setCarrier( carrierId );
    
    // Activate the request for slot map 
    getRequestData().initSlotMapSelection();
  }
}
