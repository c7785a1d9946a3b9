/*
 * Builds a track-in request from an equipment name, an operation stored as the process type, and
 * one or more container names.
 */
package de.melletor.camstar.semisuite.service.dto;

public class TrackInRequest extends TrackInRequestDto<TrackInResponse> {

    public TrackInRequest() {
    }

    public TrackInRequest(String equipment, String operation, String container) {
        this(equipment, operation, new String[] {container});
    }

    /**
     * Adds one container entry per array element in array order, duplicates included; an empty
     * array adds none, and a null array throws NullPointerException in the loop after equipment
     * and process type are already set.
     */
    public TrackInRequest(String equipment, String operation, String[] listOfContainer) {
        InputData data = getInputData();
        data.setEquipment(equipment);
        data.setProcessType(operation);
        InputData.Containers containers = data.getContainers();
        for (String string : listOfContainer) {
            containers.addContainersItem().setName(string);
        }
    }

}
