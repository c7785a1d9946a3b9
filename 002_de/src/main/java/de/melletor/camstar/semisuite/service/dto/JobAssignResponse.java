/*
 * Concrete, memberless response type used as the JobAssign request's type parameter.
 */
package de.melletor.camstar.semisuite.service.dto;

public class JobAssignResponse extends JobAssignResponseDto {

}
