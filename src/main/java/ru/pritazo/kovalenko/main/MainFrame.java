/*
 * Builds the editor's main window around a state machine view in a scroll pane, with a menu bar, a
 * toolbar and a zoom slider that all share the action objects of one ActionsFactory. Listeners on
 * the view turn selection, content and scale changes into enabled actions, the unsaved flag and
 * the slider position, while the slider pushes its value back to the view as a scale. The window
 * shows the current file name in its title and routes closing to the exit action.
 */
package ru.pritazo.kovalenko.main;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ru.pritazo.kovalenko.main.actions.ActionsFactory;
import ru.pritazo.kovalenko.main.actions.MyAbstractAction;
import ru.pritazo.kovalenko.statemachineview.StateMachineView;
import ru.pritazo.kovalenko.statemachineview.listeners.IContentChangedListener;
import ru.pritazo.kovalenko.statemachineview.listeners.IScaleChangedListener;
import ru.pritazo.kovalenko.statemachineview.listeners.ISelectionChangedListener;

public class MainFrame extends JFrame {
	private static final long serialVersionUID = 366348481207725298L;

	public static final String DEFAULT_FILE_NAME = "Untitled.xml";
	/**
	 * Created in the field initializer so it exists before the constructor registers listeners on
	 * it and wraps it in the scroll pane.
	 */
	private final StateMachineView myStateMachineView = new StateMachineView(this);

	private JSlider myScaleSlider;
	private JScrollPane myScrollPane;
	private String myFileName;
	/**
	 * False once content changes; starts true so a fresh, empty editor counts as saved.
	 */
	private boolean myWasSaved;

	private ActionsFactory myActionsFactory;

	public MainFrame() {
		super("State machine editor");

		myStateMachineView.addContentChangedListener(new ContentChangedListener());
		myStateMachineView.addScaleChangedListener(new ScaleChangedListener());
		myStateMachineView.addSelectionChangedListener(new SelectionChangedListener());

		// Slider value is a percentage of scale: 25 to 400, with 100 meaning a scale of 1.0.
		myScaleSlider = new JSlider(JSlider.HORIZONTAL, 25, 400, 100);
		myScrollPane = new JScrollPane(myStateMachineView);
		myWasSaved = true;
		// The factory must exist before initActions, initMenuBar and initButtonToolBar, which all
		// fetch their actions from it.
		myActionsFactory = new ActionsFactory(this);

		setName("State machine editor");
		setDefaultFileName();
		setTitle();
		setSize(800, 600);
		setLocation(100, 100);
		// Closing the window does nothing by itself; the listener below sends it through the exit
		// action instead.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		initActions();

		this.setJMenuBar(initMenuBar());
		this.add(initButtonToolBar(), BorderLayout.NORTH);

		this.add(myScrollPane);

		initJSlider();
		this.add(myScaleSlider, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				myActionsFactory.getActions().exit();
			}
		});

		setVisible(true);
	}

	private void setTitle() {
		// Uses the component name set in the constructor, so the default gives "Untitled.xml -
		// State machine editor".
		setTitle(myFileName + " - " + getName());
	}

	public void setFileName(String fileName) {
		myFileName = fileName;
		setTitle();
	}

	public void setDefaultFileName() {
		setFileName(DEFAULT_FILE_NAME);
	}

	public String getFileName() {
		return myFileName;
	}

	public void setWasSaved(boolean flag) {
		myWasSaved = flag;
		myActionsFactory.getSaveAction().setEnabled(false);
	}

	public boolean wasSaved() {
		return myWasSaved;
	}

	private class SelectionChangedListener implements EventListener, ISelectionChangedListener {
		public void selectionChanged(boolean hasSelectedElements) {
			// Delete applies to any selected element, while the state actions count only selected
			// state presentations: setting the initial state needs exactly one, the final state
			// actions need at least one.
			myActionsFactory.getDeleteAction().setEnabled(hasSelectedElements);
			int size = myStateMachineView.getSelectedStatePresentations().size();
			myActionsFactory.getSetInitialStateAction().setEnabled(size == 1);
			myActionsFactory.getSetFinalStatesAction().setEnabled(size > 0);
			myActionsFactory.getRemoveFinalStatesAction().setEnabled(size > 0);
		}
	}

	private class ContentChangedListener implements IContentChangedListener {
		/**
		 * Any edit marks the document unsaved and enables Save.
		 */
		public void contentChanged() {
			myActionsFactory.getSaveAction().setEnabled(true);
			myWasSaved = false;
		}
	}

	private class ScaleChangedListener implements EventListener, IScaleChangedListener {
		public void scaleChanged(double newScaleValue) {
			// A scale of 1.5 moves the slider to 150; the cast truncates, so 0.755 becomes 75.
			myScaleSlider.setValue((int) (newScaleValue * 100));
		}
	}

	private void initActions() {
		Set<MyAbstractAction> actions = new HashSet<MyAbstractAction>();

		actions.add(myActionsFactory.getDeleteAction());
		actions.add(myActionsFactory.getSetInitialStateAction());
		actions.add(myActionsFactory.getSetFinalStatesAction());
		actions.add(myActionsFactory.getSaveAction());
		actions.add(myActionsFactory.getRemoveFinalStatesAction());
		actions.add(myActionsFactory.getExitAction());
		actions.add(myActionsFactory.getNewAction());
		actions.add(myActionsFactory.getOpenAction());
		actions.add(myActionsFactory.getSaveAsAction());
		actions.add(myActionsFactory.getCheckConnectednessAction());
		actions.add(myActionsFactory.getRunInterpreterAction());

		ActionMap actionMap = getRootPane().getActionMap();
		InputMap inputMap = getRootPane().getInputMap();

		for (MyAbstractAction action : actions) {
			// Each action is stored under its name, and its accelerator keystroke is bound to that
			// name, so the keystroke reaches the action through the root pane.
			actionMap.put(action.getValue(Action.NAME), action);
			inputMap.put((KeyStroke) action.getValue(Action.ACCELERATOR_KEY), action.getValue(Action.NAME));
		}

		// set initial accessibility of actions
		myActionsFactory.getDeleteAction().setEnabled(false);
		myActionsFactory.getSetInitialStateAction().setEnabled(false);
		myActionsFactory.getSetFinalStatesAction().setEnabled(false);
		myActionsFactory.getRemoveFinalStatesAction().setEnabled(false);
	}

	private JMenuBar initMenuBar() {
		JMenuBar mb = new JMenuBar();

		JMenu file = new JMenu("File");
		JMenu edit = new JMenu("Edit");
		JMenu stateMachine = new JMenu("State machine actions");

		file.add(myActionsFactory.getNewAction());
		file.add(myActionsFactory.getOpenAction());
		file.add(myActionsFactory.getSaveAction());
		file.add(myActionsFactory.getSaveAsAction());
		file.add(myActionsFactory.getExitAction());

		edit.add(myActionsFactory.getDeleteAction());
		edit.add(myActionsFactory.getSetInitialStateAction());
		edit.add(myActionsFactory.getSetFinalStatesAction());
		edit.add(myActionsFactory.getRemoveFinalStatesAction());

		stateMachine.add(myActionsFactory.getCheckConnectednessAction());
		stateMachine.add(myActionsFactory.getRunInterpreterAction());

		mb.add(file);
		mb.add(edit);
		mb.add(stateMachine);

		mb.setVisible(true);
		return mb;
	}

	private JToolBar initButtonToolBar() {
		JToolBar tb = new JToolBar();

		tb.add(myActionsFactory.getNewAction());
		tb.add(myActionsFactory.getOpenAction());
		tb.add(myActionsFactory.getSaveAction());
		tb.add(myActionsFactory.getDeleteAction());
		tb.add(myActionsFactory.getSetInitialStateAction());
		tb.add(myActionsFactory.getSetFinalStatesAction());
		tb.add(myActionsFactory.getRemoveFinalStatesAction());

		return tb;
	}

	private void initJSlider() {
		myScaleSlider.setPaintTicks(true);
		myScaleSlider.setPaintLabels(true);

		// Major ticks every 25 percent line up with the 25 minimum and the 400 maximum; minor
		// ticks fall every 5.
		myScaleSlider.setMajorTickSpacing(25);
		myScaleSlider.setMinorTickSpacing(5);
		myScaleSlider.createStandardLabels(25);

		myScaleSlider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Turns the percentage back into a scale factor, for example 150 into 1.5, then
				// repaints so the view redraws at the new size.
				myStateMachineView.setScale(myScaleSlider.getValue() / 100.0);
				myStateMachineView.repaint();
			}
		});

		this.add(myScaleSlider, BorderLayout.SOUTH);
	}

	public JScrollPane getScrollPane() {
		return myScrollPane;
	}

	public StateMachineView getStateMachineView() {
		return myStateMachineView;
	}

}
