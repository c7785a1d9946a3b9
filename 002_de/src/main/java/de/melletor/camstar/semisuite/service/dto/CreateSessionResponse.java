/*
 * Base session response, exposed unchanged in this package.
 */
package de.melletor.camstar.semisuite.service.dto;

public class CreateSessionResponse extends de.melletor.camstar.base.service.dto.CreateSessionResponse
{
}
