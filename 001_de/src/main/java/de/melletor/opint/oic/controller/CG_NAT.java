/*
 * Placeholder controller with no behaviour beyond the base class: it reports type -1 and logs
 * through its own class logger.
 */
package de.melletor.opint.oic.controller;

import de.melletor.opint.oic.ClientKernel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * dummy contr for not jet available tyes
 */
public class CG_NAT extends CController {
  private static final Log _logger = LogFactory.getLog(CG_NAT.class);

  public Log getLogger() {
    return _logger;
  }
  public CG_NAT(ClientKernel kernel) {
    super(kernel);
  }

  public byte getType() {
    return -1;
  }
}
