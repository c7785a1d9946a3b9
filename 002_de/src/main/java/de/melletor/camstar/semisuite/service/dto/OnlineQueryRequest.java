/*
 * Builds an online query request that names the query setup and collects name/default-value pairs
 * as Parameters list items.
 */
package de.melletor.camstar.semisuite.service.dto;

public class OnlineQueryRequest extends OnlineQueryRequestDto<OnlineQueryResponse>
{
  public OnlineQueryRequest( String onlineQueryName )
  {
    InputData inputData = getInputData();
    inputData.setOnlineQuerySetup( onlineQueryName );
  }
  
  public void addQueryParameter( String name, String value )
  {
    InputData inputData = getInputData();
    
    InputData.Parameters parameters = inputData.getParameters();
    
    // add the node and set name and value of it
    InputData.Parameters.ParametersItem parametersItem = parameters.addParametersItem();
    // Each call appends a new item, so a repeated name is added again rather than replaced.
    parametersItem.setName( name );
    parametersItem.setDefaultValue( value );
  }
}
