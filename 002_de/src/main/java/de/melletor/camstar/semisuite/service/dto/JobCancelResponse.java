/*
 * Concrete, memberless response type used as the JobCancel request's type parameter.
 */
package de.melletor.camstar.semisuite.service.dto;

public class JobCancelResponse extends JobCancelResponseDto {

}
