package ru.pritazo.kovalenko.main.actions.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.SAXException;

import ru.pritazo.kovalenko.exceptions.FileFormatException;
import ru.pritazo.kovalenko.main.MainFrame;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.StateMachinePresentation;
import ru.pritazo.kovalenko.util.Loader;
import ru.pritazo.kovalenko.util.Saver;

/**
 * Creates, opens and saves state machine presentations. Also provides the
 * necessary data about created and opened state machine presentation to main frame.
 */
class FileActions {
	private final Saver mySaver;
	private final Loader myLoader;
	private final FileFilter myFileFilter;
	private final JFileChooser myOpenFileChooser;
	private final JFileChooser mySaveAsFileChooser;
	private final MainFrame myFrame;

	FileActions(MainFrame frame) {
		mySaver = new Saver();
		myLoader = new Loader();

		myFileFilter = new FileFilter() {
			@Override
			public boolean accept(File f) {
				if (f.isDirectory()) {
					return true;
				} else {
					// The match is case-sensitive, so a file named "A.XML" is not shown.
					return f.getName().endsWith(".xml");
				}
			}

			@Override
			public String getDescription() {
				return "Extensible Markup Language (*.xml)";
			}
		};
		mySaveAsFileChooser = new JFileChooser();
		mySaveAsFileChooser.setDialogTitle("Save");
		mySaveAsFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		mySaveAsFileChooser.setFileFilter(myFileFilter);
		myOpenFileChooser = new JFileChooser();
		myOpenFileChooser.setDialogTitle("Open");
		myOpenFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		myOpenFileChooser.setFileFilter(myFileFilter);
		myFrame = frame;
	}

	void createNewStateMachine() {
		if (checkWasStateMachineSaved()) {
			myFrame.getStateMachineView().setStateMachinePresentation(new StateMachinePresentation());
			myFrame.setDefaultFileName();
			myFrame.setWasSaved(true);
		}
	}

	void open() {
		if (checkWasStateMachineSaved()) {
			int result = myOpenFileChooser.showOpenDialog(myFrame);
			if (result == JFileChooser.APPROVE_OPTION) {
				open(myOpenFileChooser.getSelectedFile().getAbsolutePath());
			}
		}
	}

	boolean save() {
		// The default file name counts as never saved, so it goes through Save As.
		// The result tells whether the machine is saved now: it is false when Save As is
		// abandoned, also the Save As offered after a failed save.
		if (MainFrame.DEFAULT_FILE_NAME.equals(myFrame.getFileName())) {
			return saveAs();
		} else {
			save(myFrame.getFileName());
			return myFrame.wasSaved();
		}
	}

	boolean saveAs() {
		// The chooser is preset to the current file name.
		mySaveAsFileChooser.setSelectedFile(new File(myFrame.getFileName()));
		int result = mySaveAsFileChooser.showSaveDialog(myFrame);
		if (result == JFileChooser.APPROVE_OPTION) {
			String fileName = mySaveAsFileChooser.getSelectedFile().getAbsolutePath();
			// The extension is added when missing, so "machine" is saved as "machine.xml".
			// It comes before the overwrite check, which then asks about the file written.
			if (!fileName.endsWith(".xml")) {
				fileName += ".xml";
			}
			File f = new File(fileName);
			if (f.exists()) {
				int choice = JOptionPane.showConfirmDialog(myFrame, "The file \"" + f.getName()
						+ "\" is already exist. Do you want to overwrite it?", "File is already exist",
						JOptionPane.YES_NO_CANCEL_OPTION);
				// NO reopens the dialog recursively. CANCEL, like closing the dialog, abandons the
				// save.
				switch (choice) {
				case JOptionPane.YES_OPTION:
					break;
				case JOptionPane.NO_OPTION:
					return saveAs();
				case JOptionPane.CANCEL_OPTION:
				case JOptionPane.CLOSED_OPTION:
					return false;
				}
			}
			save(fileName);
			return myFrame.wasSaved();
		} else {
			return false;
		}		
	}

	void exit() {
		if (checkWasStateMachineSaved()) {
			System.exit(0);
		}
	}
	
	/*
	 * Saves state machine presentation in xml format.
	 */
	private void save(String fileName) {
		// The file name and saved flag change only after the saver succeeds. On failure, an error
		// is shown and Save As is offered again.
		try {
			mySaver.save(fileName, myFrame.getStateMachineView().getStateMachinePresentation());
			myFrame.setFileName(fileName);
			myFrame.setWasSaved(true);
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(myFrame, "File not found: " + e.getMessage(), "File not found",
					JOptionPane.ERROR_MESSAGE);
			saveAs();
		} catch (XMLStreamException e) {
			JOptionPane.showMessageDialog(myFrame, "This file is incorrect: " + e.getMessage(), "Incorrect file",
					JOptionPane.ERROR_MESSAGE);
			saveAs();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(myFrame, "Error: " + e.getMessage(), "Incorrect file",
					JOptionPane.ERROR_MESSAGE);
			saveAs();
		}

	}

	/*
	 * If the file is correct loads state machine presentation from file. Else
	 * shows error dialog and asks for another file.
	 */
	private void open(String fileName) {
		// The frame changes only after loading succeeds. Each failure shows an error and restarts
		// open(), which asks about unsaved changes again before showing the chooser.
		try {
			myFrame.getStateMachineView().setStateMachinePresentation(myLoader.load(fileName));
			myFrame.setWasSaved(true);
			myFrame.setFileName(fileName);
		} catch (ParserConfigurationException e) {
			JOptionPane.showMessageDialog(myFrame, "This file is incorrect: " + e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			open();
		} catch (SAXException e) {
			JOptionPane.showMessageDialog(myFrame, "This file is incorrect: " + e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			open();
		} catch (FileFormatException e) {
			JOptionPane.showMessageDialog(myFrame, "This file is incorrect: " + e.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			open();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(myFrame, "Error: " + e.getMessage(), "Error: ", JOptionPane.ERROR_MESSAGE);
			open();
		}
	}

	/*
	 * Checks whether state machine presentation was saved. If not asks if user
	 * would like to save changes.
	 */
	private boolean checkWasStateMachineSaved() {
		// Returns true when the current machine may be discarded: it is already saved, the user
		// chose NO, or chose YES and saving succeeded. CANCEL, closing the dialog or an abandoned
		// Save As gives false.
		if (myFrame.wasSaved()) {
			return true;
		} else {
			int choice = JOptionPane.showConfirmDialog(myFrame, "Would you like to save changes?", "Save changes?",
					JOptionPane.YES_NO_CANCEL_OPTION);
			if (choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION) {
				return false;
			} else if (choice == JOptionPane.YES_OPTION) {
				return save();
			}
		}
		return true;
	}
}
