package de.melletor.services.openprotocol.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a MID the service has no class for: its number, revision and fields, and for a
 * request the configuration of the expected reply.
 */
public class GenericOPMessageConfiguration {

	private int _mid;
	private int _revision = 1;
	private List<GenericOPMessageConfigurationParameter> _parameters = new ArrayList<GenericOPMessageConfigurationParameter>();
	private GenericOPMessageConfiguration _replyConfig;

	public int getMid() {
		return _mid;
	}

	public void setMid(int mid) {
		_mid = mid;
	}

	public int getRevision() {
		return _revision;
	}

	public void setRevision(int revision) {
		_revision = revision;
	}

	public List<GenericOPMessageConfigurationParameter> getParameters() {
		return _parameters;
	}

	public void setParameters(List<GenericOPMessageConfigurationParameter> parameters) {
		_parameters = parameters;
	}

	public GenericOPMessageConfiguration getReplyConfig() {
		return _replyConfig;
	}

	public void setReplyConfig(GenericOPMessageConfiguration replyConfig) {
		_replyConfig = replyConfig;
	}
}
