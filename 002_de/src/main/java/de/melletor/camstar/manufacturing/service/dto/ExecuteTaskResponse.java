/*
 * Concrete ExecuteTask response type; it adds nothing to its base.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class ExecuteTaskResponse extends ExecuteTaskResponseDto {
}
