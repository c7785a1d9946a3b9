/*
 * Supplies a Session for the simulation that keeps only the user interface name given at
 * construction. getSession builds a keyed list holding one entry, a fixed host name stored under
 * the ZLP_HOST constant. The other Session operations return fixed values (null, true or false) or
 * do nothing, so nothing else about the session changes after construction.
 */
package de.melletor.pac.simulation;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.Session;

import java.util.Locale;
import java.util.Properties;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

/**
 * Implementation of interface
 * {@link de.melletor.uiManager.Session} for ZLP-simulation.
 *
 */
public class SessionImpl implements Session, ZMethodInvoker     
{
	/**
	 * Key names for session properties; getSession only fills in ZLP_HOST.
	 */
	public static final String ZLP_USER = "zlpUser";
	public static final String ZLP_USERGROUP = "zlpUsergroup";
	public static final String ZLP_HOST = "zlpHost";
	public static final String ZLP_HOSTGROUP = "zlpHostgroup";
	
	private String _userInterfaceName;
	
	public SessionImpl(String userInterfaceName)
	{
		super();
		
		// Only state kept by this session, returned unchanged by getUserInterfaceName.
		_userInterfaceName = userInterfaceName;
	}
	

	@Override
	public void showModel(Object model, boolean modal) {
		// not yet implemented
		
	}
	
	public void showModel(Object content, boolean modal, String dialogResultMethod) {
		// not yet implemented
		
	}


	@Override
	public void hideModel(Object content) {
		// not yet implemented
		
	}

	@Override
	public String getClientHostName() {
		// not yet implemented
		
		return null;
	}

	@Override
	public String getClientUserName() {
		// not yet implemented
		
		return null;
	}

	@Override
	public String getClientUserGroupName() {
		// not yet implemented
		
		return null;
	}

	@Override
	public String getServiceName() {
		// not yet implemented
		
		return null;
	}

	@Override
	public void closeSession() {
		// not yet implemented
		
	}

	/**
	 * Always reports the session as valid, so callers that check validity keep using it.
	 */
	@Override
	public boolean isValid() {
		// not yet implemented

		return true;
	}
	
	@Override
	public String getUserInterfaceName() {
		return _userInterfaceName;
	}

	@Override
	public void connectModel(ZModel model, ZModelContext mctx) {
		// not yet implemented
		
	}
	
	@Override
	public void disconnectModel(ZModel model) {
		// not yet implemented
		
	}

	/**
	 * Creates a new keyed list on every call, keyed by the interned constant for ZLP_HOST, so
	 * changes a caller makes to one result do not show up in the next.
	 */
	public ZKeyedListModel getSession()
	{
		ZKeyedList sessionProps = new ZKeyedList();
		// The host value is fixed, so every simulated session reports the same host.
		sessionProps.put(new ZString(ZConstantString.getConstant(ZLP_HOST), "sim-host.example"));
		
		return sessionProps;
	}

	public ZMethodInvoker getSessionInvoker()
	{
		return null;
	}

	public void replaceModelBy(ZModel model, ZModelContext object)
	{
		// not implemented
	}

	@Override
	public Properties getClientProperties()
	{
		// not implemented
		return null;
	}

	@Override
	public void showModel(ModelEntry actualModelEntry)
	{
		// not implemented
		
	}


	public CallbackHandler getCallbackHandler()
	{
		// not implemented
		return null;
	}

	@Override
	public Locale getClientLocale()
	{
		// not implemented
		return null;
	}

	@Override
	public Subject getSubject()
	{
		return null;
	}

	/**
	 * Always false; this session never counts as logged in.
	 */
	@Override
	public boolean isLoggedIn()
	{
		return false;
	}

	public boolean login() throws LoginException
	{
		return false;
	}

	@Override
	public void logout() throws LoginException
	{ }
}
