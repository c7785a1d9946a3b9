package de.melletor.camstar.semisuite.service.dto;

/**
 * CamService response 'LotStart'
 */
public class LotStartResponse extends LotStartResponseDto {

}
