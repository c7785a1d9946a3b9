/*
 * Holds flags decoded from a string in which each character gives its low eight bits, most
 * significant first. Subclasses read single flags with getBit, and dataToWireFormat packs the
 * flags back into characters in the same order.
 */
package de.melletor.services.openprotocol.data;

public abstract class BitField {

	private boolean[] _bits;

	protected BitField(String stringRepresentation) {
		_bits = parseString(stringRepresentation);
	}

	public static boolean[] parseString(String stringRepresentation) {
		int stringLength = stringRepresentation.length();
		int bitLength = stringLength * 8;
		boolean[] bits = new boolean[bitLength];
		int bitIndex = 0;
		int b;
		for (int stringIndex = 0; stringIndex < stringLength; stringIndex++) {
			b = (int)(stringRepresentation.charAt(stringIndex));
			// The mask is shifted before each test, so it tests 0x80 down to 0x01; for 'A' (0x41)
			// the bits are false, true, false, false, false, false, false, true. Bits above 0xFF
			// are ignored.
			int mask = 0x100;
			do {
				mask >>>= 1;
				bits[bitIndex++] = (b & mask) >= 1;
			} while (mask > 1);
		}
		return bits;
	}

	protected boolean getBit(int bitnr) {
		return _bits[bitnr];
	}
	
	public String dataToWireFormat() {
		String result = "";
		int b;
		int mask = 0x100;
		for (int i=0; i < _bits.length; i+=8) {
			b = 0;
			mask = 0x100;
			for(int j=0;j<8;j++) {
				mask >>>= 1;
				// parseString always makes a length that is a multiple of 8, so i+j stays in
				// range.
				if( _bits[i+j] ) {
					b += mask;
				}
			}
			result += (char) b;
		}
		return result;
	}

}
