/*
 * Concrete subclass with no members, so the abstract response DTO can be instantiated.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class OperationalViewInQueueResponse extends OperationalViewInQueueResponseDto {
}
