/*
 * Concrete, empty subclass that makes the abstract JobProgress response instantiable.
 */
package de.melletor.camstar.semisuite.service.dto;

public class JobProgressResponse extends JobProgressResponseDto {}
