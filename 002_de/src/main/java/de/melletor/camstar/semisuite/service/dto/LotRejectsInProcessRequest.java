package de.melletor.camstar.semisuite.service.dto;

public class LotRejectsInProcessRequest extends LotRejectsInProcessRequestDto<LotRejectsInProcessResponse> {


	/**
	 * Erzeugt den Request mit vorbelegtem Container und Equipment.
	 * 
	 * @param container
	 *            the container id
	 * @param equipment
	 *            the equipment id
	 */
	public LotRejectsInProcessRequest(String container, String equipment) {
		// super() runs the field initializers first, so getInputData is non-null here. Null
		// arguments go to the setters unchanged.
		super();
		InputData inputData = getInputData();
		inputData.setContainer(container);
		inputData.setEquipment(equipment);
	}

}
