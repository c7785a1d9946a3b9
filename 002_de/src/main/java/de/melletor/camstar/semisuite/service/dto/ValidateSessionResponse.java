/*
 * Adds nothing; the base class is named in full because both classes share the simple name.
 */
package de.melletor.camstar.semisuite.service.dto;

public class ValidateSessionResponse extends de.melletor.camstar.base.service.dto.ValidateSessionResponse {

}
