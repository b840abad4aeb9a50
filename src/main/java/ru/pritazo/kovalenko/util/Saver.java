/*
 * Writes a state machine presentation to an XML file in the tag layout that Loader reads. save
 * numbers the states by their position in a copied list. It then writes every state first, then
 * the final markers, the optional initial marker and finally each state's outgoing transitions,
 * all referring to states by that number. Writing states first matters because Loader resolves ids
 * only against states it has already read.
 */
package ru.pritazo.kovalenko.util;

import java.awt.geom.Point2D;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import ru.pritazo.kovalenko.statemachine.ICondition;
import ru.pritazo.kovalenko.statemachine.presentation.IStateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;

public class Saver implements UtilConstants {

	/**
	 * Method to save.
	 * @param fileName name of file.
	 * @param stateMachinePresentation state machine presentation to save. 
	 * @throws XMLStreamException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void save(String fileName, IStateMachinePresentation stateMachinePresentation) 
																throws XMLStreamException, FileNotFoundException, IOException {
		XMLOutputFactory f = XMLOutputFactory.newInstance();
		XMLStreamWriter writer = null;
		FileOutputStream outputStream = null;
		try {
			outputStream = new FileOutputStream(fileName);
			writer = f.createXMLStreamWriter(outputStream);
			writer.writeStartDocument();
			writer.writeStartElement(STATE_MACHINE_PRESENTATION);
			// The copy fixes an order so that a state's list index serves as its id, e.g. the
			// third state is written with id 2 and any reference to it uses indexOf to get 2
			// again.
			List<IStatePresentation> states = new ArrayList<IStatePresentation>();
			for (IStatePresentation statePresentation : stateMachinePresentation.getStatePresentations()) {
				states.add(statePresentation);
			}
			for (int i = 0; i < states.size(); i++) {
				writeState(writer, states.get(i), i);
			}
			for (IStatePresentation statePresentation : stateMachinePresentation.getFinalStatePresentations()) {
				writeFinalState(writer, states.indexOf(statePresentation));
			}
			IStatePresentation initialStatePresentation = stateMachinePresentation.getInitialStatePresentation();
			// With no initial state, no initialState tag is written.
			if (initialStatePresentation != null) {
				writeInitialState(writer, states.indexOf(initialStatePresentation));
			}
			for (IStatePresentation statePresentation : states) {
				for (ITransitionPresentation transitionPresentation : statePresentation.getOutgoingTransitionPresentations()) {
					int startID = states.indexOf(transitionPresentation.getStartStatePresentation());
					int endID = states.indexOf(transitionPresentation.getEndStatePresentation());
					writeTransition(writer, transitionPresentation.getCondition(), startID, endID);
				}
			}
			writer.writeEndElement();
			writer.writeEndDocument();
		} finally {
			// XMLStreamWriter.close does not close the underlying stream, so the file stream is
			// closed separately; both are guarded because either may not have been created when an
			// exception was thrown.
			if (writer != null) {
				writer.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}
	
	private void writeState(XMLStreamWriter writer, IStatePresentation statePresentation, int id) 
																										throws XMLStreamException {
		writer.writeStartElement(STATE);
		writer.writeAttribute(ID, Integer.toString(id));
		writer.writeAttribute(LABEL, statePresentation.getLabel());
		Point2D p = statePresentation.getCentrePoint();
		// Double.toString gives text that Double.parseDouble in Loader reads back to the same
		// coordinate.
		writer.writeAttribute(X, Double.toString(p.getX()));
		writer.writeAttribute(Y, Double.toString(p.getY()));
		writer.writeEndElement();
	}
	
	private void writeFinalState(XMLStreamWriter writer, int id) throws XMLStreamException {
		writer.writeStartElement(FINAL_STATE);
		writer.writeAttribute(ID, Integer.toString(id));
		writer.writeEndElement();
	}
	
	private void writeInitialState(XMLStreamWriter writer, int id) throws XMLStreamException {
		writer.writeStartElement(INITIAL_STATE);
		writer.writeAttribute(ID, Integer.toString(id));
		writer.writeEndElement();
	}
	
	private void writeTransition(XMLStreamWriter writer, ICondition condition, int startID, int endID) 
																										throws XMLStreamException {
		writer.writeStartElement(TRANSITION);
		// Spaces and commas are stripped from the condition's text, so "a, b" is stored as "ab"
		// and Loader rebuilds it one character per entry.
		String s = condition.toString();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c != ' ' && c != ',') {
				b.append(c);
			}
		}
		writer.writeAttribute(CONDITION, b.toString());
		writer.writeAttribute(FROM, Integer.toString(startID));
		writer.writeAttribute(TO, Integer.toString(endID));
		writer.writeEndElement();
	}
}
