/*
 * String states of a loader queue entry; LOADING_ERROR's text contains a space.
 */
package de.melletor.engdb.loader;

public class EngDbLoaderQueueState {

  public static final String
      QUEUED = "QUEUED",
      PROCESSING = "PROCESSING",
      LOADING_ERROR = "LOADING ERROR",
      VALIDATION_ERROR = "VALIDATION_ERROR",
      DONE = "DONE";

}
