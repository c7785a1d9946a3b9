/*
 * Concrete encrypt-string response that adds nothing to its abstract base.
 */
package de.melletor.camstar.base.service.dto;

public class EncryptStringResponse extends EncryptStringResponseDto
{
    
}
// eof
