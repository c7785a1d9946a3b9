/*
 * Chooses the conversion model class from the conversion's runtime type. Numeric2StringConversion
 * is tested first, then ConstantConversion, then ConversionImpl. Any other type throws
 * IllegalArgumentException.
 */
package de.melletor.pac.mapping.view;

import de.melletor.pac.mapping.conversion.ConversionImpl;
import de.melletor.pac.mapping.data.ConstantConversion;
import de.melletor.pac.mapping.data.Conversion;
import de.melletor.pac.mapping.data.Numeric2StringConversion;
import de.melletor.pac.users.PacUser;

public class ConversionModelFactory {

  public static ConversionModel<?> createConversionModel(Conversion conversion, PacUser user, ConversionTab conversionTab) {
    if (conversion instanceof Numeric2StringConversion) {
      return new Numeric2StringConversionModel((Numeric2StringConversion) conversion, user, conversionTab);
    } else if (conversion instanceof ConstantConversion) {
      return new ConstantConversionModel((ConstantConversion) conversion, user, conversionTab);
    } else if (conversion instanceof ConversionImpl) {
      return new ConversionImplModel((ConversionImpl) conversion, user, conversionTab);
    } else {
      // A null conversion fails every instanceof test and throws NullPointerException here at
      // getClass.
      throw new IllegalArgumentException("Conversion class '" + conversion.getClass() + "' is not handled.");
    }
  }
}
