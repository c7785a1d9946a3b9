/*
 * Model for ConversionImpl conversions; it passes editable false, so ConversionModel reverts any
 * name edit.
 */
package de.melletor.pac.mapping.view;

import de.melletor.pac.mapping.conversion.ConversionImpl;
import de.melletor.pac.users.PacUser;

public class ConversionImplModel extends ConversionModel<ConversionImpl> {
  private static final long serialVersionUID = 1L;

  public ConversionImplModel(ConversionImpl conversion, PacUser user, ConversionTab conversionTab) {
    super(conversion, user, conversionTab, false);
  }

}
