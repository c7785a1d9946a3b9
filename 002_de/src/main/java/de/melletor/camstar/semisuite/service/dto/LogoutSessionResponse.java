/*
 * Empty subclass giving the base logout response a type in this package.
 */
package de.melletor.camstar.semisuite.service.dto;

public class LogoutSessionResponse extends de.melletor.camstar.base.service.dto.LogoutSessionResponse {

}
