/*
 * Runs a fixed series of named checks against one PAC started in this JVM. Most checks call
 * view-model doMthd actions with the static operator session as invoker, then assert on the
 * managers' domain state through expect. All checks share that PAC, so their order matters:
 * machine creates M2, which recipe and machinecontrol use, and material creates LOT1 and PG1,
 * which processjob uses. Answers are queued before the action that opens the dialogs, in the order
 * those dialogs appear, because the session takes one queued answer for every dialog it is shown.
 */
package de.melletor.pac;

import static de.melletor.pac.PacTestLauncher.expect;

import de.melletor.pac.PacTestLauncher.Check;
import de.melletor.pac.InvalidTypeException;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZDouble;
import de.melletor.ZTypes.ZSingleSelectionListWrapper;
import de.melletor.ZTypes.ZSingleSelectionTreeWrapper;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.alarm.AlarmHandler;
import de.melletor.pac.alarm.AlarmTable;
import de.melletor.pac.alarm.VMAlarmHandler;
import de.melletor.pac.alarm.VMAlarmTable;
import de.melletor.pac.controlalgorithm.CalculationContext;
import de.melletor.pac.controlalgorithm.ControlAlgorithmManager;
import de.melletor.pac.domainobject.message.Alarm;
import de.melletor.pac.domainobject.message.MessageManager;
import de.melletor.pac.event.EventGroup;
import de.melletor.pac.event.EventManager;
import de.melletor.pac.event.SystemLogEvent;
import de.melletor.pac.event.VMEventManager;
import de.melletor.pac.io.AsciiInputStream;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.csvimport.CSVImport;
import de.melletor.pac.io.xml.XMLConstants;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.machine.CompositeProcessResource;
import de.melletor.pac.machine.CreateMachineView;
import de.melletor.pac.machine.DeviceCommunication;
import de.melletor.pac.machine.MachineManager;
import de.melletor.pac.machine.MachineTree;
import de.melletor.pac.machine.MachineTreeNode;
import de.melletor.pac.machine.ModifyEQMachineTraceReport;
import de.melletor.pac.machine.ProcessMachine;
import de.melletor.pac.machine.SpecialProcess;
import de.melletor.pac.machine.StdProcessMachine;
import de.melletor.pac.machine.VMCompositeProcessResource;
import de.melletor.pac.machine.VMProcessMachine;
import de.melletor.pac.machine.VMProcessMachineListAdapter;
import de.melletor.pac.machine.VMMachineManager;
import de.melletor.pac.machine.VMMachineTree;
import de.melletor.pac.material.Lot;
import de.melletor.pac.material.MaterialManager;
import de.melletor.pac.material.ProcessGroup;
import de.melletor.pac.material.VMMaterialManager;
import de.melletor.pac.models.ProcessNavigator;
import de.melletor.pac.parameter.ArrayOfString;
import de.melletor.pac.parameter.DefNumeric;
import de.melletor.pac.parameter.DefinitionSequence;
import de.melletor.pac.parameter.LimitArrayOfString;
import de.melletor.pac.parameter.LimitNumeric;
import de.melletor.pac.parameter.LimitString;
import de.melletor.pac.parameter.ParameterDefinition;
import de.melletor.pac.parameter.ParameterSet;
import de.melletor.pac.parameter.ParameterSetContainer;
import de.melletor.pac.parameter.ParameterValueSet;
import de.melletor.pac.parameter.ValueDouble;
import de.melletor.pac.parameter.ValueNumeric;
import de.melletor.pac.parameter.ValueNumericStatistic;
import de.melletor.pac.parameter.ValueSequence;
import de.melletor.pac.parameter.VMParameterSet;
import de.melletor.pac.processing.ProcessJob;
import de.melletor.pac.processing.ProcessJobManager;
import de.melletor.pac.processing.ProcessJobTree;
import de.melletor.pac.processing.ProcessJobTreeNode;
import de.melletor.pac.processing.VMProcessJobContainer;
import de.melletor.pac.processing.VMProcessJobManager;
import de.melletor.pac.processing.VMProcessJobTree;
import de.melletor.pac.recipe.RecipeManager;
import de.melletor.pac.recipe.RecipeTree;
import de.melletor.pac.recipe.RecipeTreeCategory;
import de.melletor.pac.recipe.VMRecipeContainer;
import de.melletor.pac.recipe.VMRecipeManager;
import de.melletor.pac.recipe.VMRecipeTree;
import de.melletor.pac.recipe.rms.RmsRecipeImpl;
import de.melletor.pac.recipe.rms.serializer.RecipeTreeXmlSerializer;
import de.melletor.opint.ois.databinding.OiModelIntrospector;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiManager.UserInterfaceContent;
import de.melletor.uiManager.UserInterfaceContentListener;
import de.melletor.pac.users.PacUserManager;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.util.Lexer.Lexer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Runs in the JVM that PacJobsTest starts: brings the PAC up behind the licence check with the
 * configuration of the test (the OI wiring, so that the user "processor" exists, and the mail
 * service), opens an operator session of the user "processor" and does the operator actions of
 * the managers through their doMthd methods as the OI client calls them, the operator answering
 * each dialog. Prints one line "CHECK name OK" or "CHECK name FAIL reason" per job and "CHECKS DONE".
 */
public class PacJobsCheck
{
	/**
	 * Set once in runChecks before the first check; check and every lambda read it, so none of
	 * them may run earlier.
	 */
	private static OperatorSession _operator;

	public static void main(String[] args)
	{
		PacTestLauncher.runAll(() -> runChecks());
	}

	private static void runChecks() throws Exception
	{
		// Set before initializeSpring, because the PAC starts behind the licence check that reads
		// this holder.
		PacTestLauncher.setLicenseHolder("CN=PAC test");
		ProcessAutomationController pac = ProcessAutomationController.initializeSpring();
		_operator = new OperatorSession();
		// Registers the operator with the session manager, so the PAC knows it as a session of the
		// user "processor".
		pac.getPacUserManager().getUserInterfaceManager().getSessionManager().addSession(_operator);
		// Calls made on this thread run in the operator's session; the doMthd calls of the checks
		// run on this thread.
		SessionHelper.setThreadSession(_operator);
		// Dialogs added to the user's content now reach the operator's userInterfaceContentAction,
		// which answers each one on its own thread.
		pac.getPacUserManager().getUser("processor").getUserInterface().getContent().addListener(_operator);

		MachineManager machineManager = pac.getMachineManager();
		// Creates a tree, then has a second creation with the same name refused, then adds and
		// deletes a tree node and finally deletes the first tree.
		check("machine", () -> {
			VMMachineManager vmMachineManager = new VMMachineManager(machineManager);
			vmMachineManager.doMthdCreateMachineTree(_operator);
			expect(true, machineManager.getMachineTree("MachineTree") != null);
			// the same name again is refused with a message to the user
			_operator.takeDialogs();
			// The dialog list was emptied just before, so the awaitDialog below can only match the
			// refusal from this second call and not an older dialog.
			vmMachineManager.doMthdCreateMachineTree(_operator);
			_operator.awaitDialog("'MachineTree'");

			// The action shows a CreateMachineView; lastShown picks up the newest one shown, and
			// the name is typed into it before create is called.
			vmMachineManager.doMthdCreateMachine(_operator);
			CreateMachineView createView = _operator.lastShown(CreateMachineView.class);
			((ZString) createView.getMachineName()).setStringValue("M2");
			createView.create();
			// The new machine gets its own tree named after it, and the check expects the machine
			// at the root's first child.
			MachineTree m2 = machineManager.getMachineTree("M2");
			MachineTreeNode m2Root = (MachineTreeNode) m2.getRoot();
			expect("M2", ((MachineTreeNode) m2Root.getChildAt(0)).getMachine().getName());

			// The root is selected so that the new node is added under it; the name "Chamber" is
			// queued before the call because the name dialog takes the next queued answer.
			VMMachineTree vmTree = new VMMachineTree(m2);
			((ZSingleSelectionTreeWrapper) vmTree.getAttrRoot()).setSelection(m2Root);
			_operator.answer("Chamber");
			vmTree.doMthdAddMachineTreeNode(_operator);
			// Two children: the machine node already there plus the new Chamber node.
			expect(2, m2Root.getChildCount());
			MachineTreeNode chamber = (MachineTreeNode) m2Root.getChildAt(1);
			expect("Chamber", chamber.getName());
			((ZSingleSelectionTreeWrapper) vmTree.getAttrRoot()).setSelection(chamber);
			vmTree.doMthdDeleteMachineTreeNode(_operator);
			expect(1, m2Root.getChildCount());

			// Deletion acts on the selected list entry, so MachineTree is selected by its
			// identifier first.
			select((ZSingleSelectionListWrapper<?>) vmMachineManager.getAttrSelectableMachineTrees(), "MachineTree");
			vmMachineManager.doMthdDeleteMachineTree(_operator);
			expect(null, machineManager.getMachineTree("MachineTree"));
		});
		check("treeicon", () -> {
			// a StdProcessMachine shows the icon of ProcessMachine in the tree, also after M1 (a
			// ProcessMachine) has shown it
			ProcessMachine m1 = (ProcessMachine) ((MachineTreeNode) ((MachineTreeNode) machineManager.getMachineTree("M1").getRoot()).getChildAt(0)).getMachine();
			// Reading M1 first fills the icon of ProcessMachine; the new StdProcessMachine must
			// still give the same path afterwards.
			expect("images/pac/ProcessMachine.gif", treeIcon(m1));
			expect("images/pac/ProcessMachine.gif", treeIcon(new StdProcessMachine("Std")));
		});

		RecipeManager recipeManager = pac.getRecipeManager();
		// Works with the recipe containers and trees of M2, round-trips a recipe tree file, and
		// stores a single recipe whose names contain an ampersand.
		check("recipe", () -> {
			VMRecipeManager vmRecipeManager = new VMRecipeManager(recipeManager);
			// the machine came with its recipe container: a second one is refused
			_operator.answer("M2");
			// "M2" was queued as the machine to choose; the refusal is awaited by its message
			// text.
			vmRecipeManager.doMthdCreateRecipeContainer(_operator);
			_operator.awaitDialog("RecipeContainer for the machine M2 already exist");
			VMRecipeContainer vmContainer = new VMRecipeContainer(recipeManager.getNamedRecipeContainer("M2"));
			// RT2 is the name of the new recipe tree taken from the name dialog.
			_operator.answer("RT2");
			vmContainer.doMthdCreateRecipeTree(_operator);
			expect(true, recipeManager.getNamedRecipeTree("M2", "RT2") != null);

			select((ZSingleSelectionListWrapper<?>) vmContainer.getAttrRecipeTrees(), "RT2");
			vmContainer.doMthdDeleteRecipeTree(_operator);
			expect(null, recipeManager.getNamedRecipeTree("M2", "RT2"));
			expect(RecipeTreeCategory.TEST, RecipeTreeCategory.getCategoryForName("Test"));
			// RT3 is written to a file in the test directory while M2 still has its container, so
			// the import further down finds a machine without one.
			File rcp = new File(System.getProperty("pac.test.dir"), "RT3.rcp");
			IOHelper.writeAscii(recipeManager.createRecipeTree(machineManager.getMachineTree("M2"), "RT3", false), rcp.getPath());
			// The container to delete is chosen by selecting M2 in the machine-to-container map
			// list.
			select((ZSingleSelectionListWrapper<?>) vmRecipeManager.getAttrMachineToRecipeContainerMap(), "M2");
			vmRecipeManager.doMthdDeleteRecipeContainer(_operator);
			expect(null, recipeManager.getNamedRecipeContainer("M2"));
			// a recipe tree file of a machine without recipe container brings a new container
			expect(true, recipeManager.importRecipeTree(rcp.getPath()) != null);
			expect(true, recipeManager.getNamedRecipeTree("M2", "RT3") != null);

			// a single recipe is stored, and names with an ampersand go through its XML body
			expect(true, recipeManager.createSingleRecipe("C1", "R&D", "R&D1"));
			// The tree is serialized into an RMS recipe body and read back; the check only needs
			// neither step to throw.
			RecipeTree single = recipeManager.getNamedRecipeTree("C1", "R&D");
			RmsRecipeImpl body = new RmsRecipeImpl();
			new RecipeTreeXmlSerializer().serialize(single, body);
			new RecipeTreeXmlSerializer().deserialize(body, single);
		});

		MaterialManager materialManager = pac.getMaterialManager();
		// Creates one component for each of the three material types, then removes the carrier
		// again after reopening the view.
		check("material", () -> {
			VMMaterialManager vmMaterialManager = new VMMaterialManager(materialManager);
			// Each pair is a material type name and the name of the component to create; the type
			// is selected by its text, and the name is queued for the creation dialog.
			for (String[] component : new String[][] { { MaterialManager.S_LOT, "LOT1" }, { MaterialManager.S_CARRIER, "CAR1" },
					{ MaterialManager.S_PROCESS_GROUP, "PG1" } }) {
				int type = materialManager.getMaterialTypeNumber(component[0]);
				selectText((ZSingleSelectionListWrapper<?>) vmMaterialManager.getAttrMaterialTypeList(), component[0]);
				_operator.answer(component[1]);
				vmMaterialManager.doMthdCreateMaterialComponent(_operator);
				expect(true, materialManager.containsMaterialComponent(component[1], type));
			}
			// The type number is read before the removal because the final expect needs it.
			int carrier = materialManager.getMaterialTypeNumber(MaterialManager.S_CARRIER);
			// the view is closed and opened again: choosing a type still fills the component list
			ModelChangedListener view = event -> {};
			vmMaterialManager.addModelChangedListener(view);
			vmMaterialManager.removeModelChangedListener(view);
			vmMaterialManager.addModelChangedListener(view);
			// After the listener was removed and added again, selecting the carrier type must
			// still fill the component list, or selecting CAR1 fails.
			selectText((ZSingleSelectionListWrapper<?>) vmMaterialManager.getAttrMaterialTypeList(), MaterialManager.S_CARRIER);
			select((ZSingleSelectionListWrapper<?>) vmMaterialManager.getAttrMaterialComponentList(), "CAR1");
			vmMaterialManager.doMthdRemoveMaterialComponent(_operator);
			expect(false, materialManager.containsMaterialComponent("CAR1", carrier));
		});

		// Builds a job tree on recipe tree RT1 of M1 and takes two jobs through their states: one
		// is aborted, and one is prepared, queued, activated and completed; both are then deleted.
		check("processjob", () -> {
			// RT1 is released before a job tree is built on it.
			new VMRecipeTree(recipeManager.getNamedRecipeTree("M1", "RT1")).doMthdReleaseRecipeTree(_operator);
			expect(true, recipeManager.getNamedRecipeTree("M1", "RT1").isReleased());

			// the process group of the jobs belongs to lot LOT1, as the MES delivers it
			((ProcessGroup) materialManager.getMaterialComponent("PG1", materialManager.getMaterialTypeNumber(MaterialManager.S_PROCESS_GROUP)))
					.setLot((Lot) materialManager.getMaterialComponent("LOT1", MaterialManager.LOT));

			VMProcessJobManager vmJobManager = new VMProcessJobManager(pac.getProcessJobManager());
			// M1 is queued as the machine of the new process job container.
			_operator.answer("M1");
			vmJobManager.doMthdCreateProcessJobContainer(_operator);
			VMProcessJobContainer vmJobContainer = new VMProcessJobContainer(
					pac.getProcessJobManager().getNamedProcessJobContainer("M1"));
			// Two dialogs follow in this order: the tree name PJT1, then the recipe tree RT1 in a
			// list, which the operator selects by name.
			_operator.answer("PJT1", "RT1");
			vmJobContainer.doMthdCreateProcessJobTree(_operator);
			ProcessJobTree jobTree = pac.getProcessJobManager().getNamedProcessJobTree("M1", "PJT1");
			expect("RT1", jobTree.getRecipeTree().getName());

			VMProcessJobTree vmJobTree = new VMProcessJobTree(jobTree);
			ZSingleSelectionTreeWrapper selection = (ZSingleSelectionTreeWrapper) vmJobTree.getAttrRoot();
			ProcessJobTreeNode node = (ProcessJobTreeNode) jobTree.getRoot();
			// The root is selected again before each creation so that both jobs land on it; each
			// creation takes a job name and then the process group PG1.
			for (String job : new String[] { "JobA", "JobB" }) {
				selection.setSelection(node);
				_operator.answer(job, "PG1");
				vmJobTree.doMthdCreateProcessJob(_operator);
			}
			ProcessJob jobA = node.getNamedProcessJob("JobA");
			ProcessJob jobB = node.getNamedProcessJob("JobB");
			expect("PG1", jobA.getProcessGroup().getZIdentifier().getZID());

			// Abort acts on the selected job, so JobA is selected first.
			selection.setSelection(jobA);
			vmJobTree.doMthdAbortProcessJob(_operator);
			expect(true, jobA.isFinished());
			// the machine prepares the job and downloads and selects its recipe, then the operator
			// starts and completes it
			ProcessMachine m1 = (ProcessMachine) ((MachineTreeNode) ((MachineTreeNode) machineManager.getMachineTree("M1").getRoot()).getChildAt(0)).getMachine();
			// The machine moves JobB from prepared to queued, and the operator's activate then
			// moves it to active.
			m1.prepareProcessJob(jobB);
			expect(true, jobB.isPrepared());
			m1.downloadAndSelectRecipe(jobB);
			expect(true, jobB.isQueued());
			selection.setSelection(jobB);
			vmJobTree.doMthdActivateProcessJob(_operator);
			expect(true, jobB.isActive());
			// a running job is not deleted
			vmJobTree.doMthdDeleteProcessJob(_operator);
			// Delete is refused while JobB is active; the message is awaited, and the expect below
			// checks that the job is still there.
			_operator.awaitDialog("Not able to delete");
			expect(jobB, node.getNamedProcessJob("JobB"));
			vmJobTree.doMthdCompleteProcessJob(_operator);
			expect(true, jobB.isFinished());
			// Both jobs are finished now, so each one is selected and deleted.
			for (ProcessJob job : new ProcessJob[] { jobA, jobB }) {
				selection.setSelection(job);
				vmJobTree.doMthdDeleteProcessJob(_operator);
			}
			expect(null, node.getNamedProcessJob("JobA"));
			expect(null, node.getNamedProcessJob("JobB"));
		});

		// Imports collection events from a CSV file into M1's device communication, then checks
		// that a file with one bad line applies nothing.
		check("csvimport", () -> {
			ProcessMachine m1 = (ProcessMachine) ((MachineTreeNode) ((MachineTreeNode) machineManager.getMachineTree("M1").getRoot()).getChildAt(0)).getMachine();
			File events = new File(System.getProperty("pac.test.dir"), "events.csv");
			// The first line starts with '#' and is a header; the other lines give CEID;Name;Text,
			// so CEIDs 100 and 101 are expected below under their names.
			Files.write(events.toPath(), "# CEID;Name;Text\n100;LotStart;start of a lot\n101;LotEnd;end of a lot\n".getBytes());
			// The action shows a CSVImport view; lastShown picks it up, and the file path is typed
			// into it.
			new VMProcessMachine(m1).doMthdCSV_Import(_operator);
			CSVImport csvImport = _operator.lastShown(CSVImport.class);
			((ZString) csvImport.getAttrFilename()).setStringValue(events.getPath());
			csvImport.doMthdStartCSVImport(_operator);
			expect("LotStart", m1.getDeviceCommunication().getEvent(100L).getName());
			expect("LotEnd", m1.getDeviceCommunication().getEvent(101L).getName());

			// a CEID that is no number stops the import before anything is applied
			Files.write(events.toPath(), "102;LotHold;hold\nX;Bad;no number\n".getBytes());
			// LotHold stands on the line before the bad CEID X, yet the expect below wants it
			// absent, so the import must reject the whole file.
			csvImport.doMthdStartCSVImport(_operator);
			expect(null, m1.getDeviceCommunication().getEvent("LotHold"));
		});

		// Calls an action the way the OI does, first for an operator whose rights are restricted
		// and then without restriction, and resolves a nested resource by its XML path.
		check("compositeresource", () -> {
			// the OI calls the action with the operator as invoker when it takes one; an operator
			// whose rights (User.operator.Package) name only the recipe classes is refused
			ProcessMachine m1 = (ProcessMachine) ((MachineTreeNode) ((MachineTreeNode) machineManager.getMachineTree("M1").getRoot()).getChildAt(0)).getMachine();
			VMProcessMachineListAdapter adapter = new VMProcessMachineListAdapter(m1);
			// The method is found through the same introspection the OI uses, so it has the OI's
			// parameter list.
			Method create = new OiModelIntrospector(adapter).introspectActions().get("CreateCompositeProcessResource");
			// The operator is passed as invoker only when the action takes one parameter;
			// otherwise it is called with none.
			Object[] invoker = create.getParameterCount() == 1 ? new Object[] { _operator } : new Object[0];
			int resources = m1.getResourceCount();
			// The property is cleared in finally so that a failing call cannot leave the
			// restriction in place for the later checks.
			System.setProperty("User.operator.Package", "de.melletor.pac.recipe");
			try {
				// Each dialog shown takes one queued answer, so the refusal message uses up this
				// answer and later answers stay in line.
				_operator.answer("Refused");
				create.invoke(adapter, invoker);
			} finally {
				System.clearProperty("User.operator.Package");
			}
			// The count is unchanged, so the refused call created nothing.
			expect(resources, m1.getResourceCount());
			_operator.awaitDialog("has no rights");
			_operator.answer("Composite");
			create.invoke(adapter, invoker);
			expect(true, m1.getResource("Composite") != null);
			// a composite resource created in it is reached by its path
			CompositeProcessResource composite = (CompositeProcessResource) m1.getResource("Composite");
			_operator.answer("Inner");
			new VMCompositeProcessResource(composite).doMthdCreateCompositeProcessResource(_operator);
			// Each path step names an element, and brackets name the entry with that name; the
			// path ends at Inner inside Composite on M1's machine node.
			expect(composite.getProcessResource("Inner"), XMLHelper.getZWriteableXML("processAutomationController@machineManager@machineTree[M1]"
					+ "@machineTreeNode@machineTreeNode[" + m1.getMachineTreeNode().getName() + "]@machine@machineResourceList"
					+ "@compositeProcessResource[Composite]@processResourceList@compositeProcessResource[Inner]"));
		});

		// The imported tree nests Chamber under Bay under the root Line, so the root must end with
		// one child, and Bay's first child must be Chamber.
		check("treeimport", () -> {
			// a node below a node of an imported tree stays below it
			XMLHelper.readXMLFromString("<processAutomationController><multiLangId id=\"processAutomationController\"/><machineManager>"
					+ "<multiLangId id=\"MachineManager\"/><machineTree machineTreeName=\"Line\"><machineTreeNode machineTreeNodeName=\"Line\">"
					+ "<machineTreeNode machineTreeNodeName=\"Bay\"><machineTreeNode machineTreeNodeName=\"Chamber\"/></machineTreeNode>"
					+ "</machineTreeNode></machineTree></machineManager></processAutomationController>",
					"processAutomationController@machineManager", XMLConstants.mSTRUCTURE);
			MachineTreeNode line = (MachineTreeNode) machineManager.getMachineTree("Line").getRoot();
			expect(1, line.getChildCount());
			expect("Chamber", ((MachineTreeNode) line.getChildWithName("Bay").getChildAt(0)).getName());
		});

		check("tracereport", () -> {
			// M1 shows sample periods in seconds and keeps them in centiseconds: a trace report
			// modified without a change keeps its period
			DeviceCommunication devComm = ((MachineTreeNode) ((MachineTreeNode) machineManager.getMachineTree("M1").getRoot()).getChildAt(0))
					.getMachine().getDeviceCommunication();
			// 53 is the sample period given at creation; confirming the unchanged dialog must keep
			// the stored period at 53 rather than rescale it between seconds and centiseconds.
			new ModifyEQMachineTraceReport(devComm.createTraceReport("Temp", 1, 53, 10, 1), _operator, devComm).confirm();
			expect(53, devComm.getTraceReport("Temp").getSamplePeriod().getIntValue());
		});

		// Exports the job manager with a special process and reads the export back with
		// lotIdPrefix changed from "SP" to "S", then expects the recipe name R&D and the shorter
		// prefix in the next lot id.
		check("specialprocess", () -> {
			ProcessJobManager jobManager = pac.getProcessJobManager();
			jobManager.addSpecialProcess(new SpecialProcess("SP1", "R&D", "M1", "M1", "SP"));
			File jobs = new File(System.getProperty("pac.test.dir"), "jobs.xml");
			XMLHelper.writeXML("processAutomationController@processJobManager", jobs.getPath());
			// the export reads back, here with a prefix of one character
			XMLHelper.readXMLFromString(new String(Files.readAllBytes(jobs.toPath())).replace("lotIdPrefix=\"SP\"", "lotIdPrefix=\"S\""),
					"processAutomationController@processJobManager@specialProcessList@specialProcess[SP1]", XMLConstants.mVAL_STRUCT);
			SpecialProcess sp = jobManager.getSpecialProcess("SP1");
			expect("R&D", sp.getRecipeName());
			expect("S-10", sp.nextLotId());
		});

		EventManager eventManager = pac.getEventManager();
		// Takes a software alarm named "Door open" through create, activate, acknowledge,
		// deactivate and delete, then stores ten changes of one equipment alarm.
		check("alarm", () -> {
			AlarmTable alarmTable = eventManager.getAlarmTable();
			VMAlarmTable vmAlarmTable = new VMAlarmTable(alarmTable);
			// The alarm's name is taken from the creation dialog.
			_operator.answer("Door open");
			vmAlarmTable.doMthdCreateSWAlarm(_operator);
			AlarmHandler alarm = alarmTable.getAlarmHandler("Door open");
			VMAlarmHandler vmAlarm = new VMAlarmHandler(alarm);
			vmAlarm.doMthdActivateAlarm(_operator);
			expect(true, alarm.isOn());
			vmAlarm.doMthdAcknowledgeAlarm(_operator);
			expect(true, alarm.isAcknowledged());
			vmAlarm.doMthdDeactivateAlarm(_operator);
			expect(false, alarm.isOn());
			// Delete acts on the selected entry of the alarm map, so the alarm is selected by its
			// name.
			select((ZSingleSelectionListWrapper<?>) vmAlarmTable.getAttrAlarmMap(), "Door open");
			vmAlarmTable.doMthdDeleteAlarm(_operator);
			expect(null, alarmTable.getAlarmHandler("Door open"));

			// an alarm of the equipment set and reset several times at once: each change is kept
			MessageManager messages = pac.getPacContext().getBean(MessageManager.class);
			List<Alarm> changes = new ArrayList<Alarm>();
			// Even i sets the alarm and odd i resets it, so five sets alternate with five resets
			// of alarm A7.
			for (int i = 0; i < 10; i++)
				changes.add(messages.createAlarm("A7", "Door open", "M1", "Warning", i % 2 == 0));
			for (Alarm change : changes)
				messages.addAlarm(change);
			// All ten changes must be kept; merging repeated changes of the same alarm would give
			// fewer.
			expect(10, messages.getAlarms().size());
		});

		// Creates the test system log and expects each category TEST0 to TEST3 among the events of
		// the system log group.
		check("event", () -> {
			new VMEventManager(eventManager).doMthdCreateTestSystemLog(_operator);
			EventGroup systemLog = eventManager.getNamedEventGroup(EventManager.SYSTEM_LOG_EVENTS);
			// Called before categories reads the group's event list.
			systemLog.processTmpEventGroup();
			for (String category : new String[] { "TEST0", "TEST1", "TEST2", "TEST3" })
				expect(true, categories(systemLog).contains(" " + category + " "));
		});

		// Reopens the navigator's tab as the material check does with its view, then selects the
		// machine manager in the tree and expects it as the selected model.
		check("navigator", () -> {
			// the navigator's tab closed and opened again: the navigator follows its tree's selection
			ProcessNavigator navigator = new ProcessNavigator(pac);
			ModelChangedListener tab = event -> {
			};
			navigator.addModelChangedListener(tab);
			navigator.removeModelChangedListener(tab);
			navigator.addModelChangedListener(tab);
			((ZSingleSelectionTreeWrapper) navigator.getAttrTreeStructure()).setSelection(machineManager);
			expect(machineManager, navigator.getAttrSelectedModel());
		});

		// Configures a SendMail algorithm with placeholder header and message texts, runs it on a
		// context holding an Oven temperature of 180, and expects an unknown algorithm name to be
		// refused.
		check("sendmail", () -> {
			ControlAlgorithmManager caManager = pac.getControlAlgorithmManager();
			caManager.addControlAlgorithm("Mail", "SendMail");
			// The container gives access by name to the entries of the algorithm's Config set.
			ParameterSetContainer config = new ParameterSetContainer(caManager.getControlAlgorithm("Mail").getParameterSet("Config"));
			config.setString("MailService", "smtp");
			config.setString("Header", "$1 is $2");
			config.setString("Message", "The value of $1 is $2.");
			config.setString("Sender", "pac@localhost");
			config.setString("Recipients", "operator@localhost");
			ParameterSet oven = new ParameterSet("Oven", caManager);
			oven.addStringProperty("Temperature");
			ParameterSetContainer values = new ParameterSetContainer(oven);
			values.setString("Temperature", "180");
			CalculationContext context = new CalculationContext();
			context.setCalculatedValue(oven.getValueWithName("Temperature"));
			caManager.calculateAlgorithm("Mail", context);
			try {
				// The AssertionError is thrown outside the catch, so it is not swallowed; only an
				// OperationFailedException passes the check.
				caManager.calculateAlgorithm("NoSuchAlgorithm", context);
				throw new AssertionError("unknown algorithm not refused");
			}
			catch (OperationFailedException e) {
			}
		});

		// Replaces the operator session with a listener that presses the centre button, then
		// expects the confirm dialog to return true.
		check("confirm", () -> {
			// the operator presses the dialog's OK button, the centre one
			PacUserManager users = pac.getPacUserManager();
			UserInterfaceContent content = users.getUser("processor").getUserInterface().getContent();
			// Like the operator session, the listener presses on a thread of its own instead of
			// inside the listener call.
			UserInterfaceContentListener ok = (action, ui, entry) -> new Thread(() -> ((B3Dialog) entry.getModel()).doMthdCommand2(_operator)).start();
			// The operator is removed because it would press doMthdCommand1 on every B3Dialog and
			// so answer the same dialog first.
			content.removeListener(_operator);
			content.addListener(ok);
			// The finally block puts the operator back even when the expect fails, so that later
			// checks still have their dialogs answered.
			try {
				expect(true, users.showConfirmCancelDialog(users.getUser("processor"), "Confirm", "Go on?"));
			}
			finally {
				content.removeListener(ok);
				content.addListener(_operator);
			}
		});

		// Checks string array limits, the XML round trip of a string limit, snapping to the
		// nearest numeric limit, and type checking of a double value.
		check("limits", () -> {
			// a loaded pattern of a string array limit accepts the arrays that match it
			ParameterSet limits = new ParameterSet("Limits", pac.getControlAlgorithmManager());
			limits.addStringArrayProperty("Names");
			ParameterDefinition names = limits.getParameterDefinition("Names");
			LimitArrayOfString lowerCase = (LimitArrayOfString) names.createLimit("LowerCase");
			lowerCase.setValidChars("[a-z]+");
			// The pattern [a-z]+ with at most three elements accepts the one-element array {"abc"}
			// set below.
			lowerCase.setMaxSize(3);
			ArrayOfString value = (ArrayOfString) names.createValue();
			value.setArray(new String[] { "abc" });
			expect(true, value.checkLimits(value));
			// a string limit with a quote and an angle bracket is read back from the set's XML
			limits.addStringProperty("Text");
			((LimitString) limits.getParameterDefinition("Text").createLimit("Plain")).setValidChars("[^\"<]*");
			// The quote and the angle bracket in the pattern must survive writing to XML and
			// parsing back into the fresh set Read.
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			XMLHelper.writeXML(limits, xml);
			ParameterSet read = new ParameterSet("Read", pac.getControlAlgorithmManager());
			read.update(XMLHelper.parseWithNoValidation(new ByteArrayInputStream(xml.toByteArray())).getDocumentElement(),
					XMLConstants.mVAL_STRUCT);
			expect("[^\"<]*", ((LimitString) read.getParameterDefinition("Text").getLimit(0)).getValidChars());
			// a value outside all limits goes to the nearest one, also when that is -1
			limits.addDoubleProperty("Temperature");
			DefNumeric temperature = (DefNumeric) limits.getParameterDefinition("Temperature");
			// Out-of-range values are allowed here, so nextFitToLimit moves them to a limit
			// instead of rejecting them.
			temperature.getAllowValueOutOfRange().setBooleanValue(true);
			LimitNumeric low = (LimitNumeric) temperature.createLimit("Low");
			low.setMinValue(-3);
			low.setMaxValue(-1);
			LimitNumeric high = (LimitNumeric) temperature.createLimit("High");
			high.setMinValue(5);
			high.setMaxValue(10);
			// The limits are [-3, -1] and [5, 10]; 0 lies 1 from -1 and 5 from 5, so -1.0 is the
			// nearest value.
			expect(-1.0, temperature.nextFitToLimit(0));
			// a double value refuses another number type as the wrong type
			try {
				((ValueDouble) temperature.createValue()).setNumberNextToLimit(Integer.valueOf(1));
				// Reached only when no exception is thrown; the mismatched expect then fails the
				// check.
				expect("InvalidTypeException", "none");
			}
			catch (InvalidTypeException e) {
			}
		});

		// The four integer properties A, B, C and D sit at indexes 0 to 3 of the set.
		check("parameters", () -> {
			ParameterSet dryer = new ParameterSet("Dryer", pac.getControlAlgorithmManager());
			for (String name : new String[] { "A", "B", "C", "D" })
				dryer.addIntegerProperty(name);
			// an older file holds a value that the set lacks, written with its class name, and an
			// integer written as 3.0
			ParameterValueSet values = dryer.createParameterValueSet();
			File file = new File(System.getProperty("pac.test.dir"), "dryer.pvs");
			IOHelper.writeAscii(values, file.getPath());
			// The edits add an unknown value Old after B, set D to 7 and write A as 3.0,
			// simulating an older file.
			String text = new String(Files.readAllBytes(file.toPath())).replace("@B=0", "@B=0, Old=ValueInteger[Old][5]").replace("@D=0", "@D=7").replace("@A=0", "@A=3.0");
			// A lexer is created for the stream before update reads it and is removed afterwards.
			AsciiInputStream input = new AsciiInputStream(text.getBytes());
			Lexer.createLexer(input);
			values.update(input);
			Lexer.removeLexer(input);
			// Index 3 is D and index 0 is A; the 3.0 must read back as the integer 3, and the
			// unknown value Old must not stop reading.
			expect("7", values.getParameterValue(3).valueToString());
			expect("3", values.getParameterValue(0).valueToString());
			// two sets written one after the other in ASCII are read back one after the other
			File setFile = new File(System.getProperty("pac.test.dir"), "dryer.ps");
			IOHelper.writeAscii(dryer, setFile.getPath());
			String setText = new String(Files.readAllBytes(setFile.toPath()));
			// The text of one set is doubled, so the first getNewInstance consumes the first copy,
			// and the second call must read a complete set from what follows.
			AsciiInputStream setInput = new AsciiInputStream((setText + setText).getBytes());
			Lexer.createLexer(setInput);
			ParameterSet.getNewInstance(setInput);
			expect("D", ParameterSet.getNewInstance(setInput).getParameterDefinition(3).getName());
			Lexer.removeLexer(setInput);
			// a statistic on display before its first sample shows that sample as average and value
			ValueNumericStatistic statistic = ((DefNumeric) dryer.getParameterDefinition("A")).createStatisticValue();
			// The display objects are taken before the first sample, so the expect shows whether
			// addValue updates the objects already shown.
			ZString average = (ZString) statistic.getZValue();
			ZDouble actual = (ZDouble) statistic.getZAct();
			ValueNumeric sample = (ValueNumeric) dryer.getParameterDefinition("A").createValue();
			sample.setNumber(Integer.valueOf(5));
			statistic.addValue(sample);
			expect("5.0 5.0", average.getStringValue() + " " + actual.getDoubleValue());

			// the operator moves the first two definitions down together
			VMParameterSet vmDryer = new VMParameterSet(dryer);
			// Rows 0 and 1, A and B, are selected together; moving them down turns A B C D into C
			// A B D, so index 0 holds C and index 2 holds B.
			vmDryer.getAttrParameterDefinitionList().selectRows(new int[] { 0, 1 }, false);
			vmDryer.doMthdMoveDown();
			expect("C", dryer.getParameterDefinition(0).getName());
			expect("B", dryer.getParameterDefinition(2).getName());
			// a path below a missing parameter or a missing entry of a set is not found
			ParameterSetContainer dryerContainer = new ParameterSetContainer(dryer);
			// Fan does not exist, so nothing is removed and null is expected.
			expect(null, dryerContainer.removeProperty("Fan.Speed"));
			dryer.addSetProperty("Zone");
			// Zone exists as an empty set, so the path below it is not found, and the default
			// "none" is returned.
			expect("none", dryerContainer.getString("Zone.Fan.Speed", "none"));
			// values created in a sequence keep the name given or made for them
			DefinitionSequence temps = (DefinitionSequence) ParameterSet.createParameterDefinition(ParameterSet.P_SEQUENCE, "Temps");
			temps.setSequenceDefinition(ParameterSet.createParameterDefinition(ParameterSet.P_DOUBLE, "Temp"));
			ValueSequence tempValues = (ValueSequence) temps.getDefaultValue();
			// A value created with a name keeps it; with an empty name it gets the generated
			// TempsValue0.
			expect("Temps_0 TempsValue0", tempValues.createValue("Temps_0").getName() + " " + tempValues.createValue("").getName());
		});

		// Imports two renamed copies of the model's machine at run time and expects a timed DEO to
		// read equipment from three machines and log through two loggers.
		check("machinecontrol", () -> {
			// machine Dryer (M1 of the model renamed) is imported at run time, as PacRpcClient's
			// importserverfile 1 does
			File model = new File(System.getProperty("pac.test.dir"), "pac.xml");
			// Every M1 in the model text becomes Dryer, so the machine comes in with its own tree
			// under the machine manager.
			XMLHelper.readXMLFromString(new String(Files.readAllBytes(model.toPath())).replace("M1", "Dryer"),
					"processAutomationController@machineManager", XMLConstants.mSTRUCTURE);
			// a new machine imported by its own path goes to the node of that path
			XMLHelper.readXMLFromString(new String(Files.readAllBytes(model.toPath())).replace("M1", "Oven"),
					"processAutomationController@machineManager@machineTree[Oven]@machineTreeNode@machineTreeNode[Oven]@machine",
					XMLConstants.mSTRUCTURE);
			// Oven was imported through the path of its machine, and the check expects it at its
			// root's first child.
			expect("Oven", ((MachineTreeNode) ((MachineTreeNode) machineManager.getMachineTree("Oven").getRoot()).getChildAt(0)).getMachine().getName());
			// a DEO on the timer reads the equipment of M1 (of the model), of M2 (created by the
			// machine check) and of Dryer, and logs through the loggers of M1 and Dryer
			BlockingQueue<String> logged = new LinkedBlockingQueue<String>();
			AppenderSkeleton appender = new AppenderSkeleton() {
				protected void append(LoggingEvent event) {
					logged.add(event.getLoggerName() + ": " + event.getRenderedMessage());
				}

				public void close() {
				}

				public boolean requiresLayout() {
					return false;
				}
			};
			// Only the loggers of M1 and Dryer are watched, matching the two loggers bound in the
			// DEO.
			Logger.getLogger("M1").addAppender(appender);
			Logger.getLogger("Dryer").addAppender(appender);
			// Each binding maps a DeoBinding id to a GLOBAL path, and execute logs through M1's
			// logger first and then through Dryer's.
			PacTestLauncher.wireDeo(pac, "Equipments", "Timer", "Period [seconds]", "01 second",
					"M1:Equipment=GLOBAL/M1:Equipment,M2:Equipment=GLOBAL/M2:Equipment,M1:Logger=GLOBAL/M1:Logger,"
					+ "Dryer:Equipment=GLOBAL/Dryer:Equipment,Dryer:Logger=GLOBAL/Dryer:Logger",
					"@de.melletor.pac.deo.annotations.Deo(description = \"test\")\n"
					+ "class Equipments {\n"
					+ "  @de.melletor.pac.deo.annotations.DeoBinding(id = \"M1:Equipment\")\n  def m1\n"
					+ "  @de.melletor.pac.deo.annotations.DeoBinding(id = \"M2:Equipment\")\n  def m2\n"
					+ "  @de.melletor.pac.deo.annotations.DeoBinding(id = \"Dryer:Equipment\")\n  def dryer\n"
					+ "  @de.melletor.pac.deo.annotations.DeoBinding(id = \"M1:Logger\")\n  def log\n"
					+ "  @de.melletor.pac.deo.annotations.DeoBinding(id = \"Dryer:Logger\")\n  def dryerLog\n"
					+ "  @de.melletor.pac.deo.annotations.DeoExecute\n"
					+ "  void execute() { log.info(\"equipment \" + m1.id + \" \" + m2.id + \" \" + dryer.id); dryerLog.info(\"equipment \" + dryer.id) }\n}");
			// Each poll waits up to 20 seconds and returns null on a timeout, which makes the
			// expect fail; the first logged line must be M1's.
			expect("M1: equipment M1 M2 Dryer", logged.poll(20, TimeUnit.SECONDS));
			expect("Dryer: equipment Dryer", logged.poll(20, TimeUnit.SECONDS));
		});
	}

	/**
	 * Reads the NODE_PICTURE entry of the machine's initialized class properties as a string.
	 */
	private static String treeIcon(ProcessMachine machine)
	{
		return ((ZString) machine.getInitializedClassProperties().getElement(ZConstantString.getConstant("NODE_PICTURE"))).getStringValue();
	}

	/**
	 * Hands the check to the launcher together with a supplier that, when called, empties the
	 * operator's answered dialogs and describes them.
	 */
	private static void check(String name, Check check)
	{
		PacTestLauncher.checkInSession(name, check, () -> "dialogs " + _operator.takeDialogs());
	}

	/** Selects the element of the list with the name, as the operator does in a list view. */
	private static void select(ZSingleSelectionListWrapper<?> list, String name)
	{
		// Compares the ZID of each element's identifier, so every element must be a ZModel with an
		// identifier; the first match is selected, and no match throws an AssertionError.
		for (int i = 0; i < list.getElementCount(); i++) {
			if (((ZModel) list.getElementAt(i)).getZIdentifier().getZID().equals(name)) {
				list.setSelection(i);
				return;
			}
		}
		throw new AssertionError("no " + name + " to select");
	}

	/** Selects the element of a list of texts. */
	private static void selectText(ZSingleSelectionListWrapper<?> list, String text)
	{
		// Compares the String.valueOf of each element, so a null element compares as "null"; the
		// first match is selected.
		for (int i = 0; i < list.getElementCount(); i++) {
			if (String.valueOf(list.getElementAt(i)).equals(text)) {
				list.setSelection(i);
				return;
			}
		}
		throw new AssertionError("no " + text + " to select");
	}

	/**
	 * Puts a space on both sides of each category, so that contains(" TEST1 ") matches only the
	 * whole category and not, for example, TEST10; events of other types are skipped.
	 */
	private static String categories(EventGroup group)
	{
		StringBuilder categories = new StringBuilder();
		ZListModel<?> events = (ZListModel<?>) group.getAttrEventList();
		for (int i = 0; i < events.getElementCount(); i++) {
			Object event = events.getElementAt(i);
			if (event instanceof SystemLogEvent)
				categories.append(' ').append(((SystemLogEvent) event).getCategory()).append(' ');
		}
		return categories.toString();
	}
}
