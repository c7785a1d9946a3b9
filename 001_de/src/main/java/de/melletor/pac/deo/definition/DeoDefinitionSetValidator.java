/*
 * Checks every Groovy script in a definition set by running a DeoScriptValidator on each DeoScript
 * and skipping all other definitions. Each failure is added to the message box and also collected
 * into one text, with entries separated by HTML line breaks. When at least one script failed, a
 * DeoConfigException carrying that text is thrown after all scripts have been checked.
 */
package de.melletor.pac.deo.definition;

import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.message.DeoDefinitionMessage;
import de.melletor.pac.deo.message.DeoMessage;
import de.melletor.pac.deo.message.DeoMessageBox;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Verifikation der Groovy Scripte.
 * 
 */
public class DeoDefinitionSetValidator {
	private static final Log LOG = LogFactory.getLog(DeoDefinitionSetValidator.class);
	private DeoDefinitionSet _deoDefinitionSet;
	private DeoMessageBox _messageBox;

	public DeoDefinitionSetValidator(DeoDefinitionSet deoDefinitionSet, DeoMessageBox messageBox) {
		_deoDefinitionSet = deoDefinitionSet;
		_messageBox = messageBox;
	}

	public void validate() throws DeoConfigException {
		// Prüfe die Scripte auf korrekten Inhalt
		StringBuffer errorInformation = new StringBuffer();
		long before = System.currentTimeMillis();
		List<DeoDefinition> liveDefinitions = _deoDefinitionSet.getDeoDefinitions();
		List<DeoDefinition> deoDefinitions;
		// getDeoDefinitions returns the live synchronized list. Copying it under its lock lets
		// validation run outside the lock while other threads add or remove definitions.
		synchronized (liveDefinitions) {
			deoDefinitions = new ArrayList<DeoDefinition>(liveDefinitions);
		}
		for (DeoDefinition deoDefinition : deoDefinitions) {
			if (deoDefinition instanceof DeoScript) {
				try {
					DeoScript deoScript = (DeoScript) deoDefinition;

					DeoScriptValidator deoValidator = new DeoScriptValidator(deoScript);
					deoValidator.validate();
				} catch (Throwable th) {
					errorInformation.append("Groovy Script '" + deoDefinition.getId() + "' with version '" + deoDefinition.getVersion() + "' has following error: " + th.getMessage()).append("<br>");
					_messageBox.addMessage(new DeoDefinitionMessage("DEO '" + deoDefinition.getId() + "' has a problem.", deoDefinition, DeoMessage.Type.Error, DeoMessage.Category.Validation, th.getMessage()));
				}
			}
		}
		// The logged count includes definitions that are not scripts and were skipped.
		LOG.info("Validation of " + deoDefinitions.size() + " DEOs took " + (System.currentTimeMillis() - before) + " ms");

		String errorText = errorInformation.toString();
		// The exception is thrown only after the whole loop, so it lists every failing script at
		// once.
		if (errorText.length() > 0) {
			throw new DeoConfigException(errorText);
		}
	}
}
