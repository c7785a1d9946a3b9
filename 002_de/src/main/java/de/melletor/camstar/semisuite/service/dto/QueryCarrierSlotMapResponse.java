/*
 * Slot map response subclass that copies the slot map selection items into a list.
 */
package de.melletor.camstar.semisuite.service.dto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QueryCarrierSlotMapResponse
extends de.melletor.camstar.semisuite.service.dto.QueryCarrierSlotMapResponseDto
{
	/**
	 * Builds a new ArrayList on each call, so adding or removing entries in it leaves the
	 * response's own collection unchanged.
	 */
	public List<ResponseData.SlotMapSelection.SlotMapSelectionItem> getSlotMapSelectionItems()
	{
		Iterator<ResponseData.SlotMapSelection.SlotMapSelectionItem> iter = getResponseData().getSlotMapSelection().getSlotMapSelectionItems();
		List<ResponseData.SlotMapSelection.SlotMapSelectionItem> slotMapSelectionItems = new ArrayList<>();
		while (iter.hasNext())
		{
			slotMapSelectionItems.add(iter.next());
		}
		return slotMapSelectionItems;
	}

}
