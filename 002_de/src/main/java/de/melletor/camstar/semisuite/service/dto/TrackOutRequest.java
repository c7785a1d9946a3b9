/*
 * Concrete track-out request whose constructors set equipment, process type and containers; other
 * inputs keep their initial values.
 */
package de.melletor.camstar.semisuite.service.dto;

public class TrackOutRequest extends TrackOutRequestDto<TrackOutResponse> {

    public TrackOutRequest() {
    }

    public TrackOutRequest(String equipment, String processType, String container) {
        // Wraps the single container in a one-element array and delegates.
        this(equipment, processType, new String [] { container });
    }

    public TrackOutRequest(String equipment, String processType, String[] containers) {
        InputData inputData = getInputData();
        inputData.setEquipment(equipment);
        inputData.setProcessType(processType);
        InputData.Containers containerList = inputData.getContainers();
        // One item per entry, in array order and including duplicates. An empty array leaves the
        // list empty, and a null array throws NullPointerException.
        for (String container : containers) {
            containerList.addContainersItem().setName(container);
        }
    }

}
