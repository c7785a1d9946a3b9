/*
 * Names the value type of a DataField. parseCode maps wire codes 1 to 10 and 50 to 52, as noted
 * beside each constant, and any other code to Unknown.
 */
package de.melletor.services.openprotocol.data;

public enum DataType {
	UI,	//  1
	I,	//  2
	F,	//  3
	S,	//  4
	T,	//  5
	B,	//  6
	H,	//  7
	PL1,	//  8
	PL2,	//  9
	PL4,	// 10
	FA,	// 50
	UA,	// 51
	IA,	// 52
	/**
	 * The fallback for unlisted codes; DataField keeps such values as raw text.
	 */
	Unknown;
	
	public static DataType parseCode(int dataTypeCode) {
		switch(dataTypeCode){
			case 1: return UI;
			case 2: return I;
			case 3: return F;
			case 4: return S;
			case 5: return T;
			case 6: return B;
			case 7: return H;
			case 8: return PL1;
			case 9: return PL2;
			case 10: return PL4;
			case 50: return FA;
			case 51: return UA;
			case 52: return IA;
			default: return Unknown;
		}
	}
}
