/*
 * Builds a schedule-release request whose Containers list gets one item per given container id, in
 * argument order.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotScheduleReleaseRequest
              extends LotScheduleReleaseRequestDto< LotScheduleReleaseResponse >
{
    public LotScheduleReleaseRequest(String... containerIds)
    {
        InputData.Containers containers = getInputData().getContainers();
        for (String id : containerIds)
        {
            containers.addContainersItem().setName(id);
        }
    }
}
