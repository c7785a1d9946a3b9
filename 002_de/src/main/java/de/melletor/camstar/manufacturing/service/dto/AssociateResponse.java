/*
 * Concrete Associate response type, used as the request's generic response parameter.
 */
package de.melletor.camstar.manufacturing.service.dto;

public class AssociateResponse extends AssociateResponseDto {

}
