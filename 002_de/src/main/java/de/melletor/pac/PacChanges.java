/*
 * Gathers the change declarations of ZNTBasicChanges and ZSecsChanges with its own abstract
 * methods, each taking no argument and returning nothing. A class implementing this interface must
 * give a body for every one, the inherited ones included, so adding a declaration here forces a
 * matching method in each implementor.
 */
package de.melletor.pac;

import de.melletor.zntbasic.ZNTBasicChanges;
import de.melletor.zsecs.ZSecsChanges;

public interface PacChanges extends ZNTBasicChanges, ZSecsChanges {

    /**
     * No data passes in or out through these methods; only their names tell them apart.
     */
    public void pac_change_2008_0001();

    public void pac_change_2008_0002();

    public void pac_change_2008_0003();

    public void pac_change_2008_0004();

    public void pac_change_2009_0001();

    public void pac_change_2009_0002();

    public void pac_change_2009_0003();

    public void pac_change_2009_0004();
    
    public void pac_change_2009_0005();

    public void pac_change_2009_0006();

    /**
     * From here on the names add a descriptive suffix after the running number, while the method
     * shape stays the same.
     */
    public void pac_change_2010_0001_xmlExportFreeLink();

    public void pac_change_2010_0002_translationsMatisseForms();

    public void pac_change_2010_0003_changePropertyFlsShowTableListInverted();

    public void pac_change_2010_0004_validatePacXmlFile();
    
    public void pac_change_2010_0005_flsExceptionsInFlsCarrierVerification();

    public void pac_change_2010_0006_pacRefactoring();

    public void pac_change_2010_0007_changedXMessageQueueServiceAPI();

    public void pac_change_2010_0008_StoreOpdbAndWsProductAsProduct();
    
    public void pac_change_2011_0001_NewFactoryMethodToCreateUserWithPermission();

    public void pac_change_2011_0002_LossViewCommandModelErrorMessage();

    public void pac_change_2011_0003_NewAdvancedDiliAdditionalColumnDefaultDecorator();

    public void pac_change_2011_0004_ActivitySetCpnMovedInThrowsExceptionIfCpnMissing();
    
    public void pac_change_2011_0005_UseAttributeNumbersInsteadOfAttributeNamesForLotAttributes();
    
    public void pac_change_2011_0006_ConfigurationOfZSecsDriver();
    
    public void pac_change_2011_0007_MovedSystemControlFromServiceBase2SagServices();
    
    public void pac_change_2011_0008_AdditionalCartIdInCpnLists();
    
    public void pac_change_2011_0009_ChangedCalculationOfRejectedWafersInMoveOut();

    public void pac_change_2011_0010_SupportJUnit4();

    public void pac_change_2012_0001_Move_bridge_default_pro_from_pac_to_fls();

    public void pac_change_2012_0002_ProcessMachine_deleteRecipe_removed();

    public void pac_change_2012_0003_CleanupSpringContext4XMessageQueue();

    public void pac_change_2012_0004_AddScopeStartableToListOfStartables();
    
    public void pac_change_2012_0005_NoModelPathInModelNamePacUserMessage();

    public void pac_change_2012_0006_SpringConfig4MesPlusServices();

    public void pac_change_2012_0007_MigrateTlf2ResourceBundle();

    public void pac_change_2013_0001_RegisterOperationsAtServiceBeforeUse();
    
    public void pac_change_2013_0002_NewInterfaceForDeoSecsTriggerParameters();
    
    public void pac_change_2013_0003_UseNewStartableForCommonGlobalDeoParameterRegistration();
    
    public void pac_change_2013_0004_CleanupCarrierDomainObject();
    
    public void pac_change_2013_0005_ChangeDeoEnvironmentStructure();

    public void pac_change_2014_0001_AddNameSpaceToMappingConfigurationXMLFile();
    
    public void pac_change_2014_0002_EnsureCorrectEncodingForXmlContent();
    
    public void pac_change_2014_0003_ReviseAPIForTableListToSelectATableRow();
    
    public void pac_change_2014_0004_ReviseAPIAndPropertiesForAuthenticationAndAuthorization();
    
    public void pac_change_2015_0001_RenamedDeoEventDispatcher();
    
    public void pac_change_2015_0002_ReplacedGnuRegexpLibrary();
    
    public void pac_change_2016_0001_SecsConnectionEstablishmentWithSecsServiceLifecycle();
    
    public void pac_change_2017_0001_PacCryptorAesEncryption();
    
    /**
     * New declarations follow this one, keeping the same no-argument void form.
     */
    public void pac_change_2018_0001_OpcUA_Prosys_3_x_x();

}
