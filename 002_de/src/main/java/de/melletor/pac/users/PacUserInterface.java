/*
 * Extends UserInterface with the calls PacUserImpl relies on: the content list backing its NODE
 * adapter, the current session's content for lookups, and adding or removing models, with removal
 * also possible across all sessions.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.UserInterface;
import de.melletor.uiManager.UserInterfaceContent;

import java.util.List;

public interface PacUserInterface extends UserInterface {

	public ZListModel getZContent();

	public UserInterfaceContent getCurrentSessionContent();

	public void addZModel(String modelName, ZModel model, boolean separateWindow);

	public void addZModel(ModelEntry modelEntry);

	public void removeZModel(String modelName);

	public void removeZModelFromAllSessions(String modelName);

	public List<ModelEntry> getAllModelEntries();

}
