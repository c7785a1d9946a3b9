package de.melletor.camstar.manufacturing.service.dto;

/**
 * Abgeleitete konkrete Antwort zur ContainerMaintenaceService-Nachricht.<br/>
 */

public class ContainerMaintenanceResponse extends ContainerMaintenanceResponseDto {
}
