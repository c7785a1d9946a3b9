/*
 * Declares no members; it only puts LotModifyAttrsResponseDto under a concrete class name.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LotModifyAttrsResponse 
extends LotModifyAttrsResponseDto {

}
