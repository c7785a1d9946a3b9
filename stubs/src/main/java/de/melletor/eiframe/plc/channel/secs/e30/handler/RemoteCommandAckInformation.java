/*
 * Stand-in for the eiframe PLC library (not in the tree): the members the DCP service calls,
 * working for real over HSMS (SECS E30 messages) with a PLC configuration file.
 */
package de.melletor.eiframe.plc.channel.secs.e30.handler;

import de.melletor.eiframe.plc.cache.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The acknowledge (S2F42) of a remote command: HCACK and the parameters the PLC sent back.
 */
public class RemoteCommandAckInformation {
	private int _hcack;
	private List<Parameter> _parameters = new ArrayList<Parameter>();

	public int getHcack() {
		return _hcack;
	}

	public void setHcack(int hcack) {
		_hcack = hcack;
	}

	public List<Parameter> getParameters() {
		return _parameters;
	}

	public void setParameters(List<Parameter> parameters) {
		_parameters = parameters;
	}
}
