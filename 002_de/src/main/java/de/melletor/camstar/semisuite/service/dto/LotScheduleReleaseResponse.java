package de.melletor.camstar.semisuite.service.dto;

/** <pre>
 * Implements service & transactions: AssemblyMotherLotScheRelease
 * 
 * 
 * Following structures are used in meta data:
 *  __responseData
 * </pre>
 */
public class LotScheduleReleaseResponse
             extends LotScheduleReleaseResponseDto
{}
