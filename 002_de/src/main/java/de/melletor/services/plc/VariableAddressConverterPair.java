/*
 * Holds one address together with the converter used for it. Both type parameters are unbounded,
 * and the fields are package-private and not final, so code in this package can reassign them.
 */
package de.melletor.services.plc;

public class VariableAddressConverterPair<VARIABLE_ADDRESS, DATACONVERTER> {

    VARIABLE_ADDRESS _varAddress;
    DATACONVERTER _converter;

    public VariableAddressConverterPair(VARIABLE_ADDRESS varAddress, DATACONVERTER converter) {
        _varAddress = varAddress;
        _converter = converter;
    }

    public VARIABLE_ADDRESS getVarAddress() {
        return _varAddress;
    }

    public DATACONVERTER getConverter() {
        return _converter;
    }

}
