/*
 * Reads a state machine presentation back from an XML file by streaming it through a SAX handler.
 * load resets the shared fields, and the inner handler turns each start tag into a state, a final
 * or initial marker, or a transition on the presentation being built. States are kept in a list
 * indexed by their id attribute, so markers and transitions can only resolve ids of state tags
 * that came earlier in the file. Because load and the handler share instance fields, one Loader
 * should run one load at a time.
 */
package ru.pritazo.kovalenko.util;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.pritazo.kovalenko.exceptions.FileFormatException;
import ru.pritazo.kovalenko.statemachine.ICondition;
import ru.pritazo.kovalenko.statemachine.implementation.Condition;
import ru.pritazo.kovalenko.statemachine.presentation.IStateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.StateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.StatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.TransitionPresentation;

public class Loader implements UtilConstants {
	
	/*
	 * Loaded presentation.
	 */
	private IStateMachinePresentation myStateMachinePresentation;
	
	/*
	 * States' presentations of loaded state machine presentation.
	 */
	private final List<IStatePresentation> myStatePresentations = new ArrayList<IStatePresentation>();

	/**
	 * Set when the root element is met; load rejects the file if parsing ends with it still false.
	 */
	private boolean myWasLoaded;
	
	/**
	 * Method to load.
	 * @param fileName name of file.
	 * @return state machine presentation, if loading was successful 
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws FileFormatException
	 * @throws IOException
	 */
	public IStateMachinePresentation load(String fileName) 
						throws ParserConfigurationException, SAXException, FileFormatException, IOException {
		myWasLoaded = false;
		myStateMachinePresentation = new StateMachinePresentation();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(new File(fileName), new MyHandler());
		// The id list and the presentation field are dropped so the Loader keeps no references to
		// the loaded machine between calls.
		myStatePresentations.clear();
		IStateMachinePresentation smp = myStateMachinePresentation;
		myStateMachinePresentation = null;
		// A well-formed file without the root tag ends here, and whatever partial result was built
		// is discarded.
		if (!myWasLoaded) {
			throw new FileFormatException(new File(fileName).getName() + " does not contains state machine presentation.");
		}
		return smp;
	}
	
	private class MyHandler extends DefaultHandler {
		
		/*
		 * (non-Javadoc)
		 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
		 */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if (STATE_MACHINE_PRESENTATION.equals(qName)) {
				myWasLoaded = true;
			} else if (STATE.equals(qName)) {
				myStateMachinePresentation.addStatePresentation(createStatePresentation(attributes));
			} else if (FINAL_STATE.equals(qName)) {
				initFinalState(attributes);
			} else if (INITIAL_STATE.equals(qName)) {
				initInitialState(attributes);
			} else if (TRANSITION.equals(qName)) {
				createTransition(attributes);
			}
		}
	}
	
	private IStatePresentation createStatePresentation(Attributes attributes) {
		// A missing or non-numeric attribute makes the parse methods throw, which aborts the whole
		// load.
		int id = Integer.parseInt(attributes.getValue(ID));
		String label = attributes.getValue(LABEL);
		double x = Double.parseDouble(attributes.getValue(X));
		double y = Double.parseDouble(attributes.getValue(Y));
		IStatePresentation state = new StatePresentation(new Point2D.Double(x, y), label);
		// List.add at index id inserts rather than sets, so ids must arrive as 0, 1, 2 in order to
		// land where they say; an id larger than the current size throws
		// IndexOutOfBoundsException, e.g. ids 0 then 2.
		myStatePresentations.add(id, state);
		return state;
	}
	
	/**
	 * Looks up an already loaded state by id and marks it final; an id not yet loaded throws
	 * IndexOutOfBoundsException.
	 */
	private void initFinalState(Attributes attributes) {
		int id = Integer.parseInt(attributes.getValue(ID));
		myStateMachinePresentation.addFinalStatePresentation(myStatePresentations.get(id));
	}
	
	private void initInitialState(Attributes attributes) {
		int id = Integer.parseInt(attributes.getValue(ID));
		myStateMachinePresentation.setInitialStatePresentation(myStatePresentations.get(id));
	}
	
	private void createTransition(Attributes attributes) {
		String cond = attributes.getValue(CONDITION);
		ICondition condition = new Condition();
		// Every character of the attribute becomes one entry of the condition, so a condition
		// value "ab" adds 'a' then 'b'.
		for (int i = 0; i < cond.length(); i++) {
			condition.addChar(cond.charAt(i));
		}
		int startID = Integer.parseInt(attributes.getValue(FROM));
		int endID = Integer.parseInt(attributes.getValue(TO));
		// Both ends must already be in the id list, so transition tags have to follow the state
		// tags they reference.
		new TransitionPresentation(myStatePresentations.get(startID), myStatePresentations.get(endID), condition);
	}

}
