package de.melletor.services.openprotocol.data;

/**
 * Status of a tightening result. The wire codes are mapped only through the two parse methods, as
 * the same digit means different things in an OK/NOK field and in a Low/OK/High field.
 */
public enum ResultStatus {
	NOK,
	OK,
	Low,
	High,
	Unknown;

	/**
	 * The OK/NOK wire code of this status: 1 for OK, 0 for any other.
	 */
	public int getCodeOkNok() {
		return this == OK ? 1 : 0;
	}

	/**
	 * Maps an OK/NOK code: 0 is NOK, 1 is OK, anything else Unknown.
	 */
	public static ResultStatus parseCodeOkNok(int code) {
		switch (code) {
			case 0: return NOK;
			case 1: return OK;
			default: return Unknown;
		}
	}

	/**
	 * Maps a Low/OK/High code: 0 is Low, 1 is OK, 2 is High, anything else Unknown.
	 */
	public static ResultStatus parseStatusLowOkHigh(int code) {
		switch (code) {
			case 0: return Low;
			case 1: return OK;
			case 2: return High;
			default: return Unknown;
		}
	}
}
