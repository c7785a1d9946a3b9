/*
 * Builds a CarrierAssignSlotMap request from plain values. The constructor sets the carrier, the
 * container and any extra container names, and each add method appends one slot-map or wafer entry
 * with its numbers zero-padded to fixed widths.
 */
package de.melletor.camstar.semisuite.service.dto;

public class CarrierAssignSlotMapRequest
		extends
			CarrierAssignSlotMapRequestDto<CarrierAssignSlotMapResponse> {

	public CarrierAssignSlotMapRequest() {}

	public CarrierAssignSlotMapRequest(String carrierId, String containerId,
			String... containersItem) {
		InputData inputData = getInputData();
		inputData.setCarrier(carrierId);
		inputData.setContainer(containerId);
		// With no extra names the loop does nothing; a null varargs array throws
		// NullPointerException here.
		for (String containerItem : containersItem) {
			inputData.initContainers().addContainersItem()
					.setName(containerItem);
		}
	}

	public void addEmptySlot(int slotNo) {
		InputData.Details.DetailsItem slot = getInputData().initDetails()
				.addDetailsItem();
		// %03d pads to three digits: slot 7 becomes "007" and slot 125 stays "125"; wider numbers
		// are not cut.
		slot.setSlotNumber(String.format("%03d", slotNo));
		slot.setStatus("UP");
	}

	public void addFilledSlot(int slotNo, int waferNumber, String scribeNumber,
			String lotid) {
		InputData.Details.DetailsItem slot = getInputData().initDetails()
				.addDetailsItem();
		InputData.Details.DetailsItem.Lot lot = slot.initLot();
		lot.setName(lotid);
		slot.setSlotNumber(String.format("%03d", slotNo));
		// Wafer numbers use two digits: 3 becomes "03".
		slot.setWaferNumber(String.format("%02d", waferNumber));
		slot.setStatus("UP");
		slot.setWaferScribeNumber(scribeNumber);
	}

	public void addWaferRemoved(int waferNumber, String scribeNumber,
			String grade) {
		InputData.LotWafers.LotWafersItem lotWafersItem = getInputData()
				.initLotWafers().addLotWafersItem();
		lotWafersItem.setGrade(grade);
		lotWafersItem.setWaferNumber(String.format("%02d", waferNumber));
		lotWafersItem.setWaferScribeNumber(scribeNumber);
	}
}
