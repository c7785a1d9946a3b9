/*
 * Base encrypt-string response, exposed unchanged in this package.
 */
package de.melletor.camstar.semisuite.service.dto;

public class EncryptStringResponse extends de.melletor.camstar.base.service.dto.EncryptStringResponse
{
}
