/*
 * Adds a read helper to the Load response that returns the parsed material list's product names as
 * an array.
 */
package de.melletor.camstar.manufacturing.service.dto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadMaterialListFromMfgOrderResponse extends LoadMaterialListFromMfgOrderResponseDto {

  public String[] getMaterialList() {
    
    List<String> mfgOrderMaterialList = new ArrayList<String>();

    // Items come back in list order, so the array follows parse order; an empty list gives a
    // zero-length array.
    Iterator<ResponseData.ObjectChanges.MaterialList.MaterialListItem> materialLists =  getResponseData().getObjectChanges().getMaterialList().getMaterialListItems();

    while(materialLists.hasNext()) {
      ResponseData.ObjectChanges.MaterialList.MaterialListItem materialList = materialLists.next();
      mfgOrderMaterialList.add(materialList.getProduct().getName());
    }
    
    String[] mfgOrderMaterialListArr = mfgOrderMaterialList.toArray(new String[mfgOrderMaterialList.size()]);
    
    return mfgOrderMaterialListArr;
    
  }
}
