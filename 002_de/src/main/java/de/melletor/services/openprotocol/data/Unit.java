package de.melletor.services.openprotocol.data;

/**
 * Unit of an Open Protocol data field or resolution field, mapped from its three digit wire code
 * through parseUnit. Codes without an entry give Unknown.
 */
public enum Unit {
	Nm(1),
	LbfFt(2),
	LbfIn(3),
	Kpm(4),
	KgfCm(5),
	OzfIn(6),
	Percent(7),
	Ncm(8),
	Degree(50),
	Radian(51),
	Rpm(100),
	PercentOfMaxSpeed(101),
	Millisecond(200),
	Second(201),
	Minute(202),
	Hour(203),
	Ampere(300),
	Unknown(0);

	private final int _code;

	private Unit(int code) {
		_code = code;
	}

	public int getCode() {
		return _code;
	}

	public static Unit parseUnit(int code) {
		for (Unit unit : values()) {
			if (unit._code == code) {
				return unit;
			}
		}
		return Unknown;
	}
}
