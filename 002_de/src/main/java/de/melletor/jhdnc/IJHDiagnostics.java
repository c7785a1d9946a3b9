/*
 * Binds a COM diagnostics interface that sets an access mode, starts creating a service file,
 * lists available keys, sends key actions or text, and takes a screenshot.
 */
package de.melletor.jhdnc;

import com4j.Com4jObject;
import com4j.DISPID;
import com4j.Holder;
import com4j.IID;
import com4j.MarshalAs;
import com4j.NativeType;
import com4j.Optional;
import com4j.VTID;

@IID("{A01733C5-C1EA-4929-B5DF-A6F751F88E61}")
public abstract interface IJHDiagnostics extends Com4jObject{

	@VTID(7)@DISPID(1)
	void setAccessMode( DNC_ACCESS_MODE eAccessMode, String bstrPassWord);

	@VTID(8)@DISPID(2)
	void startCreateServiceFile( String bstrMaschine) ;

	/**
	 * Results come back through five Holder out parameters, each filled with a string array.
	 */
	@VTID(9)@DISPID(3)
	void getAvailableKeys(
			Holder<String[]> pasKeyNames,
			Holder<String[]> pasKeyCodes,
			Holder<String[]> pasKeyLabels,
			Holder<String[]> pasKeyGroups,
			Holder<String[]> pasKeyFlags);

	@VTID(10)@DISPID(4)
	void sendKey( String bstrKeyCode, String bstrModifier , DNC_KEYACTION eAction);

	@VTID(11)@DISPID(5)
	void sendString( String bstrMessage ) ;

	/**
	 * The four region values are optional VARIANTs, so a caller can omit them.
	 */
	@VTID(12)@DISPID(6)
	void makeScreenShot(String bstrTargetFileName, @Optional @MarshalAs(NativeType.VARIANT) Object vLeft, @Optional @MarshalAs(NativeType.VARIANT) Object vTop, @Optional @MarshalAs(NativeType.VARIANT) Object vWidth,	@Optional @MarshalAs(NativeType.VARIANT) Object vHeight);
}
