/*
 * Immutable holder for one spindle's result of a multi spindle tightening: a spindle number, three
 * status codes kept as the raw ints from the wire, the angle in whole degrees and the torque as a
 * double. The constructor sets every field once, and the getters only return them.
 */
package de.melletor.services.openprotocol.data;

/**
 * Result of one spindle of a multi spindle tightening. The status values are the raw wire codes.
 */
public class SpindleStatus {
	private final int _number;
	private final int _overallStatus;
	private final int _torqueStatus;
	private final int _angleStatus;
	private final int _angleDegrees;
	private final double _torqueResult;

	public SpindleStatus(int number, int overallStatus, int torqueStatus, int angleStatus,
			int angleDegrees, double torqueResult) {
		_number = number;
		_overallStatus = overallStatus;
		_torqueStatus = torqueStatus;
		_angleStatus = angleStatus;
		_angleDegrees = angleDegrees;
		_torqueResult = torqueResult;
	}

	public int getNumber() {
		return _number;
	}

	public int getOverallStatus() {
		return _overallStatus;
	}

	public int getTorqueStatus() {
		return _torqueStatus;
	}

	public int getAngleStatus() {
		return _angleStatus;
	}

	public int getAngleDegrees() {
		return _angleDegrees;
	}

	public double getTorqueResult() {
		return _torqueResult;
	}

	@Override
	public String toString() {
		// Shows only the number, the overall status and the torque; the torque and angle status
		// codes and the angle are left out.
		return "SpindleStatus [number=" + _number + ", overall=" + _overallStatus + ", torque="
				+ _torqueResult + "]";
	}
}
