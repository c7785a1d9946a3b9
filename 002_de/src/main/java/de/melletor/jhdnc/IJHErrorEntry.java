package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.IID;
import com4j.VTID;

import java.util.Date;

/**
 * Eintrag in der Fehlerliste des Dienstes für eine Fehlermeldung.
 * Die Beschreibung der Fehlermeldung erfolgt in-direkt über NC-Fehlernummer und Fehlertabelle.
 * Die Fehlertabellen werden durch die Sinumerik in ihrem User-Verzeichnis geführte.
 * Der Fehler kann in mehreren Sprachen vorliegen, deshalb ist noch zusätzlich der Kanal
 * also nicht der Bedienkanal) relevant.
 * <br/>
 * Es gibt ferner die Ereignisklassen DNC_ERROR_CLASS::NcAlarm und DNC_ERROR_CLASS::NcMessage
 * für die Fehlernummern ein festes Fehlerbuch benutzt.
 * Für die Eintraege DNC_ERROR_CLASS::SystemAlarm und DNC_ERROR_CLASS::SystemMessage
 * werden die Fehlertexte direkt im Eintrag hinterlegt.
 */
@IID("{E573A664-CD3A-47D8-B8B7-7B6A703B2A56}")
public abstract interface IJHErrorEntry extends Com4jObject {
	/** Ereignisquelle bzw. Meldeart. Über den Fehlercode wird bestimmt:
	 *  ein Alarm, eine Meldung, ein Systemalarm oder eine Systemmeldung vorliegt */
	@DISPID(1)
	@VTID(7)
	public abstract DNC_ERROR_GROUP group();
	/**
	 * Getter and setter share DISPID 1 on consecutive VTIDs 7 and 8; the same pairing holds for
	 * every settable property below.
	 */
	@DISPID(1)
	@VTID(8)
	public abstract void group(DNC_ERROR_GROUP newVal );

	/** Fortlaufende Nummer innerhalb einer Ereignisklasse.
	 *  Bei den Ereignisklassen DNC_ERROR_CLASS::SystemAlarm und DNC_ERROR_CLASS::SystemMessage
	 *  ist die Nummer Bediener kanalspezifisch */
	@DISPID(2)
	@VTID(9)
	public abstract int number();
	/**
	 * number is a plain int in both directions; no range is checked on the Java side.
	 */
	@DISPID(2)
	@VTID(10)
	public abstract void number(int newVal );

	/** Meldeklasse, die an der errechneten Fehlernummer haengt
	 *  und media eine anhaengige Bediener Hilfe darstellt. */
	@DISPID(3)
	@VTID(11)
	public abstract DNC_ERROR_CLASS _class();
	@DISPID(3)
	@VTID(12)
	public abstract void _class(DNC_ERROR_CLASS newVal);

	/** Kanal, in dem das Ereignis aufgetreten ist. */
	@DISPID(4)
	@VTID(13)
	public abstract int channel();
	@DISPID(4)
	@VTID(14)
	public abstract void channel(int newVal );

	/** Wenn errechnete Fehlernummer nicht im Fehlerbuch verwendet wird,
	 *  dann enthaelt diese Eigenschaft den Fehlertext. */
	@DISPID(5) @VTID(15) public abstract String text() ;
	@DISPID(5) @VTID(16) public abstract void    text(String newVal);

	/** Wenn errechnete Fehlernummer nicht im Fehlerbuch verwendet wird,
	 *  dann enthaelt diese Eigenschaft die Alarm oder Meldungsbeschreibung. */
	@DISPID(6) @VTID(17) public abstract String description() ;
	/**
	 * description is the last settable pair; timeStamp below has only a getter at VTID 19 and
	 * cannot be set through this interface.
	 */
	@DISPID(6) @VTID(18) public abstract void   description(String newVal);

	/** Zeitstempel des Ereignisses */
	@DISPID(7) 	@VTID(19) public abstract Date timeStamp() ;
}
