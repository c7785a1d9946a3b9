/*
 * The class is concrete, so it must declare every abstract method of PacChanges to compile, and
 * each method added there needs an empty counterpart here. The compiler ties the methods marked
 * @Override to a supertype declaration but not the unmarked ones. Those stay valid public methods
 * whether or not any interface still declares them.
 */
package de.melletor.pac;

/**
 * Implementation of {@link PacChanges} for test runs; all change methods are empty.
 */
public class JUnitPacChanges implements PacChanges
{
    @Override
    public void pac_change_2008_0001()
    {
    }

    public void zsd_change_2008_0001()
    {
    }

    @Override
    public void pac_change_2008_0002()
    {
    }

    public void serviceBase_change_2008_0001()
    {
    }

    @Override
    public void pac_change_2008_0003()
    {
    }

    @Override
    public void pac_change_2008_0004()
    {
    }

    @Override
    public void pac_change_2009_0001()
    {
    }

    @Override
    public void pac_change_2009_0002()
    {
    }

    @Override
    public void pac_change_2009_0003()
    {
    }

    @Override
    public void pac_change_2009_0004()
    {
    }

    @Override
    public void pac_change_2009_0005()
    {
    }

    @Override
    public void pac_change_2009_0006()
    {
    }

    @Override
    public void pac_change_2010_0001_xmlExportFreeLink()
    {
    }

    @Override
    public void pac_change_2010_0002_translationsMatisseForms()
    {
    }

    @Override
    public void pac_change_2010_0003_changePropertyFlsShowTableListInverted()
    {
    }

    @Override
    public void pac_change_2010_0004_validatePacXmlFile()
    {
    }

    @Override
    public void pac_change_2010_0005_flsExceptionsInFlsCarrierVerification()
    {
    }

    @Override
    public void pac_change_2010_0006_pacRefactoring()
    {
    }

    @Override
    public void pac_change_2010_0007_changedXMessageQueueServiceAPI()
    {
    }

    @Override
    public void pac_change_2010_0008_StoreOpdbAndWsProductAsProduct()
    {
    }

    @Override
    public void pac_change_2011_0001_NewFactoryMethodToCreateUserWithPermission()
    {
    }

    @Override
    public void pac_change_2011_0002_LossViewCommandModelErrorMessage()
    {
    }

    @Override
    public void pac_change_2011_0003_NewAdvancedDiliAdditionalColumnDefaultDecorator()
    {
    }

    @Override
    public void pac_change_2011_0004_ActivitySetCpnMovedInThrowsExceptionIfCpnMissing()
    {
    }

    @Override
    public void pac_change_2011_0005_UseAttributeNumbersInsteadOfAttributeNamesForLotAttributes()
    {
    }

    @Override
    public void pac_change_2011_0006_ConfigurationOfZSecsDriver()
    {
    }

    /**
     * The unmarked methods from here on can only be called through a JUnitPacChanges reference
     * unless some supertype declares them.
     */
    public void zntbasic_change_2011_0000()
    {
    }

    public void zntbasic_change_2011_0001()
    {
    }

    public void zntbasic_change_2011_0002_ChangeServiceScopeAdapterPath()
    {
    }

    @Override
    public void pac_change_2011_0007_MovedSystemControlFromServiceBase2SagServices()
    {
    }

    @Override
    public void pac_change_2011_0008_AdditionalCartIdInCpnLists()
    {
    }

    /**
     * This name differs from the suffixed method three declarations above, so the two exist side
     * by side as separate methods.
     */
    public void zntbasic_change_2011_0002()
    {
    }

    public void zntbasic_change_2011_0003()
    {
    }

    @Override
    public void pac_change_2011_0009_ChangedCalculationOfRejectedWafersInMoveOut()
    {
    }

    public void serviceBase_change_2011_0001_CompressedXmlLogging()
    {
    }

    @Override
    public void pac_change_2011_0010_SupportJUnit4()
    {
    }

    public void zsd_change_2012_0001_TableColumnSettingAPI()
    {
    }

    @Override
    public void pac_change_2012_0001_Move_bridge_default_pro_from_pac_to_fls()
    {
    }

    @Override
    public void pac_change_2012_0002_ProcessMachine_deleteRecipe_removed()
    {
    }

    public void zntbasic_change_2012_0001()
    {
    }

    @Override
    public void pac_change_2012_0003_CleanupSpringContext4XMessageQueue()
    {
    }

    @Override
    public void pac_change_2012_0004_AddScopeStartableToListOfStartables()
    {
    }

    @Override
    public void pac_change_2012_0005_NoModelPathInModelNamePacUserMessage()
    {
    }

    public void serviceBase_change_2012_0001_APIChanges()
    {
    }

    public void serviceBase_change_2012_0002_ConnectionTester()
    {
    }

    public void zsd_change_2012_0002_ZCommandModelNoRequestFocusWhenSetEnabled()
    {
    }

    public void serviceBase_change_2012_0003_TibSubjectErrorReply()
    {
    }

    public void zsd_change_2012_0003_ZGuiStringFireNoMCEWhenTextUnchanged()
    {
    }

    public void zntbasic_change_2012_0002_zmodelusage()
    {
    }

    @Override
    public void pac_change_2012_0006_SpringConfig4MesPlusServices()
    {
    }

    public void zsecs_change_2012_0001_SeparateLoggerForEachStreamFunction()
    {
    }

    @Override
    public void pac_change_2012_0007_MigrateTlf2ResourceBundle()
    {
    }

    @Override
    public void pac_change_2013_0001_RegisterOperationsAtServiceBeforeUse()
    {
    }

    public void serviceBase_change_2013_0001_TibSubjectInterceptors()
    {
    }

    public void oi_change_2013_0001_textSelectedInTableCellEditor()
    {
    }

    @Override
    public void pac_change_2013_0002_NewInterfaceForDeoSecsTriggerParameters()
    {
    }

    @Override
    public void pac_change_2013_0003_UseNewStartableForCommonGlobalDeoParameterRegistration()
    {
    }

    @Override
    public void pac_change_2013_0004_CleanupCarrierDomainObject()
    {
    }

    public void zsd_change_2013_0001_NoTableListExtensionNecessaryForDragAndDrop()
    {
    }

    @Override
    public void pac_change_2013_0005_ChangeDeoEnvironmentStructure()
    {
    }

    public void oi_change_2013_0002_fontSetInRadioButtonsView()
    {
    }

    public void change_2014_0001_FactoryXMLConverterLocalTimeInsteadUTCTime()
    {
    }

    public void zsecs_change_2014_0001_NoSelectRequestWhenConnectionIsPassive()
    {
    }

    public void secs_service_change_2014_0001_RenamedPropertiesAndClassesForCreationOfSecsDataItems()
    {
    }

    @Override
    public void pac_change_2014_0001_AddNameSpaceToMappingConfigurationXMLFile()
    {
    }

    @Override
    public void pac_change_2014_0002_EnsureCorrectEncodingForXmlContent()
    {
    }
    @Override
    public void pac_change_2014_0003_ReviseAPIForTableListToSelectATableRow()
    {
    }
    @Override
    public void pac_change_2014_0004_ReviseAPIAndPropertiesForAuthenticationAndAuthorization()
    {
    }
    
    @Override
    public void pac_change_2015_0001_RenamedDeoEventDispatcher()
    {
    }

    @Override
    public void pac_change_2015_0002_ReplacedGnuRegexpLibrary()
    {
    }
    
    public void zsecs_change_2016_0001_EvaluateAcknowledgeOfS1F14()
    {
    }

    @Override
    public void pac_change_2016_0001_SecsConnectionEstablishmentWithSecsServiceLifecycle()
    {
    }
    
    @Override
    public void pac_change_2017_0001_PacCryptorAesEncryption()
    {
    }
    
    public void jcifs_change_2017_0001_UseNtlmPasswordAuthenticationForLogon()
    {
    }
    
    @Override
    public void pac_change_2018_0001_OpcUA_Prosys_3_x_x()
    {
    }
}
