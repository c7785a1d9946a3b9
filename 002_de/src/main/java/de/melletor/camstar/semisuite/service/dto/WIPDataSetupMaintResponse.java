/*
 * Adds an accessor that copies the response's Details items into a list.
 */
package de.melletor.camstar.semisuite.service.dto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WIPDataSetupMaintResponse extends WIPDataSetupMaintResponseDto{

	public List<WIPDataSetupMaintResponseDto.ResponseData.ObjectChanges.Details.DetailsItem> getDetailsItemList() {
		// A null anywhere in this chain throws NullPointerException; otherwise the loop drains the
		// iterator into a new ArrayList, keeping iteration order.
		ResponseData.ObjectChanges.Details details = getResponseData().getObjectChanges().getDetails();
		Iterator<ResponseData.ObjectChanges.Details.DetailsItem> detailsItems = details.getDetailsItems();
		List<WIPDataSetupMaintResponseDto.ResponseData.ObjectChanges.Details.DetailsItem> result = new ArrayList<>();
		while (detailsItems.hasNext()) {
			result.add(detailsItems.next());
		}
		return result;
	}
}
