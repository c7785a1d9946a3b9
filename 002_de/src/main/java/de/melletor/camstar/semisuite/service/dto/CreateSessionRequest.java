/*
 * Extends the base session request with a PWD_TYPE enum, which constructors translate into the
 * password encryption string that the base constructor expects.
 */
package de.melletor.camstar.semisuite.service.dto;

public class CreateSessionRequest extends de.melletor.camstar.base.service.dto.CreateSessionRequest
{
    public static enum PWD_TYPE { PlainText, CamstarEncrypted, PacEncrypted }

    public CreateSessionRequest()
    {
        super();
    }

    public CreateSessionRequest(String userName, String password, String domain, String passwordEncryption)
    {
        super(userName, password, domain, passwordEncryption);
    }

    /**
     * Example: PWD_TYPE.PacEncrypted reaches the base constructor as "2".
     */
    public CreateSessionRequest(String userName, String password, String domain, PWD_TYPE passwordEncryptionType)
    {
        super(userName, password, domain, getPwdEncryption(passwordEncryptionType));
    }

    /**
     * Static because it is called inside the super(...) argument list, where instance methods
     * cannot be used. A null argument throws NullPointerException at the switch; e.g.
     * CamstarEncrypted yields "1".
     */
    private final static String getPwdEncryption(PWD_TYPE passwordEncryptionType)
    {
        String passwordEncryption = "";
        switch (passwordEncryptionType)
        {
            case PlainText:
                passwordEncryption = "0";
                break;
            case CamstarEncrypted:
                passwordEncryption = "1";
                break;
            case PacEncrypted:
                passwordEncryption = "2";
                break;
            // Not reached by the three current constants; it falls back to "0", the same result as
            // PlainText.
            default:
                passwordEncryption = "0";
                break;
        }
        return passwordEncryption;
    }
}
