package de.melletor.services.openprotocol.data;

/**
 * Result of one stage of a multistage tightening: the torque in Nm and the turning angle in
 * degrees.
 */
public class StageResult {
	private final double _stageTorqueValue;
	private final int _turningAngleStageValue;

	public StageResult(double stageTorqueValue, int turningAngleStageValue) {
		_stageTorqueValue = stageTorqueValue;
		_turningAngleStageValue = turningAngleStageValue;
	}

	public double getStageTorqueValue() {
		return _stageTorqueValue;
	}

	public int getTurningAngleStageValue() {
		return _turningAngleStageValue;
	}

	@Override
	public String toString() {
		return "StageResult [torque=" + _stageTorqueValue + ", angle=" + _turningAngleStageValue + "]";
	}
}
