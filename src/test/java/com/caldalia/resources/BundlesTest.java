package com.caldalia.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.caldalia.datagrid.ActionManagerEx;
import com.caldalia.datagrid.UIFactory;
import com.caldalia.util.Constants;
import com.caldalia.util.GResourceManager;
import com.caldalia.util.IActionHandler;

import java.awt.Component;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.junit.jupiter.api.Test;

/**
 * Each program loads its bundles through GResourceManager and builds its menu bar, pop-ups and tool
 * bars through UIFactory, as the workspace panels do. Every command that a handler of that program
 * dispatches (a public do-method taking nothing or an ActionEvent, or a diagram ActionMap entry)
 * must be reachable from them, a component handler must list each such command it handles unless
 * the command is global, and every item must carry a name. The resource classes keep their
 * state in statics, so each program runs in a class loader of its own.
 */
public class BundlesTest {

	private static final String[] COMMON_HANDLERS = { "com.caldalia.datagrid.JDataGridEx",
		"com.caldalia.editor.JEditorPaneEx", "com.caldalia.share.ResourceTree",
		"com.caldalia.chart.ItemChartPanel", "com.caldalia.datagrid.GJFormulaBar" };

	private static final String[] EQS_HANDLERS = { "com.caldalia.eqs.EQSMainDockingPanel",
		"com.caldalia.eqs.build.EQSModelEditorPane", "com.caldalia.eqs.build.EFAModelEditorPane",
		"com.caldalia.diagram.graph.DiagramPane", "com.caldalia.diagram.graph.DiagramTabbedPanel" };

	private static final String[] IRT_HANDLERS = { "com.caldalia.irt.IRTMainDockingPanel",
		"com.caldalia.irt.build.IRTModelEditorPane", "com.caldalia.irt.build.JConstraintGrid" };

	private static final String[] DIAGRAM_ACTIONS = { "com.caldalia.diagram.graph.DiagramEditAction",
		"com.caldalia.diagram.graph.DiagramViewAction", "com.caldalia.diagram.graph.DiagramDrawingAction",
		"com.caldalia.diagram.graph.DiagramFileAction", "com.caldalia.diagram.graph.DiagramLayoutAction" };

	/**
	 * Not menu commands: the splash toggle run at start-up, the helper behind the new-model
	 * commands, the name of the edit menu itself, and handlers whose bodies are empty.
	 */
	private static final Set<String> NOT_COMMANDS = new TreeSet<String>(Arrays.asList("splash", "newModel",
		"edit", "treeRename", "saveAllFiles", "closeFile", "closeAllFiles", "new", "exportTextModel",
		"modelHelper"));

	private static final String[] BARS = { "datagrid-toolbar", "diagram-draw-toolbar", "item-chart-toolbar" };

	@Test
	public void eachProgramReachesEveryHandledCommandThroughNamedItems() throws Exception {
		assertEquals("[]", run("com.caldalia.resources.eqs.EQSApplication", EQS_HANDLERS, true).toString());
		assertEquals("[]", run("com.caldalia.resources.irt.IRTApplication", IRT_HANDLERS, false).toString());
	}

	@SuppressWarnings("unchecked")
	private static List<String> run(String bundle, String[] handlers, boolean diagram) throws Exception {
		ClassLoader own = BundlesTest.class.getClassLoader();
		List<URL> urls = new ArrayList<URL>();
		if (own instanceof URLClassLoader) {
			urls.addAll(Arrays.asList(((URLClassLoader) own).getURLs()));
		}
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			urls.add(new File(entry).toURI().toURL());
		}
		try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]),
			ClassLoader.getPlatformClassLoader())) {
			Method check = loader.loadClass(BundlesTest.class.getName()).getMethod("check", String.class,
				String[].class, boolean.class);
			return (List<String>) check.invoke(null, bundle, handlers, diagram);
		}
	}

	/**
	 * Runs inside the program's class loader and returns the problems found.
	 */
	public static List<String> check(String bundle, String[] handlers, boolean diagram) throws Exception {
		List<String> problems = new ArrayList<String>();
		GResourceManager.getInstance().addBundle("com.caldalia.resources.Application");
		GResourceManager.getInstance().addBundle(bundle);
		UIFactory factory = UIFactory.getInstance();
		factory.setActionManager(ActionManagerEx.getInstance());

		Set<String> reached = new TreeSet<String>();
		JMenuBar menuBar = factory.getMenuBar("datagrid-menubar");
		for (int i = 0; i < menuBar.getMenuCount(); i++) {
			collect(menuBar.getMenu(i), reached, problems);
		}
		JMenu file = factory.getMenu("datagrid-menubar", "file");
		JMenu view = factory.getMenu("datagrid-menubar", "view");
		if (file == null || view == null || UIFactory.getMenuItemPos(file, "exit") < 0) {
			problems.add("menu bar lacks file, view or exit");
		} else if (!(factory.getMenuItem(view, "viewStatusBar") instanceof JCheckBoxMenuItem)) {
			problems.add("viewStatusBar is no check item");
		}
		for (String popup : new String[] { Constants.TOOLBAR_POPUP_MENU, Constants.ROW_HEADER_POPUP_MENU,
			Constants.COLUMN_HEADER_POPUP_MENU, Constants.DATA_GRID_POPUP_MENU,
			Constants.CONSTRAINT_GRID_POPUP_MENU, Constants.FORMULA_TABLE_POPUP_MENU, Constants.TREE_POPUP_MENU,
			Constants.TEXT_POPUP_MENU, Constants.DIAGRAM_POPUP_MENU }) {
			collect(factory.getPopupMenu(popup), reached, problems);
		}
		for (String bar : BARS) {
			collect(factory.getToolBar(bar), reached, problems);
		}
		collect(factory.getFormulaBar(), reached, problems);

		Set<String> handled = new TreeSet<String>();
		List<String> classes = new ArrayList<String>(Arrays.asList(COMMON_HANDLERS));
		classes.addAll(Arrays.asList(handlers));
		for (String name : classes) {
			// ActionStateManager hands a command to a handler only when the handler lists it or the
			// command is global; the diagram panel lists through its selected pane
			Class<?> c = Class.forName(name);
			Set<String> listed = IActionHandler.class.isAssignableFrom(c)
				? listed(name.endsWith("DiagramTabbedPanel") ? Class.forName("com.caldalia.diagram.graph.DiagramPane") : c)
				: null;
			for (Method m : c.getMethods()) {
				String n = m.getName();
				Class<?>[] p = m.getParameterTypes();
				if (n.startsWith("do") && n.length() > 2 && m.getDeclaringClass().getName().startsWith("com.caldalia")
					&& (p.length == 0 || (p.length == 1 && p[0] == java.awt.event.ActionEvent.class))) {
					String command = n.substring(2, 3).toLowerCase() + n.substring(3);
					handled.add(command);
					if (listed != null && reached.contains(command) && !listed.contains(command)
						&& !ActionManagerEx.getInstance().getAction(command).isGlobal()) {
						problems.add("unlisted " + command + " in " + c.getSimpleName());
					}
				}
			}
		}
		if (diagram) {
			for (String name : DIAGRAM_ACTIONS) {
				for (Action a : (Action[]) Class.forName(name).getMethod("getActions").invoke(null)) {
					handled.add((String) a.getValue(Action.NAME));
				}
			}
		}
		for (String command : handled) {
			// the dispatcher upper-cases only the first letter, so "EMImputation" reaches doEMImputation
			String upper = command.substring(0, 1).toUpperCase() + command.substring(1);
			if (!NOT_COMMANDS.contains(command) && !reached.contains(command) && !reached.contains(upper)) {
				problems.add("unreachable " + command);
			}
		}
		return problems;
	}

	/** The names in the handler's static action lists, its superclasses' included. */
	private static Set<String> listed(Class<?> c) throws Exception {
		Set<String> names = new TreeSet<String>();
		for (; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == String[].class
					&& f.getName().endsWith("Actions")) {
					f.setAccessible(true);
					names.addAll(Arrays.asList((String[]) f.get(null)));
				}
			}
		}
		return names;
	}

	private static void collect(Component c, Set<String> reached, List<String> problems) {
		if (c instanceof AbstractButton && !(c instanceof JMenu)) {
			AbstractButton b = (AbstractButton) c;
			reached.add(b.getActionCommand());
			String text = (String) b.getAction().getValue(Action.NAME);
			if (text == null || text.trim().isEmpty()) {
				problems.add("no name for " + b.getActionCommand());
			}
		}
		if (c instanceof JMenu) {
			JMenu menu = (JMenu) c;
			if (menu.getText() == null || menu.getText().isEmpty()) {
				problems.add("no name for menu " + menu.getActionCommand());
			}
			for (Component item : menu.getMenuComponents()) {
				collect(item, reached, problems);
			}
		} else if (c instanceof javax.swing.JPopupMenu || c instanceof JToolBar) {
			for (Component item : ((java.awt.Container) c).getComponents()) {
				collect(item, reached, problems);
			}
		}
	}
}
