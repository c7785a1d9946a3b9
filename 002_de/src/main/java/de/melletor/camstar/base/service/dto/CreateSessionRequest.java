/*
 * Builds a create-session request by writing the user name, password, domain and
 * password-encryption code into the input data, and by setting the Roles request field to an empty
 * string.
 */
package de.melletor.camstar.base.service.dto;

public class CreateSessionRequest extends CreateSessionRequestDto<CreateSessionResponse>
{
	
	public enum PWD_TYPE{
		PlainText,
		CamstarEncrypted,
		PacEncrypted
	}
    
	public CreateSessionRequest() 
	{
	}
	
	public CreateSessionRequest(String userName, String password, String domain, PWD_TYPE passwordEncryptionType)
	{
		// Converts the enum to its code string and delegates to the String constructor.
		this(userName, password, domain, getPwdEncryption(passwordEncryptionType));
	}

	public CreateSessionRequest(String userName, String password, String domain, String passwordEcnryptionType)
	{
	    InputData inputData = getInputData();
	    inputData.setDomain(domain);
	    inputData.setPassword(password);
	    inputData.setUsername(userName);
	    requestRoles();
	    inputData.setPasswordEncryptionType(passwordEcnryptionType);
	}
	
	private static final String getPwdEncryption(PWD_TYPE passwordEncryptionType)
	{
		String passwordEncryption = "";
		// A null type throws NullPointerException at the switch; PacEncrypted, for example, maps
		// to "2".
		switch (passwordEncryptionType)
		{
		case PlainText: passwordEncryption = "0";break;
		case CamstarEncrypted: passwordEncryption = "1";break;
		case PacEncrypted: passwordEncryption = "2";break;
		default: passwordEncryption = "0";break;
		}
		return passwordEncryption;
	}
	
	public void requestRoles(){
		getRequestData().setRoles("");
	}
	
	/**
	 * Neither constructor calls this one, so Permissions is set only when a caller invokes it.
	 */
	public void requestPermissions(){
		getRequestData().setPermissions("");
	}

}
// eof
