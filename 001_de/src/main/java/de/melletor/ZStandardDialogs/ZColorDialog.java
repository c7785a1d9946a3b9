/*
 * Model for a colour-picker dialog that edits one or two keyed colour lists in place, each holding
 * RED, GREEN, BLUE and packed RGB integers. Construction parses the embedded layout text into a
 * view setting and registers it under modelName. It then builds the background/foreground target
 * list and the preset list, snapshots both colours, connects to the method invoker, and blocks on
 * its own monitor until a confirm or cancel command clears `connected`. While the dialog is open,
 * redValue, greenValue, blueValue and RGBValue hold the entries of whichever colour list is
 * selected. The step commands and the presets change those entries, and each change ends in
 * calcRGBValue, which repacks RGB and pushes both colours to the test field. Cancel writes the
 * snapshots back, and isConfirmed reports the outcome once the constructor has returned.
 */
package de.melletor.ZStandardDialogs;

import de.melletor.ZDataInterface.TextToBinary.TextToBinary;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.Event.SingleSelectionChangedEvent;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZTypes.Event.ModelChangedEventImpl;
import de.melletor.ZTypes.VirtualModels.ZModelContext;
import de.melletor.ZTypes.ZComposite;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.opint.persistent.views.ViewLibraryImpl;
import de.melletor.opint.persistent.views.ViewSetting;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.ByteArrayInputStream;

/**Ein Dialog, um eine neue Hintergrund- und Vordergrundfarbe auszuwählen.
 *
 */
public class ZColorDialog extends ZComposite implements ModelChangedListener
{

	private static final long serialVersionUID = 1L;

	/**
	 * Reference from getNewReference to the test field. getAttrTestField resolves the field
	 * through this reference instead of returning testFieldModel.
	 */
	private ZPersObjectReference testFieldModelRef=null;
	/**
	 * Direct handle that initialize and calcRGBValue use to set the foreground and background and
	 * then call colorsChanged.
	 */
	private ZColorDialogTestField testFieldModel=null;
	
	/**
	 * Background list edited by the dialog. showBGValues, saveColor, restoreColor and calcRGBValue
	 * cast its RED, GREEN, BLUE and RGB entries to ZInteger, so any list passed in needs entries
	 * under those keys.
	 */
	private ZKeyedList bgColor=null;
	/**
	 * Foreground list. It is null when the two-argument constructor is used; the target list then
	 * has a single entry, and every foreground push, snapshot and restore is skipped.
	 */
	private ZKeyedList fgColor=null;
	/**
	 * Invoker stored at construction. calcRGBValue and the preset branch of modelChanged pass it
	 * to setNewValue, while each doMthd method uses the invoker it receives as a parameter.
	 */
	private ZMethodInvoker invoker=null;
	/**
	 * Condition of the wait loop in initialize: true from just before connectModel until
	 * doMthdConfirm or doMthdCancel sets it false.
	 */
	private boolean connected=false;
	/**
	 * Result reported by isConfirmed. Only doMthdConfirm sets it to true, and doMthdCancel sets it
	 * to false.
	 */
	private boolean confirmed=false;
	/**
	 * Snapshot of the background taken in initialize as {red, green, blue, rgb}. doMthdCancel
	 * writes it back through restoreColor.
	 */
	private int[] savedBgColor=null;
	/**
	 * Same four-value snapshot for the foreground. It stays null when fgColor is null, which makes
	 * restoreColor return at once.
	 */
	private int[] savedFgColor=null;
	
	/**
	 * Red entry of the selected colour. showBGValues or showFGValues rebinds it, so the field
	 * aliases an entry of bgColor or fgColor rather than holding its own number.
	 */
	private ZInteger redValue=null;
	private ZInteger greenValue=null;
	private ZInteger blueValue=null;
	/**
	 * Packed entry of the selected colour. Only calcRGBValue writes it, from the three component
	 * fields.
	 */
	private ZInteger RGBValue=null;

	/**
	 * Holds the identifiers of bgColor and then fgColor, so index 0 means background and index 1
	 * foreground. The selection branch of modelChanged depends on that order.
	 */
	private ZList backForList=null;
	/**
	 * Selection over backForList. The dialog listens to it and switches the component fields when
	 * the index changes.
	 */
	private ZSingleSelectionListWrapper backForListWrapper=null;

	/**
	 * Fourteen entries with "custom" at index 0. The indices match the case numbers of the switch
	 * in modelChanged, so reordering or inserting entries means renumbering those cases.
	 */
	private ZList preDefColors=null;
	/**
	 * Selection over preDefColors. modelChanged resets it to 0 when the edited target changes, and
	 * reads its new index to apply a preset.
	 */
	private ZSingleSelectionListWrapper preDefColorsWrapper=null;

	/**
	 * Keys used to look up components in both colour lists. The default constructor stores its
	 * entries under these same keys.
	 */
	private ZIdentifierModel RED=ZConstantString.getConstant("RED");
	private ZIdentifierModel GREEN=ZConstantString.getConstant("Green");
	private ZIdentifierModel BLUE=ZConstantString.getConstant("Blue");
	private ZIdentifierModel RGB=ZConstantString.getConstant("RGB");

	/**
	 * Identifier of the target list, compared with == when events arrive.
	 */
	private ZIdentifierModel BACKFORLIST=ZConstantString.getConstant("BackForList");
	/**
	 * Identifier of the target wrapper. modelChanged compares the event source's identifier with
	 * this object by reference (==), not with equals.
	 */
	private ZIdentifierModel BACKFORLISTWRAPPER=ZConstantString.getConstant("BackForListWrapper");
	/**
	 * Identifier of the default background list; it becomes entry 0 of backForList.
	 */
	private ZConstantString BACKGROUND=ZConstantString.getConstant("Backgroundcolor");

	/**
	 * Identifier of the default foreground list; it becomes entry 1 of backForList.
	 */
	private ZConstantString FOREGROUND=ZConstantString.getConstant("Foregroundcolor");

	/**
	 * Identifier of the preset list.
	 */
	private ZIdentifierModel PREDEFCOLORS=ZConstantString.getConstant("preDefColorsList");
	/**
	 * Identifier of the preset wrapper. The second branch of modelChanged matches it by reference
	 * to recognise preset events.
	 */
	private ZIdentifierModel PREDEFCOLORSWRAPPER=ZConstantString.getConstant("preDefColorsWrapper");


	private ZIdentifierModel VIEWSETTING=ZConstantString.getConstant("ViewSetting");
	/**
	 * Parsed layout filled by buildViewModel. It stays at its previous value, null on a first run,
	 * when parsing throws.
	 */
	private ZKeyedListModel zdiModel=null;
	/**
	 * Name under which registerViewSetting stores the layout, and which getViewDesign returns, so
	 * both must use this same string.
	 */
	static String modelName="ZColorDialog";
	/**
	 * Layout text for a 385 by 300 frame with an XYLayout composite. Fourteen buttons have
	 * Commandname values equal to the suffixes of the doMthd methods. The red, green and blue rows
	 * sit at Y 25, 65 and 105, with rapid decrease at X 25, decrease at 50, increase at 150 and
	 * rapid increase at 175. Confirm and Cancel sit at Y 225. Seven placeholders carry names
	 * matching the getAttr getters: RedValue, GreenValue, BlueValue, RGBValue, BackForList,
	 * TestField and PredefColors.
	 */
	static String zdiString=
  "KEYEDLIST \"Viewsetting\" "+
  "                             {" + 
  "                               " + 
  "                               STRING \"Framename\" \"Untitled\"" + 
  "                               STRING \"Groupname\" \"Untitled\"" + 
  "                               KEYEDLIST \"Bounds\"" + 
  "                                  {" + 
  "                                    KEYEDLIST \"Size\"" + 
  "                                       {" + 
  "                                         INT \"X\" 385" + 
  "                                         INT \"Y\" 300" + 
  "                                       }" + 
  "                                   }" + 
  "                                 " + 
  "                               INT \"VSB_Policy\" 1" + 
  "                               INT \"HSB_Policy\" 1" + 
  "                               KEYEDLIST \"Composite\"" + 
  "                                  {" + 
  "                                    INT \"Shaping\" 1" + 
  "                                    STRING \"Layout\" \"XYLayout\"" + 
  "                                    KEYEDLIST \"Buttons\"" + 
  "                                       {" + 
  "                                         KEYEDLIST \"Button1\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"RapDecRed\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button2\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"DecRed\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 50" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button3\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"IncRed\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 150" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button4\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"RapIncRed\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 175" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button5\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"RapDecGreen\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 65" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button6\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"DecGreen\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 50" + 
  "                                                        INT \"Y\" 65" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button7\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"IncGreen\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 150" + 
  "                                                        INT \"Y\" 65" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button8\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"RapIncGreen\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 175" + 
  "                                                        INT \"Y\" 65" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button9\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"RapDecBlue\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 105" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button10\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"DecBlue\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 50" + 
  "                                                        INT \"Y\" 105" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button11\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"IncBlue\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 150" + 
  "                                                        INT \"Y\" 105" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button12\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"\"" + 
  "                                              STRING \"Commandname\" \"RapIncBlue\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 175" + 
  "                                                        INT \"Y\" 105" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button13\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"Confirm\"" + 
  "                                              STRING \"Commandname\" \"Confirm\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 75" + 
  "                                                        INT \"Y\" 225" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 100" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Button14\"" + 
  "                                            {" + 
  "                                              STRING \"Text\" \"Cancel\"" + 
  "                                              STRING \"Commandname\" \"Cancel\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 200" + 
  "                                                        INT \"Y\" 225" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 100" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                       }" + 
  "                                    KEYEDLIST \"Dummies\"" + 
  "                                       {" + 
  "                                         KEYEDLIST \"Dummy1\"" + 
  "                                            {" + 
  "                                              STRING \"Name\" \"RedValue\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 75" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 75" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Dummy2\"" + 
  "                                            {" + 
  "                                              STRING \"Name\" \"GreenValue\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 75" + 
  "                                                        INT \"Y\" 65" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 75" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Dummy3\"" + 
  "                                            {" + 
  "                                              STRING \"Name\" \"BlueValue\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 75" + 
  "                                                        INT \"Y\" 105" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 75" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Dummy4\"" + 
  "                                            {" + 
  "                                              STRING \"Name\" \"RGBValue\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 50" + 
  "                                                        INT \"Y\" 145" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 125" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Dummy5\"" + 
  "                                            {" + 
  "                                              STRING \"Name\" \"BackForList\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 250" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 105" + 
  "                                                        INT \"Y\" 50" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Dummy6\"" + 
  "                                            {" + 
  "                                              STRING \"Name\" \"TestField\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 250" + 
  "                                                        INT \"Y\" 105" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 105" + 
  "                                                        INT \"Y\" 105" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                             }" + 
  "                                         KEYEDLIST \"Dummy7\"" + 
  "                                            {" + 
  "                                              STRING \"Name\" \"PredefColors\"" + 
  "                                              KEYEDLIST \"Bounds\"" + 
  "                                                 {" + 
  "                                                   KEYEDLIST \"Pos\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 25" + 
  "                                                        INT \"Y\" 185" + 
  "                                                      }" + 
  "                                                    KEYEDLIST \"Size\"" + 
  "                                                      {" + 
  "                                                        INT \"X\" 175" + 
  "                                                        INT \"Y\" 25" + 
  "                                                      }" + 
  "                                                  }" + 
  "                                                KEYEDLIST \"Setting\"" + 
  "                                                  {" + 
  "                                                    KEYEDLIST \"List\"" + 
  "                                                       {" + 
  "                                                         INT \"Shaping\" 2" + 
  "                                                        }" + 
  "                                                    }" + 
  "                                             }" + 
  "                                       }" + 
  "                                   }" + 
  "                             }" + 
  "                                      ";
	/**
	 * Konstruktor.
	 * @param invoker ist der Command Invoker bei dem sich Commands angemeldet werden
	 */
	public ZColorDialog(ZMethodInvoker invoker)
	{
		// Default variant: the dialog creates its own background and foreground lists.
		super();
		this.invoker=invoker;
		// Default background with 192 in each component. Its RGB value 12632256 is the packed form
		// of those components: 192<<16 is 12582912, 192<<8 is 49152, and adding 192 gives
		// 12632256, the same number calcRGBValue would compute.
		bgColor=new ZKeyedList(BACKGROUND);
		bgColor.put(new ZInteger(RED,192));
		bgColor.put(new ZInteger(GREEN,192));
		bgColor.put(new ZInteger(BLUE,192));
		bgColor.put(new ZInteger(RGB,12632256));
		// Default foreground with every component at 0, so its packed RGB value is also 0.
		fgColor=new ZKeyedList(FOREGROUND);
		fgColor.put(new ZInteger(RED,0));
		fgColor.put(new ZInteger(GREEN,0));
		fgColor.put(new ZInteger(BLUE,0));
		fgColor.put(new ZInteger(RGB,0));
		// initialize blocks until confirm or cancel, so the constructor returns only after the
		// dialog has closed. Callers read isConfirmed and the colour lists afterwards.
		initialize();
	}

	/**
	 * Background-only variant. fgColor stays null, so backForList gets one entry and only this
	 * list is edited. The dialog writes its changes into the ZInteger entries it obtains from the
	 * caller's list.
	 */
	public ZColorDialog(ZMethodInvoker invoker, ZKeyedList color)
	{
	  super();
		this.invoker=invoker;
		this.bgColor=color;
		// Explicit null selects the background-only path in initialize, calcRGBValue, saveColor
		// and restoreColor.
		this.fgColor=null;
		initialize();
	}

	/**
	 * Variant with both colours supplied. Background becomes target index 0 and foreground index
	 * 1.
	 */
	public ZColorDialog(ZMethodInvoker invoker, ZKeyedList backgroundColor,
			ZKeyedList foregroundColor)
	{
	  super();
		this.invoker=invoker;
		this.bgColor=backgroundColor;
		this.fgColor=foregroundColor;
		initialize();
	}
	
	/**
	 * Sets up the models, connects the dialog and then waits on this object's monitor. The calling
	 * thread stays inside this method until a confirm or cancel command from another thread sets
	 * connected to false and calls notifyAll.
	 */
	public void initialize()
	{
		
		// The layout must be parsed first, because registerViewSetting wraps zdiModel.
		buildViewModel();
		// Registration happens before connectModel, so the setting is in the library under
		// modelName before the invoker connects the dialog.
		registerViewSetting();
		
		backForList=new ZList(BACKFORLIST);
		// Identifiers are added background first, which makes index 0 the background in
		// modelChanged.
		if (bgColor!=null)
		{
			backForList.addElement(bgColor.getZIdentifier());
		}
		// With fgColor null the target list has only one entry, and index 1 never exists.
		if (fgColor!=null)
		{
			backForList.addElement(fgColor.getZIdentifier());
		}

		// The wrapper is built over the finished list, so it sees one or two entries.
		backForListWrapper=new ZSingleSelectionListWrapper(BACKFORLISTWRAPPER,backForList);
		// The dialog becomes a listener before the initial selection is set.
		backForListWrapper.addModelChangedListener(this);
		// Selects index 0 (the background) through the stored invoker.
		backForListWrapper.setNewSelection(invoker,0);
		// Binds the four component fields to bgColor's entries directly, so they are set even
		// without a selection event.
		showBGValues();
		// Entry order here is the contract for the case numbers in modelChanged: index 1 is White,
		// up to index 13, which is Blue.
		preDefColors=new ZList(PREDEFCOLORS);
		preDefColors.addElement(ZConstantString.getConstant("custom"));
		preDefColors.addElement(ZConstantString.getConstant("White"));
		preDefColors.addElement(ZConstantString.getConstant("LightGray"));
		preDefColors.addElement(ZConstantString.getConstant("Gray"));
		preDefColors.addElement(ZConstantString.getConstant("DarkGray"));
		preDefColors.addElement(ZConstantString.getConstant("Black"));
		preDefColors.addElement(ZConstantString.getConstant("Red"));
		preDefColors.addElement(ZConstantString.getConstant("Pink"));
		preDefColors.addElement(ZConstantString.getConstant("Orange"));
		preDefColors.addElement(ZConstantString.getConstant("Yellow"));
		preDefColors.addElement(ZConstantString.getConstant("Green"));
		preDefColors.addElement(ZConstantString.getConstant("Magenta"));
		preDefColors.addElement(ZConstantString.getConstant("Cyan"));
		preDefColors.addElement(ZConstantString.getConstant("Blue"));
		preDefColorsWrapper=new ZSingleSelectionListWrapper(PREDEFCOLORSWRAPPER,preDefColors);
		// Preset selections reach modelChanged from here on, where their index chooses the
		// component values.
		preDefColorsWrapper.addModelChangedListener(this);
		
		// Preview model that receives both packed colours through setForeground and setBackground.
		testFieldModel=new ZColorDialogTestField();
		
		// Registers the test field as a referenced sub-model, which getAttrTestField later
		// resolves.
		testFieldModelRef=getNewReference(testFieldModel);
		
		// Snapshots are taken before the dialog is connected, so cancel can undo every command the
		// invoker delivers.
		savedBgColor=saveColor(bgColor);
		savedFgColor=saveColor(fgColor);
		// Set before connecting, and cleared by doMthdConfirm or doMthdCancel, which ends the
		// wait loop; a command arriving at once is then not overwritten.
		connected=true;
		// Connects the dialog under the "STANDARD" context with a true flag. From here the invoker
		// may call the doMthd commands and getAttr getters, on a thread other than the one blocked
		// below.
		invoker.connectModel(this, new ZModelContext("STANDARD", true));
		
		// Foreground is pushed only when a foreground list exists; background is pushed
		// unconditionally.
		if (fgColor!=null)
		{
			testFieldModel.setForeground((ZInteger)fgColor.getElement(RGB));
		}
		testFieldModel.setBackground((ZInteger)bgColor.getElement(RGB));
		// Tells the preview that both colours are set, so it shows the starting state before any
		// command.
		testFieldModel.colorsChanged();
		// blockiert, bis der Dialog bestätigt oder abgebrochen wird
		synchronized (this)
		{
			// A loop rather than a single wait: it rechecks connected after every wakeup and keeps
			// waiting until confirm or cancel has cleared it.
			while(connected)
			{
				try
				{
					// wait releases this object's monitor, which lets doMthdConfirm or
					// doMthdCancel enter their synchronized block and call notifyAll.
					wait();
				}
				catch (Exception e)
				{
					// Any exception, including an interrupt, is only printed and the loop runs
					// again, so interruption alone never ends the wait.
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Converts zdiString into a ZKeyedListModel through TextToBinary. On failure it prints the
	 * stack trace and leaves zdiModel unchanged.
	 */
	protected void buildViewModel()
	{
		try
		{

			// getBytes uses the platform default charset; the layout text contains only ASCII
			// characters.
			ByteArrayInputStream stream = new ByteArrayInputStream(zdiString.getBytes());
			TextToBinary ttb = new TextToBinary(stream);
			// The parse result is cast to ZKeyedListModel, so a different root type ends in the
			// catch block.
			zdiModel = (ZKeyedListModel)ttb.parse();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps zdiModel in a ViewSetting and stores it in the shared library instance under
	 * modelName.
	 */
	protected void registerViewSetting()
	{
		ViewLibraryImpl lib=ViewLibraryImpl.getInstance();
		try
		{
			// If zdiModel is null because parsing failed, whatever ViewSetting throws is caught
			// and printed, and nothing is registered.
			ViewSetting vs=new ViewSetting(zdiModel);
			lib.registerViewSetting(modelName,vs);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public String getViewDesign()
	{
		// Same name used when registering the layout, linking this dialog to the parsed view
		// setting.
		return modelName;
	}

	
	/**
	 *	zeigt die aktuellen Werte für den Hintergrund an 
	 */
	private void showBGValues()
	{
		// Takes the four entries straight from bgColor. The step commands and presets then call
		// setNewValue on exactly these objects.
		redValue=(ZInteger)bgColor.getElement(RED);
		greenValue=(ZInteger)bgColor.getElement(GREEN);
		blueValue=(ZInteger)bgColor.getElement(BLUE);		
		RGBValue=(ZInteger)bgColor.getElement(RGB);
	}

	/**
	 *	zeigt die aktuellen Werte für den Vordergrund an 
	 */
	private void showFGValues()
	{
		// Reached only from modelChanged when the selected target index is not 0, which requires
		// fgColor to be non-null.
		redValue=(ZInteger)fgColor.getElement(RED);
		greenValue=(ZInteger)fgColor.getElement(GREEN);
		blueValue=(ZInteger)fgColor.getElement(BLUE);		
		RGBValue=(ZInteger)fgColor.getElement(RGB);
	}
	
	/**
	 *	berechnet den RGBWert (int 8Bit|8Bit|8Bit)
	 * 
	 */
	public void calcRGBValue()
	{
		// Packs the components as red in bits 16 to 23, green in 8 to 15 and blue in 0 to 7,
		// assuming each lies in 0 to 255 as the step methods and presets keep them. Example: red
		// 255, green 200, blue 0 gives 16711680 + 51200 + 0 = 16762880.
		int newVal=(blueValue.getIntValue() | (greenValue.getIntValue()<<8) | (redValue.getIntValue()<<16));
		// Writes into the RGB entry of whichever colour is selected, using the stored invoker
		// rather than a command's invoker.
		RGBValue.setNewValue(invoker,newVal);
		// Console trace of the four current values after each change.
		System.out.println("red: "+redValue+"  green: "+greenValue+"  blue: "+blueValue+"    rgb: "+RGBValue);
		// Both colours are pushed although only one changed, because the preview shows foreground
		// and background together.
		if (fgColor!=null)
		{
			testFieldModel.setForeground((ZInteger)fgColor.getElement(RGB));
		}
		// bgColor's RGB entry is read here, so when the background is selected the preview
		// receives the value just written through RGBValue.
		testFieldModel.setBackground((ZInteger)bgColor.getElement(RGB));
		testFieldModel.colorsChanged();
	}

	/**
	 *	erniedrigt den Rotanteil um 10 (aber min. 0)
	 * 
	 */
	public void doMthdRapDecRed(ZMethodInvoker invoker)
	{
		// Steps red down by 10 and then clamps at 0. Example: 5 becomes -5 and is then rewritten
		// to 0, so a clamped step makes two setNewValue calls. The parameter invoker shadows the
		// field for these writes.
		redValue.setNewValue(invoker,redValue.getIntValue()-10);
		if (redValue.getIntValue()<0)
		{
			redValue.setNewValue(invoker,0);
		}
		// Every step command ends here so that RGB and the preview follow the changed component.
		calcRGBValue();
	}

	/**
	 *	erniedrigt den Grünanteil um 10 (aber min. 0)
	 * 
	 */
	public void doMthdRapDecGreen(ZMethodInvoker invoker)
	{
		// Same pattern for green: 8 becomes -2, then 0.
		greenValue.setNewValue(invoker,greenValue.getIntValue()-10);
		if (greenValue.getIntValue()<0)
		{
			greenValue.setNewValue(invoker,0);
		}
		calcRGBValue();
	}

	/**
	 *	erniedrigt den Blauanteil um 10 (aber min. 0)
	 * 
	 */
	public void doMthdRapDecBlue(ZMethodInvoker invoker)
	{
		// Same pattern for blue: 3 becomes -7, then 0.
		blueValue.setNewValue(invoker,blueValue.getIntValue()-10);
		if (blueValue.getIntValue()<0)
		{
			blueValue.setNewValue(invoker,0);
		}
		calcRGBValue();
	}

	/**
	 *	erniedrigt den Rotanteil um 1 (aber min. 0)
	 * 
	 */
	public void doMthdDecRed(ZMethodInvoker invoker)
	{
		// Single-step decrease, so only a component at 0 is clamped: 0 becomes -1, then 0.
		redValue.setNewValue(invoker,redValue.getIntValue()-1);
		if (redValue.getIntValue()<0)
		{
			redValue.setNewValue(invoker,0);
		}
		calcRGBValue();
	}

	/**
	 *	erniedrigt den Grünanteil um 1 (aber min. 0)
	 * 
	 */
	public void doMthdDecGreen(ZMethodInvoker invoker)
	{
		// Single-step green decrease, clamped at 0.
		greenValue.setNewValue(invoker,greenValue.getIntValue()-1);
		if (greenValue.getIntValue()<0)
		{
			greenValue.setNewValue(invoker,0);
		}
		calcRGBValue();
	}

	/**
	 *	erniedrigt den Blauanteil um 1 (aber min. 0)
	 * 
	 */
	public void doMthdDecBlue(ZMethodInvoker invoker)
	{
		// Single-step blue decrease, clamped at 0.
		blueValue.setNewValue(invoker,blueValue.getIntValue()-1);
		if (blueValue.getIntValue()<0)
		{
			blueValue.setNewValue(invoker,0);
		}
		calcRGBValue();
	}

	/**
	 *	erhöht den Rotanteil um 1 (aber max. 255)
	 * 
	 */
	public void doMthdIncRed(ZMethodInvoker invoker)
	{
		// Single-step increase with an upper clamp at 255: 255 becomes 256, then 255, so the
		// packed value cannot carry into the next byte.
		redValue.setNewValue(invoker,redValue.getIntValue()+1);
		if (redValue.getIntValue()>255)
		{
			redValue.setNewValue(invoker,255);
		}
		calcRGBValue();
	}

	/**
	 *	erhöht den Grünanteil um 1 (aber max. 255)
	 * 
	 */
	public void doMthdIncGreen(ZMethodInvoker invoker)
	{
		// Single-step green increase, clamped at 255 to stay within bits 8 to 15.
		greenValue.setNewValue(invoker,greenValue.getIntValue()+1);
		if (greenValue.getIntValue()>255)
		{
			greenValue.setNewValue(invoker,255);
		}
		calcRGBValue();
	}

	/**
	 *	erhöht den Blauanteil um 1 (aber max. 255)
	 * 
	 */
	public void doMthdIncBlue(ZMethodInvoker invoker)
	{
		// Single-step blue increase, clamped at 255 to stay within bits 0 to 7.
		blueValue.setNewValue(invoker,blueValue.getIntValue()+1);
		if (blueValue.getIntValue()>255)
		{
			blueValue.setNewValue(invoker,255);
		}
		calcRGBValue();
	}

	/**
	 *	erhöht den Rotanteil um 10 (aber max. 255)
	 * 
	 */
	public void doMthdRapIncRed(ZMethodInvoker invoker)
	{
		// Rapid increase by 10, clamped at 255. Example: 250 becomes 260, then 255.
		redValue.setNewValue(invoker,redValue.getIntValue()+10);
		if (redValue.getIntValue()>255)
		{
			redValue.setNewValue(invoker,255);
		}
		calcRGBValue();
	}

	/**
	 *	erhöht den Grünanteil um 10 (aber max. 255)
	 * 
	 */
	public void doMthdRapIncGreen(ZMethodInvoker invoker)
	{
		// Rapid green increase by 10, clamped at 255: 249 becomes 259, then 255.
		greenValue.setNewValue(invoker,greenValue.getIntValue()+10);
		if (greenValue.getIntValue()>255)
		{
			greenValue.setNewValue(invoker,255);
		}
		calcRGBValue();
	}

	/**
	 *	erhöht den Blauanteil um 10 (aber max. 255)
	 * 
	 */
	public void doMthdRapIncBlue(ZMethodInvoker invoker)
	{
		// Rapid blue increase by 10, clamped at 255: 246 becomes 256, then 255.
		blueValue.setNewValue(invoker,blueValue.getIntValue()+10);
		if (blueValue.getIntValue()>255)
		{
			blueValue.setNewValue(invoker,255);
		}
		calcRGBValue();
	}

	/**
	 * Dialog wird bestätigt und geschlossen
	 * 
	 */
	public void doMthdConfirm(ZMethodInvoker invoker)
	{
		// Both flags are written before the synchronized block. When the thread waiting in
		// initialize reacquires the monitor, it sees confirmed already true and connected false.
		confirmed=true;
		connected=false;
		synchronized(this)
		{
			// Disconnects while holding the monitor, then wakes the waiting thread, whose loop
			// sees connected false and lets the constructor return.
			invoker.disconnectModel(this);
			notifyAll();
		}
	}

	/**
	 * Dialog wird abgebrochen und geschlossen
	 * 
	 */
	public void doMthdCancel(ZMethodInvoker invoker)
	{
		// Same shutdown as doMthdConfirm, but marks the dialog as cancelled. The components
		// already edited are set back to the values they had when the dialog opened.
		restoreColor(invoker,bgColor,savedBgColor);
		// Harmless when fgColor is null, because restoreColor returns on a null list or a null
		// snapshot.
		restoreColor(invoker,fgColor,savedFgColor);
		// After cancel, isConfirmed reports false regardless of any earlier state.
		confirmed=false;
		connected=false;
		synchronized(this)
		{
			// Same disconnect-and-wake sequence as doMthdConfirm, so the constructor returns after
			// a cancel as well.
			invoker.disconnectModel(this);
			notifyAll();
		}
	}

	public boolean isConfirmed()
	{
		// Meaningful once the constructor has returned, because both closing commands set the flag
		// before waking it.
		return confirmed;
	}

	/**
	 * Copies the four current integers into an array ordered red, green, blue, rgb, the order
	 * restoreColor reads back. A null list yields null.
	 */
	private int[] saveColor(ZKeyedList color)
	{
		if (color==null)
		{
			return null;
		}
		return new int[] {((ZInteger)color.getElement(RED)).getIntValue(),
				((ZInteger)color.getElement(GREEN)).getIntValue(),
				((ZInteger)color.getElement(BLUE)).getIntValue(),
				((ZInteger)color.getElement(RGB)).getIntValue()};
	}

	/**
	 * Writes a snapshot back into the list's entries in the same red, green, blue, rgb order. RGB
	 * is restored from the saved number rather than recomputed.
	 */
	private void restoreColor(ZMethodInvoker invoker, ZKeyedList color, int[] saved)
	{
		// Covers the background-only dialog, where both fgColor and savedFgColor are null.
		if (color==null || saved==null)
		{
			return;
		}
		((ZInteger)color.getElement(RED)).setNewValue(invoker,saved[0]);
		((ZInteger)color.getElement(GREEN)).setNewValue(invoker,saved[1]);
		((ZInteger)color.getElement(BLUE)).setNewValue(invoker,saved[2]);
		((ZInteger)color.getElement(RGB)).setNewValue(invoker,saved[3]);
	}
	
	/**
	 * Returns the red entry of the currently selected colour; after a target switch this is a
	 * different object.
	 */
	public ZInteger getAttrRedValue()
	{
		return redValue;
	}

	public ZInteger getAttrGreenValue()
	{
		return greenValue;
	}
	
	public ZInteger getAttrBlueValue()
	{
		return blueValue;
	}

	/**
	 * Returns the packed entry of the selected colour, which calcRGBValue keeps in step with the
	 * components.
	 */
	public ZInteger getAttrRGBValue()
	{
		return RGBValue;
	}

	/**
	 * Exposes the target selection, whose index 0 is background and index 1 foreground.
	 */
	public ZSingleSelectionListWrapper getAttrBackForList()
	{
		return backForListWrapper;
	}
	
	public ZColorDialogTestField getAttrTestField()
	{
		// Resolves the test field through its reference, cast back to ZColorDialogTestField.
		return (ZColorDialogTestField)getReferenceContent(testFieldModelRef);
	}

	public ZSingleSelectionListWrapper getAttrPredefColors()
	{
		// Exposes the preset selection, whose index drives the switch in modelChanged.
		return preDefColorsWrapper;
	}

	/**
	 * Handles two kinds of selection events, told apart by the identity of the source's
	 * identifier: target switches rebind the component fields, and preset picks overwrite the
	 * components.
	 */
	@Override
	public void modelChanged(ModelChangedEvent event)
	{
		// Console trace of every event received.
		System.out.println("ZColorDialog got event: "+event);
		// Target switch. Index 0 is the background because initialize added bgColor's identifier
		// first.
		if ((event instanceof SingleSelectionChangedEvent) && (event.getSource().getZIdentifier()==BACKFORLISTWRAPPER))
		{
			if (((SingleSelectionChangedEvent)event).getNewSelection()==0)
			{
				// Rebinds the fields to background entries. The preset selection is then reset to
				// "custom", so a preset picked for the other colour no longer appears selected.
				showBGValues();
				// Die Predefinierten Farben werden auf Custom gesetzt
				preDefColorsWrapper.setNewSelection(invoker, 0);
			}
			else
			{
				// Any non-zero index selects the foreground; with a one-entry list this branch has
				// no index to come from.
				showFGValues();
				// Die Predefinierten Farben werden auf Custom gesetzt
				preDefColorsWrapper.setNewSelection(invoker, 0);
			}
			// Announces a change on the dialog itself, since the four component getters now return
			// different objects.
			fireModelChangedEvent(new ModelChangedEventImpl(this));
			// Refreshes the preview after the switch; neither colour value has changed here.
			testFieldModel.colorsChanged();
		}
		// Preset pick. It can also be reached through the reset to index 0 in the branch above, if
		// that reset produces an event.
		if ((event instanceof SingleSelectionChangedEvent) && (event.getSource().getZIdentifier()==PREDEFCOLORSWRAPPER))
		{
			// Index into preDefColors. Each case below sets only the three components, and the
			// packed value follows afterwards.
			int sel=((SingleSelectionChangedEvent)event).getNewSelection();
			((ZConstantString)preDefColors.getElementAt(sel)).getStringValue();
			
			switch (sel) {
			// "custom" leaves the components as they are, but calcRGBValue still runs after the
			// switch.
			case 0:
				break;

			case 1:
				//Weiss
				redValue.setNewValue(invoker,255);
				greenValue.setNewValue(invoker,255);
				blueValue.setNewValue(invoker,255);
				break;

			case 2:
				//Hellgrau
				redValue.setNewValue(invoker,192);
				greenValue.setNewValue(invoker,192);
				blueValue.setNewValue(invoker,192);
				break;

			case 3:
				//Grau
				redValue.setNewValue(invoker,128);
				greenValue.setNewValue(invoker,128);
				blueValue.setNewValue(invoker,128);
				break;

			case 4:
				//Dunkelgrau
				redValue.setNewValue(invoker,64);
				greenValue.setNewValue(invoker,64);
				blueValue.setNewValue(invoker,64);
				break;

			case 5:
				//Schwarz
				redValue.setNewValue(invoker,0);
				greenValue.setNewValue(invoker,0);
				blueValue.setNewValue(invoker,0);
				break;

			case 6:
				//Rot
				redValue.setNewValue(invoker,255);
				greenValue.setNewValue(invoker,0);
				blueValue.setNewValue(invoker,0);
				break;
				
			case 7:
				//Pink
				redValue.setNewValue(invoker,255);
				greenValue.setNewValue(invoker,175);
				blueValue.setNewValue(invoker,175);
				break;

			case 8:
				//Orange
				redValue.setNewValue(invoker,255);
				greenValue.setNewValue(invoker,200);
				blueValue.setNewValue(invoker,0);
				break;

			case 9:
				//Gelb
				redValue.setNewValue(invoker,255);
				greenValue.setNewValue(invoker,255);
				blueValue.setNewValue(invoker,0);
				break;

			case 10:
				//Grün
				redValue.setNewValue(invoker,0);
				greenValue.setNewValue(invoker,255);
				blueValue.setNewValue(invoker,0);
				break;

			case 11:
				//Magenta
				redValue.setNewValue(invoker,255);
				greenValue.setNewValue(invoker,0);
				blueValue.setNewValue(invoker,255);
				break;

			case 12:
				//Cyan
				redValue.setNewValue(invoker,0);
				greenValue.setNewValue(invoker,255);
				blueValue.setNewValue(invoker,255);
				break;

			case 13:
				//Blau
				redValue.setNewValue(invoker,0);
				greenValue.setNewValue(invoker,0);
				blueValue.setNewValue(invoker,255);
				break;

			// An index outside 0 to 13 leaves the components unchanged.
			default:
				break;
			}
			// Runs for every preset event, including case 0 and the default case, so RGB and the
			// preview are recomputed from whatever the components now hold.
			calcRGBValue();
		}
	}
}
