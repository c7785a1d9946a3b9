package de.melletor.camstar.semisuite.service.dto;

/** <pre>
 * Implements service & transactions: LotRelease
 * 
 * 
 * Following structures are used in meta data:
 *  __responseData
 * </pre>
 */
public class LotReleaseResponse extends LotReleaseResponseDto
{}
