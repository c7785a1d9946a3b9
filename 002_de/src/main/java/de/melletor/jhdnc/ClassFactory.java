package de.melletor.jhdnc;

import com4j.COM4J;
import com4j.stdole.IEnumVARIANT;

/**
 * A utility class to create COM objects of coclass "ClassFactory" (Class factory for creating
 * all classes of this library. This object is an independent class, just to retrieve all
 * other objects).
 */
public abstract class ClassFactory {
    /**
     * Together with the abstract modifier, this private constructor keeps the class from being
     * instantiated or subclassed outside this file. The class only serves as a holder for static
     * factory methods.
     */
    private ClassFactory() { }  // instanciation is not allowed

        
    /**
     * Creates a component for the CLSID <code>{8FA3D2F7-51B3-4E5F-BCC6-D2F7D7FCA7C1}</code>,
     * whose coclass "JHMachine" is "JHDNC machine emulation, running in an EXE server context.".
     * 
     * @return
     *      The created COM object.
     */
    public static IJHMachine3 createJHMachine() {
        // Every call creates a new COM object of the out-of-process machine coclass; nothing is
        // cached. The CLSID string picks the coclass, and the class argument picks the interface
        // com4j requests from it, so the two must belong together.
        return COM4J.createInstance( IJHMachine3.class, "{8FA3D2F7-51B3-4E5F-BCC6-D2F7D7FCA7C1}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{BEB4B3C8-CCD6-4F37-97E6-21DD51BD2F23}</code>,
     * whose coclass "JHMachine (Inproc)" is "JHDNC machine emulation, running in a DLL server context.".
     * 
     * @return
     *      The created COM object.
     */
    public static IJHMachine3 createJHMachineInProcess() {
        // Uses the same IJHMachine3 interface as createJHMachine, but a different CLSID, so only
        // the server context differs. Objects from the two methods are separate instances.
        return COM4J.createInstance( IJHMachine3.class, "{BEB4B3C8-CCD6-4F37-97E6-21DD51BD2F23}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{E6290E90-847D-4068-956F-3F4C8BF3B69B}</code>,
     * whose coclass "JHTrace" is "JHDNC trace object.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTrace createJHTrace() {
        // Returns the IJHTrace interface of the trace coclass. Any other interface the object
        // offers has to be queried from the returned reference.
        return COM4J.createInstance( IJHTrace.class, "{E6290E90-847D-4068-956F-3F4C8BF3B69B}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{7CD1E2C6-8276-4A08-BD81-2054F408DD11}</code>,
     * whose coclass "JHVirtualMachine" is "JHDNC virtual machine.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHVirtualMachine createJHVirtualMachine() {
        // The virtual machine coclass is requested as IJHVirtualMachine, not as the IJHMachine3
        // used by the machine factories above.
        return COM4J.createInstance( IJHVirtualMachine.class, "{7CD1E2C6-8276-4A08-BD81-2054F408DD11}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{B6223804-6295-499C-BB03-F5341D4A90BE}</code>,
     * whose coclass "JHDiagnostics" is "Diagnostics object.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHDiagnostics createJHDiagnostics() {
        // Each call yields a separate diagnostics object; no instance is shared between calls.
        return COM4J.createInstance( IJHDiagnostics.class, "{B6223804-6295-499C-BB03-F5341D4A90BE}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{57887C3F-FFD8-45FA-8197-6B473369AB8B}</code>,
     * whose coclass "JHRemoteError" is "An interface used for synchronous execution of remote procedure calls.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHRemoteError createJHRemoteError() {
        // Creates a remote error object directly. The CLSID and IJHRemoteError must refer to the
        // same coclass for the request to succeed.
        return COM4J.createInstance( IJHRemoteError.class, "{57887C3F-FFD8-45FA-8197-6B473369AB8B}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{25BDF036-1D9D-45E8-B01B-D0852B7BBAFE}</code>,
     * whose coclass "JHProgramPositionEnum" is "A standard IEnumVARIANT enumerator for coclass JHProgramPosition.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHProgramPositionEnum() {
        // Enumerator coclasses are requested through the generic com4j IEnumVARIANT. Their items
        // come back untyped, and the caller has to convert them.
        return COM4J.createInstance( IEnumVARIANT.class, "{25BDF036-1D9D-45E8-B01B-D0852B7BBAFE}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{768BB1F4-3200-46C6-AC86-BA255635E86E}</code>,
     * whose coclass "JHCutterLocation" is "A cutter position in the kinematic chain of the machine.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHCutterLocation2 createJHCutterLocation() {
        // Requested as IJHCutterLocation2 even though the coclass is named JHCutterLocation, so
        // callers get that interface.
        return COM4J.createInstance( IJHCutterLocation2.class, "{768BB1F4-3200-46C6-AC86-BA255635E86E}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{BF31D888-3803-4CA9-86A0-D80BB236ACC5}</code>,
     * whose coclass "JHCutterLocationEnum" is "A standard IEnumVARIANT enumerator for coclass JHCutterLocation.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHCutterLocationEnum() {
        // Enumerator for JHCutterLocation items, returned untyped like the other Enum factories.
        return COM4J.createInstance( IEnumVARIANT.class, "{BF31D888-3803-4CA9-86A0-D80BB236ACC5}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{FEB9D368-B78D-42BB-ABA0-F5C6EBCB336C}</code>,
     * whose coclass "JHCutterLocation2List" is "A standard IEnumVARIANT enumerator for coclass JHCutterLocation2.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHCutterLocation2List createJHCutterLocation2List() {
        // Returns the typed list interface rather than IEnumVARIANT, even though the coclass is
        // described as an enumerator.
        return COM4J.createInstance( IJHCutterLocation2List.class, "{FEB9D368-B78D-42BB-ABA0-F5C6EBCB336C}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{BC1721EF-F824-4C60-9FB4-2DE3E386E399}</code>,
     * whose coclass "JHCutterLocation2Enum" is "A standard IEnumVARIANT enumerator for coclass JHCutterLocation2.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHCutterLocation2Enum() {
        // Differs from createJHCutterLocationEnum by CLSID only; both return IEnumVARIANT, so
        // swapping the CLSIDs would still compile.
        return COM4J.createInstance( IEnumVARIANT.class, "{BC1721EF-F824-4C60-9FB4-2DE3E386E399}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{F722D8DD-B502-46EF-B7A2-CC7F8C555367}</code>,
     * whose coclass "JHAxisInfoEnum" is "A standard IEnumVARIANT enumerator for coclass JHAxisInfo.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHAxisInfoEnum() {
        // Axis info enumerator. The Java return type does not tell it apart from the other
        // enumerators, so the method name and CLSID must stay paired.
        return COM4J.createInstance( IEnumVARIANT.class, "{F722D8DD-B502-46EF-B7A2-CC7F8C555367}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{CD9585DF-C94F-41DD-829A-B3C4A4DFB8E5}</code>,
     * whose coclass "JHChannelInfoEnum" is "A standard IEnumVARIANT enumerator for coclass JHChannelInfo.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHChannelInfoEnum() {
        // Channel info enumerator; only the CLSID decides which coclass is created.
        return COM4J.createInstance( IEnumVARIANT.class, "{CD9585DF-C94F-41DD-829A-B3C4A4DFB8E5}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{319BB74B-0C02-4787-BF6F-1FA63FD27FBB}</code>,
     * whose coclass "JHSoftwareVersionEnum" is "A standard IEnumVARIANT enumerator for coclass JHSoftwareVersion.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHSoftwareVersionEnum() {
        // Software version enumerator, returned as the generic IEnumVARIANT.
        return COM4J.createInstance( IEnumVARIANT.class, "{319BB74B-0C02-4787-BF6F-1FA63FD27FBB}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{83D88391-26A5-4604-AC4A-A6C530C6E24E}</code>,
     * whose coclass "JHFileAttributes" is "Directory Entry attributes object.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHFileAttributes createJHFileAttributes() {
        // File attributes object for a directory entry; each call yields a fresh, independent
        // instance.
        return COM4J.createInstance( IJHFileAttributes.class, "{83D88391-26A5-4604-AC4A-A6C530C6E24E}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{873D762A-D1BE-4394-8A29-F3D228816ADF}</code>,
     * whose coclass "JHDirectoryEntryEnum" is "A standard IEnumVARIANT enumerator for directory entries objects.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHDirectoryEntryEnum() {
        // Directory entry enumerator; its items arrive untyped through IEnumVARIANT.
        return COM4J.createInstance( IEnumVARIANT.class, "{873D762A-D1BE-4394-8A29-F3D228816ADF}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{C60A549C-AB4E-41B9-9688-E1EB31F810FD}</code>,
     * whose coclass "JHDataEntryEnum" is "A standard IEnumVARIANT enumerator for data entry objects.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHDataEntryEnum() {
        // Enumerator for data entry objects. JHDataEntry2 objects use the separate CLSID in
        // createJHDataEntry2Enum.
        return COM4J.createInstance( IEnumVARIANT.class, "{C60A549C-AB4E-41B9-9688-E1EB31F810FD}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{FBF102DD-0AEF-4B12-A9B0-BF3C6F8B7181}</code>,
     * whose coclass "JHDataEntry2Enum" is "A standard IEnumVARIANT enumerator for JHDataEntry2 objects.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHDataEntry2Enum() {
        // Same return type as createJHDataEntryEnum; only the CLSID selects the JHDataEntry2
        // enumerator.
        return COM4J.createInstance( IEnumVARIANT.class, "{FBF102DD-0AEF-4B12-A9B0-BF3C6F8B7181}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{52A01838-6A5C-4BBF-8D3E-1D505F39E8ED}</code>,
     * whose coclass "JHDataEntryPropertyEnum" is "A standard IEnumVARIANT enumerator for data entry property items.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHDataEntryPropertyEnum() {
        // Enumerator over data entry property items. It pairs with createJHDataEntryProperty2Enum,
        // which uses another CLSID.
        return COM4J.createInstance( IEnumVARIANT.class, "{52A01838-6A5C-4BBF-8D3E-1D505F39E8ED}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{679387F1-ECA7-4F35-9A77-FFF383AE7183}</code>,
     * whose coclass "JHDataEntryProperty2Enum" is "A standard IEnumVARIANT enumerator for DataEntry property items.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHDataEntryProperty2Enum() {
        // Both property enumerators return IEnumVARIANT, so mixing up their CLSIDs would compile
        // and create the wrong coclass.
        return COM4J.createInstance( IEnumVARIANT.class, "{679387F1-ECA7-4F35-9A77-FFF383AE7183}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{B8269DE6-F56F-4D55-A09C-89CC84091153}</code>,
     * whose coclass "JHAxisPositionListList" is "A standard IEnumVARIANT enumerator for coclass JHAxisPositionList.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHAxisPositionListList createJHAxisPositionListList() {
        // List of axis position lists. It sits one level above the list returned by
        // createJHAxisPositionList.
        return COM4J.createInstance( IJHAxisPositionListList.class, "{B8269DE6-F56F-4D55-A09C-89CC84091153}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{41911C16-915A-44AA-8F40-D7C595DA1EBC}</code>,
     * whose coclass "JHAxisPositionList" is "A standard IEnumVARIANT enumerator for coclass JHAxisPosition.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHAxisPositionList createJHAxisPositionList() {
        // Typed list interface whose coclass is described as holding JHAxisPosition items.
        return COM4J.createInstance( IJHAxisPositionList.class, "{41911C16-915A-44AA-8F40-D7C595DA1EBC}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{FD6628A6-CC5B-4BBC-BC48-6525BB0D3CEC}</code>,
     * whose coclass "JHAxisPosition" is "A axis position describes the assigned machine axis and its defined kinematic chain position.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHAxisPosition createJHAxisPosition() {
        // Single axis position object, requested through IJHAxisPosition.
        return COM4J.createInstance( IJHAxisPosition.class, "{FD6628A6-CC5B-4BBC-BC48-6525BB0D3CEC}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{2B60DE83-F8AC-4557-A8B5-73604F2684D1}</code>,
     * whose coclass "JHAxisPositionEnum" is "A standard IEnumVARIANT enumerator for coclass JHAxisPosition.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHAxisPositionEnum() {
        // Untyped enumerator for axis positions, as opposed to the typed list from
        // createJHAxisPositionList.
        return COM4J.createInstance( IEnumVARIANT.class, "{2B60DE83-F8AC-4557-A8B5-73604F2684D1}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{2F08C760-9BF6-49F2-B387-269ACEB81A71}</code>,
     * whose coclass "JHAxisPositionListEnum" is "A standard IEnumVARIANT enumerator for coclass JHAxisPositionList.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHAxisPositionListEnum() {
        // Untyped enumerator for axis position lists; it is the counterpart of
        // createJHAxisPositionListList.
        return COM4J.createInstance( IEnumVARIANT.class, "{2F08C760-9BF6-49F2-B387-269ACEB81A71}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{037ED973-BC89-4E5C-828B-CF7F67981EFB}</code>,
     * whose coclass "JHErrorEntry" is "A used in collections to describe machine errors.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHErrorEntry2 createJHErrorEntry() {
        // Requested as IJHErrorEntry2 even though the coclass is JHErrorEntry, so callers get the
        // extended interface.
        return COM4J.createInstance( IJHErrorEntry2.class, "{037ED973-BC89-4E5C-828B-CF7F67981EFB}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{B353246E-9334-4A97-A512-61F7A678ADCC}</code>,
     * whose coclass "JHErrorEntryEnum" is "A standard IEnumVARIANT enumerator for coclass JHErrorEntry.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHErrorEntryEnum() {
        // Error entry enumerator, returned as IEnumVARIANT.
        return COM4J.createInstance( IEnumVARIANT.class, "{B353246E-9334-4A97-A512-61F7A678ADCC}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{FF7F5EC2-8664-49B9-9114-D618281D1FC9}</code>,
     * whose coclass "JHErrorEntry2Enum" is "A standard IEnumVARIANT enumerator for coclass JHErrorEntry2.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHErrorEntry2Enum() {
        // Enumerator for JHErrorEntry2 items; it differs from createJHErrorEntryEnum only by
        // CLSID.
        return COM4J.createInstance( IEnumVARIANT.class, "{FF7F5EC2-8664-49B9-9114-D618281D1FC9}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{E0279A07-A5FB-408A-9B33-70E66AA03E56}</code>,
     * whose coclass "JHErrorEntryList" is "A standard IEnumVARIANT enumerator for coclass JHErrorEntry.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHErrorEntryList createJHErrorEntryList() {
        // Typed error entry list; its interface is IJHErrorEntryList, not IEnumVARIANT.
        return COM4J.createInstance( IJHErrorEntryList.class, "{E0279A07-A5FB-408A-9B33-70E66AA03E56}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{0AA1E6D1-0322-445F-9A60-9009AB76BFB1}</code>,
     * whose coclass "JHErrorEntry2List" is "A standard IEnumVARIANT enumerator for coclass JHErrorEntry2.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHErrorEntry2List createJHErrorEntry2List() {
        // Typed list for JHErrorEntry2 items, kept separate from createJHErrorEntryList by its own
        // CLSID.
        return COM4J.createInstance( IJHErrorEntry2List.class, "{0AA1E6D1-0322-445F-9A60-9009AB76BFB1}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{B19505D6-024A-454C-B5EE-5657F0D66CA1}</code>,
     * whose coclass "JHTrigger" is "A used in collections to describe machine triggers.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTrigger createJHTrigger() {
        // Single trigger object; each call creates a new COM instance.
        return COM4J.createInstance( IJHTrigger.class, "{B19505D6-024A-454C-B5EE-5657F0D66CA1}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{D6B68DF0-08FE-44D4-AFAD-6BE495D29947}</code>,
     * whose coclass "JHTriggerList" is "A standard IEnumVARIANT enumerator for coclass JHTrigger.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTriggerList createJHTriggerList() {
        // Typed trigger list. Use createJHTriggerEnum for the untyped enumerator.
        return COM4J.createInstance( IJHTriggerList.class, "{D6B68DF0-08FE-44D4-AFAD-6BE495D29947}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{98D4BA75-D4A5-400D-800B-9E11F3E48DBE}</code>,
     * whose coclass "JHTriggerEnum" is "A standard IEnumVARIANT enumerator for coclass JHTrigger.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHTriggerEnum() {
        // Untyped trigger enumerator with its own CLSID.
        return COM4J.createInstance( IEnumVARIANT.class, "{98D4BA75-D4A5-400D-800B-9E11F3E48DBE}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{A132C7D4-38B0-4234-8DD6-42B20EE9359B}</code>,
     * whose coclass "JHBreakCondition" is "A used in collections to describe the break conditions of a machine.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHBreakCondition createJHBreakCondition() {
        // Single break condition object.
        return COM4J.createInstance( IJHBreakCondition.class, "{A132C7D4-38B0-4234-8DD6-42B20EE9359B}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{6E846DAE-D525-4718-83E8-2DA2279BB1BC}</code>,
     * whose coclass "JHBreakConditionList" is "A standard IEnumVARIANT enumerator for coclass JHBreakCondition.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHBreakConditionList createJHBreakConditionList() {
        // Typed break condition list.
        return COM4J.createInstance( IJHBreakConditionList.class, "{6E846DAE-D525-4718-83E8-2DA2279BB1BC}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{DE0BE30E-D14A-46FF-8F3D-472FBF1910F2}</code>,
     * whose coclass "JHBreakConditionEnum" is "A standard IEnumVARIANT enumerator for coclass JHBreakCondition.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHBreakConditionEnum() {
        // Untyped break condition enumerator.
        return COM4J.createInstance( IEnumVARIANT.class, "{DE0BE30E-D14A-46FF-8F3D-472FBF1910F2}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{71DEC7F2-4EF3-4A38-8DA1-216F1D0A8AFB}</code>,
     * whose coclass "JHToolId0" is "An object describing the ID of a tool (for PLC).
     * 
     * @return
     *      The created COM object.
     */
    public static IJHToolId createJHToolId0() {
        // Both tool id factories return IJHToolId. This CLSID creates the PLC variant and
        // createJHToolId the NCK variant, so the Java type cannot tell them apart.
        return COM4J.createInstance( IJHToolId.class, "{71DEC7F2-4EF3-4A38-8DA1-216F1D0A8AFB}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{8BB961F4-134B-4DB8-8E4C-0D09D09B38A7}</code>,
     * whose coclass "JHToolId" is "An object describing the ID of a tool (for NCK).
     * 
     * @return
     *      The created COM object.
     */
    public static IJHToolId createJHToolId() {
        // NCK tool id. It shares IJHToolId with createJHToolId0 and differs only by CLSID.
        return COM4J.createInstance( IJHToolId.class, "{8BB961F4-134B-4DB8-8E4C-0D09D09B38A7}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{2B4BCAF3-BBF4-45D8-AE05-E131974616E5}</code>,
     * whose coclass "JHTraceChannel" is "An object describing a trace channel.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTraceChannel createJHTraceChannel() {
        // Single trace channel object.
        return COM4J.createInstance( IJHTraceChannel.class, "{2B4BCAF3-BBF4-45D8-AE05-E131974616E5}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{7669C5F4-E7A8-4B7C-9988-AF9D3E07952F}</code>,
     * whose coclass "JHTraceSample" is "An object describing the flattened tree of a trace sample.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTraceSample createJHTraceSample() {
        // Trace sample object holding the flattened tree of one sample.
        return COM4J.createInstance( IJHTraceSample.class, "{7669C5F4-E7A8-4B7C-9988-AF9D3E07952F}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{E4B28184-F3A1-4FF9-BE01-C1B6EA595F16}</code>,
     * whose coclass "JHTraceVariable" is "An object describing the flattened tree of a trace variable.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTraceVariable createJHTraceVariable() {
        // Trace variable object holding the flattened tree of one variable.
        return COM4J.createInstance( IJHTraceVariable.class, "{E4B28184-F3A1-4FF9-BE01-C1B6EA595F16}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{F8AA9211-7A5A-4798-AD89-5965EB9BBF32}</code>,
     * whose coclass "JHTraceChannelList" is "A standard IEnumVARIANT enumerator for coclass JHTraceChannel.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTraceChannelList createJHTraceChannelList() {
        // Typed list of trace channels.
        return COM4J.createInstance( IJHTraceChannelList.class, "{F8AA9211-7A5A-4798-AD89-5965EB9BBF32}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{ED77E667-83ED-4145-B95C-75270B9EE850}</code>,
     * whose coclass "JHTraceChannelEnum" is "A standard IEnumVARIANT enumerator for coclass JHTraceChannel.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHTraceChannelEnum() {
        // Untyped trace channel enumerator, separate from the typed list above.
        return COM4J.createInstance( IEnumVARIANT.class, "{ED77E667-83ED-4145-B95C-75270B9EE850}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{24A447DC-B948-4AFD-829F-C06D1CA387F3}</code>,
     * whose coclass "JHTraceSampleList" is "A standard IEnumVARIANT enumerator for coclass JHTraceSample.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTraceSampleList createJHTraceSampleList() {
        // Typed list of trace samples.
        return COM4J.createInstance( IJHTraceSampleList.class, "{24A447DC-B948-4AFD-829F-C06D1CA387F3}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{205DFA6D-94E5-43F5-BD18-8A8DE37A3586}</code>,
     * whose coclass "JHTraceSampleEnum" is "A standard IEnumVARIANT enumerator for coclass JHTraceSample.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHTraceSampleEnum() {
        // Untyped trace sample enumerator.
        return COM4J.createInstance( IEnumVARIANT.class, "{205DFA6D-94E5-43F5-BD18-8A8DE37A3586}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{5F25867F-B93B-48A9-B6D7-2A5FB6EECE4F}</code>,
     * whose coclass "JHTraceSampleListList" is "A standard IEnumVARIANT enumerator for coclass JHTraceSampleList.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTraceSampleListList createJHTraceSampleListList() {
        // List of trace sample lists, one level above createJHTraceSampleList.
        return COM4J.createInstance( IJHTraceSampleListList.class, "{5F25867F-B93B-48A9-B6D7-2A5FB6EECE4F}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{0EFBA4D0-2980-48FA-AC7E-58A8949DC007}</code>,
     * whose coclass "JHTraceSampleListEnum" is "A standard IEnumVARIANT enumerator for coclass JHTraceSampleList.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHTraceSampleListEnum() {
        // Untyped enumerator over trace sample lists.
        return COM4J.createInstance( IEnumVARIANT.class, "{0EFBA4D0-2980-48FA-AC7E-58A8949DC007}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{F0A5DBD6-1C88-417E-9B28-30756A2BFCDA}</code>,
     * whose coclass "JHTraceVariableList" is "A standard IEnumVARIANT enumerator for coclass JHTraceVariable.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHTraceVariableList createJHTraceVariableList() {
        // Typed list of trace variables.
        return COM4J.createInstance( IJHTraceVariableList.class, "{F0A5DBD6-1C88-417E-9B28-30756A2BFCDA}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{1BD12CDE-2CCD-4A53-B948-2AAA62C04113}</code>,
     * whose coclass "JHTraceVariableEnum" is "A standard IEnumVARIANT enumerator for coclass JHTraceVariable.
     * 
     * @return
     *      The created COM object.
     */
    public static IEnumVARIANT createJHTraceVariableEnum() {
        // Untyped trace variable enumerator.
        return COM4J.createInstance( IEnumVARIANT.class, "{1BD12CDE-2CCD-4A53-B948-2AAA62C04113}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{FD9ABBAA-66C0-4D70-A4C8-90A047C4D522}</code>,
     * whose coclass "JHCutterPosition" is "An object describing the CAD position (Modal) of a tool.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHCutterPosition createJHCutterPosition() {
        // Cutter position object requested through IJHCutterPosition. It is unrelated to the
        // IJHCutterLocation2 returned by createJHCutterLocation.
        return COM4J.createInstance( IJHCutterPosition.class, "{FD9ABBAA-66C0-4D70-A4C8-90A047C4D522}" );
    }

        
    /**
     * Creates a component for the CLSID <code>{361CAB13-130E-448D-A48E-B5A81E7967F1}</code>,
     * whose coclass "JHRemoteErrorEntry" is "An object describing an entry in the remote error object.
     * 
     * @return
     *      The created COM object.
     */
    public static IJHRemoteErrorEntry createJHRemoteErrorEntry() {
        // Entry object of the remote error coclass, created on its own rather than taken from an
        // existing remote error.
        return COM4J.createInstance( IJHRemoteErrorEntry.class, "{361CAB13-130E-448D-A48E-B5A81E7967F1}" );
    }
}
