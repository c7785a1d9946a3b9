/*
 * Concrete, empty subclass that makes the abstract JobCreate response instantiable.
 */
package de.melletor.camstar.semisuite.service.dto;

public class JobCreateResponse extends JobCreateResponseDto {}
