package de.melletor.jhdnc;

import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

/**
 * Erweiterte Eintrag in der Fehlerliste des Dienstes für eine Fehlermeldung.
 */
@IID("{0CE3D73D-8CBC-45BA-BAA1-E65BA7A67364}")
public abstract interface IJHErrorEntry2 extends IJHErrorEntry {
	/** Handle des Fehlereintrags */
   @DISPID(8)     @VTID(20) public abstract int handle ();
   /**
    * Handle getter and setter share DISPID 8; own slots begin at VTID 20, right after timeStamp at
    * 19 in IJHErrorEntry.
    */
   @DISPID(8)     @VTID(21) public abstract void handle (int pVal);
   /** Fehlerort - beschreibt lokal wo der Fehler aufgetreten ist */
   @VTID(22)  @DISPID(9)                      public abstract DNC_ERROR_LOCATION location ();
   @VTID(23)  @DISPID(9)                      public abstract void location (DNC_ERROR_LOCATION  pVal);
   /** Fehlerursache */
   @VTID(24)  @DISPID(10)                     public abstract String cause ();
   @VTID(25)  @DISPID(10)                     public abstract void   cause (String pVal);
   /** Fehlerbehebung  */
   @VTID(26)  @DISPID(11)                     public abstract String action ();
   @VTID(27)  @DISPID(11)                     public abstract void   action (String pVal);
   /** Intern:Fehlertext - spezifisch fuer internen Dienst Fehler */
   @VTID(28)  @DISPID(12)                     public abstract String internals ();
   /**
    * numberAsText below has only a getter; clear is a method, not a property, and takes no
    * arguments.
    */
   @VTID(29)  @DISPID(12)                     public abstract void   internals (String pVal);
   /** Fehlernummer als Text  */
   @DISPID(13)    @VTID(30) public abstract String numberAsText ()                    ;
   /** Loescht den Fehlereintrag  */
   @DISPID(14)    @VTID(31) public abstract void clear ()                             ;
}
