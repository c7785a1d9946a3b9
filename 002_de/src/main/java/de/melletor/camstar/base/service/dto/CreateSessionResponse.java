/*
 * Concrete create-session response that adds nothing to its abstract base.
 */
package de.melletor.camstar.base.service.dto;

public class CreateSessionResponse extends CreateSessionResponseDto
{
	
}
// eof
