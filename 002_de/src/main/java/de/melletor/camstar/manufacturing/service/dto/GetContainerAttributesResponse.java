package de.melletor.camstar.manufacturing.service.dto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * this is the GetContainerAttributes-Webservice-response
 * including some extensions
 */
public class GetContainerAttributesResponse extends GetContainerAttributesResponseDto {

  /**
   * get all container attributes as string to string mapping
   */
  public Map<String, String> getAttributes() {
    // Keyed by attribute name; if two items share a name, the later one overwrites the earlier.
    // Order of attributes is not kept.
    Map<String, String> items = new HashMap<String, String>();
    // Walks the attribute items in the order the response list holds them.
    Iterator<ResponseData.CurrentContainerStatus.Attributes.AttributesItem> attrIt
        = getResponseData().getCurrentContainerStatus().getAttributes().getAttributesItems();
    while (attrIt.hasNext()) {
      ResponseData.CurrentContainerStatus.Attributes.AttributesItem item = attrIt.next();
      items.put(item.getAttributeName(), item.getAttributeValue());
    }
    return items;
  }

  /**
   * get all container attribute structures
   */
  public Map<String, ResponseData.CurrentContainerStatus.Attributes.AttributesItem> getAttributeItems() {
    // Same keying as getAttributes, but keeps the whole item so callers can read more than the
    // value. A duplicate name keeps only the last item.
    Map<String, ResponseData.CurrentContainerStatus.Attributes.AttributesItem> items
        = new HashMap<String, ResponseData.CurrentContainerStatus.Attributes.AttributesItem>();
    Iterator<ResponseData.CurrentContainerStatus.Attributes.AttributesItem> attrIt
        = getResponseData().getCurrentContainerStatus().getAttributes().getAttributesItems();
    while (attrIt.hasNext()) {
      ResponseData.CurrentContainerStatus.Attributes.AttributesItem item = attrIt.next();
      items.put(item.getAttributeName(), item);
    }
    return items;
  }  

  /**
   * get the container expiration date as string
   */
  public String getExpirationDate() {
    return getResponseData().getCurrentContainerStatus().getExpirationDate();
  }

  /**
   * get the container product name as string
   */
  public String getProductName() {
    // Reads the name from the nested Product node of the current container status.
    return getResponseData().getCurrentContainerStatus().getProduct().getName();
  }

  /**
   * get the next operation name as string
   */
  public String getNextOperationName() {
    return getResponseData().getCurrentContainerStatus().getNextOperationName();
  }  

}
