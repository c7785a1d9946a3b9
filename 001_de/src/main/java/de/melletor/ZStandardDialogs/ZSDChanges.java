/*
 * Declares five parameterless void methods that an implementing class must provide, with no
 * constants or state of its own.
 */
package de.melletor.ZStandardDialogs;

public interface ZSDChanges
{
	public void zsd_change_2013_0001_NoTableListExtensionNecessaryForDragAndDrop();

    public void zsd_change_2012_0003_ZGuiStringFireNoMCEWhenTextUnchanged();

	public void zsd_change_2012_0002_ZCommandModelNoRequestFocusWhenSetEnabled();

	public void zsd_change_2012_0001_TableColumnSettingAPI();

	public void zsd_change_2008_0001();
}
