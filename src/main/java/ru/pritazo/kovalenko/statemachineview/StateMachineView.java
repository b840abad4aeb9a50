package ru.pritazo.kovalenko.statemachineview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTextField;

import ru.pritazo.kovalenko.main.MainFrame;
import ru.pritazo.kovalenko.statemachine.ICondition;
import ru.pritazo.kovalenko.statemachine.presentation.IStateMachinePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.IStatePresentation;
import ru.pritazo.kovalenko.statemachine.presentation.ITransitionPresentation;
import ru.pritazo.kovalenko.statemachine.presentation.implementation.StateMachinePresentation;
import ru.pritazo.kovalenko.statemachineview.grapher.IStateMachineGrapher;
import ru.pritazo.kovalenko.statemachineview.grapher.implementation.StateMachineGrapher;
import ru.pritazo.kovalenko.statemachineview.listeners.IContentChangedListener;
import ru.pritazo.kovalenko.statemachineview.listeners.IScaleChangedListener;
import ru.pritazo.kovalenko.statemachineview.listeners.ISelectionChangedListener;
import ru.pritazo.kovalenko.statemachineview.tools.ITool;
import ru.pritazo.kovalenko.statemachineview.tools.defaulttool.DefaultTool;

/**
 * The editor canvas. It holds the state machine presentation being edited, its selection and
 * scale, paints it with the grapher and hands every mouse event to the tool. Model coordinates
 * times the scale give view pixels.
 */
public class StateMachineView extends JPanel {
    private static final long serialVersionUID = -2183540528734561873L;

    /**
     * The scale stays within the frame's slider, 25 to 400 percent.
     */
    private static final double MIN_SCALE = 0.25;
    private static final double MAX_SCALE = 4.0;
    /**
     * Room past the centre of the rightmost and lowest states, so their whole ellipses can be
     * scrolled to.
     */
    private static final double MARGIN = 50;

    /**
     * Kept only; it is handed over by a field initializer, before the frame's own fields are set.
     */
    private final MainFrame myMainFrame;

    private IStateMachinePresentation myStateMachinePresentation = new StateMachinePresentation();
    private final IStateMachineGrapher myStateMachineGrapher = new StateMachineGrapher();
    private double myScale = 1.0;

    private final Set<IStatePresentation> mySelectedStatePresentations = new HashSet<IStatePresentation>();
    private ITransitionPresentation mySelectedTransitionPresentation;

    private final List<IContentChangedListener> myContentChangedListenerList = new LinkedList<IContentChangedListener>();
    private final List<ISelectionChangedListener> mySelectionChangedListenerList = new LinkedList<ISelectionChangedListener>();
    private final List<IScaleChangedListener> myScaleChangedListenerList = new LinkedList<IScaleChangedListener>();
    private final IContentChangedListener myPresentationListener = new PresentationContentChangedListener();

    private final ITool myTool;
    private JTextField myTextField;

    public StateMachineView(MainFrame frame) {
        myMainFrame = frame;
        // No layout manager, so the inline text field keeps the bounds it is given.
        setLayout(null);
        setBackground(Color.WHITE);
        myStateMachinePresentation.addContentChangedListener(myPresentationListener);

        myTool = new DefaultTool(this);
        addMouseListener(myTool);
        addMouseMotionListener(myTool);
        addMouseWheelListener(myTool);
    }

    public IStateMachinePresentation getStateMachinePresentation() {
        return myStateMachinePresentation;
    }

    /**
     * Shows another presentation; the selection is cleared and only the new presentation's
     * changes are passed on.
     */
    public void setStateMachinePresentation(IStateMachinePresentation stateMachinePresentation) {
        myStateMachinePresentation.removeContentChangedListener(myPresentationListener);
        myStateMachinePresentation = stateMachinePresentation;
        myStateMachinePresentation.addContentChangedListener(myPresentationListener);
        mySelectedTransitionPresentation = null;
        clearSelection();
        revalidate();
        repaint();
    }

    public IStateMachineGrapher getStateMachineGrapher() {
        return myStateMachineGrapher;
    }

    public double getScale() {
        return myScale;
    }

    /**
     * Scales beyond the slider's range are cut to its ends, e.g. 4.2 gives 4.0. The listeners get
     * the scale that was set.
     */
    public void setScale(double scale) {
        myScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        for (IScaleChangedListener listener : myScaleChangedListenerList) {
            listener.scaleChanged(myScale);
        }
        revalidate();
    }

    /**
     * @return a read-only view of the selected states.
     */
    public Set<IStatePresentation> getSelectedStatePresentations() {
        return Collections.unmodifiableSet(mySelectedStatePresentations);
    }

    public void addSelectedStatePresentation(IStatePresentation statePresentation) {
        mySelectedStatePresentations.add(statePresentation);
        fireSelectionChangedEvent();
    }

    public void removeSelectedState(IStatePresentation statePresentation) {
        mySelectedStatePresentations.remove(statePresentation);
        fireSelectionChangedEvent();
    }

    /**
     * Clears the selected states only; the selected transition has its own setter.
     */
    public void clearSelection() {
        mySelectedStatePresentations.clear();
        fireSelectionChangedEvent();
    }

    public ITransitionPresentation getSelectedTransitionPresentation() {
        return mySelectedTransitionPresentation;
    }

    /**
     * @param transitionPresentation the transition to select, or null to clear it.
     */
    public void setSelectedTransitionPresentation(ITransitionPresentation transitionPresentation) {
        mySelectedTransitionPresentation = transitionPresentation;
        fireSelectionChangedEvent();
    }

    /**
     * @return every transition of the machine, gathered from the outgoing transitions of its
     *         states.
     */
    public Set<ITransitionPresentation> getAllTransitionPresentation() {
        Set<ITransitionPresentation> transitions = new HashSet<ITransitionPresentation>();
        for (IStatePresentation statePresentation : myStateMachinePresentation.getStatePresentations()) {
            transitions.addAll(statePresentation.getOutgoingTransitionPresentations());
        }
        return transitions;
    }

    public void addContentChangedListener(IContentChangedListener listener) {
        myContentChangedListenerList.add(listener);
    }

    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        mySelectionChangedListenerList.add(listener);
    }

    public void addScaleChangedListener(IScaleChangedListener listener) {
        myScaleChangedListenerList.add(listener);
    }

    /**
     * Opens an inline editor over the state holding its label; Enter sets the label.
     */
    public void showStateTextField(final IStatePresentation statePresentation) {
        showTextField(statePresentation.getLabel(), statePresentation.getCentrePoint(), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                statePresentation.setLabel(myTextField.getText());
            }
        });
    }

    /**
     * Opens an inline editor at the middle of the transition holding its condition. Enter makes
     * each typed character but spaces and commas the condition, so "a, b" and "ab" both give a
     * and b.
     */
    public void showTransitionTextField(final ITransitionPresentation transitionPresentation) {
        Point2D start = transitionPresentation.getStartStatePresentation().getCentrePoint();
        Point2D end = transitionPresentation.getEndStatePresentation().getCentrePoint();
        Point2D middle = new Point2D.Double((start.getX() + end.getX()) / 2, (start.getY() + end.getY()) / 2);
        showTextField(transitionPresentation.getCondition().toString(), middle, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ICondition condition = transitionPresentation.getCondition();
                condition.removeAllChars();
                String text = myTextField.getText();
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (c != ' ' && c != ',') {
                        condition.addChar(c);
                    }
                }
                // A condition fires no event of its own.
                fireContentChangedEvent();
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.scale(myScale, myScale);
        for (ITransitionPresentation transitionPresentation : getAllTransitionPresentation()) {
            Point2D start = transitionPresentation.getStartStatePresentation().getCentrePoint();
            Point2D end = transitionPresentation.getEndStatePresentation().getCentrePoint();
            if (transitionPresentation.equals(mySelectedTransitionPresentation)) {
                myStateMachineGrapher.drawSelectedTransition(g2, transitionPresentation, start, end);
            } else {
                myStateMachineGrapher.drawTransition(g2, transitionPresentation, start, end);
            }
        }
        for (IStatePresentation statePresentation : myStateMachinePresentation.getStatePresentations()) {
            Point2D centre = statePresentation.getCentrePoint();
            myStateMachineGrapher.drawState(g2, statePresentation.getLabel(), centre);
            if (statePresentation.equals(myStateMachinePresentation.getInitialStatePresentation())) {
                myStateMachineGrapher.drawInitialState(g2, centre);
            }
            if (myStateMachinePresentation.getFinalStatePresentations().contains(statePresentation)) {
                myStateMachineGrapher.drawFinalState(g2, centre);
            }
            if (mySelectedStatePresentations.contains(statePresentation)) {
                myStateMachineGrapher.drawSelectedState(g2, centre);
            }
        }
        // The rubber band, the drag previews and the Ctrl markers lie over the machine.
        myTool.paint(g2);
        g2.dispose();
    }

    /**
     * The extent of the states times the scale, so the scroll pane reaches all of them.
     */
    @Override
    public Dimension getPreferredSize() {
        double width = 0;
        double height = 0;
        for (IStatePresentation statePresentation : myStateMachinePresentation.getStatePresentations()) {
            width = Math.max(width, statePresentation.getCentrePoint().getX() + MARGIN);
            height = Math.max(height, statePresentation.getCentrePoint().getY() + MARGIN);
        }
        return new Dimension((int) (width * myScale), (int) (height * myScale));
    }

    /**
     * Puts a text field holding <code>text</code> centred on the model point <code>centre</code>.
     * Enter runs <code>onEnter</code> and removes the field; a field still open is replaced.
     */
    private void showTextField(String text, Point2D centre, final ActionListener onEnter) {
        if (myTextField != null) {
            remove(myTextField);
        }
        myTextField = new JTextField(text);
        int width = (int) (90 * myScale);
        int height = myTextField.getPreferredSize().height;
        myTextField.setBounds((int) (centre.getX() * myScale) - width / 2,
                (int) (centre.getY() * myScale) - height / 2, width, height);
        myTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onEnter.actionPerformed(e);
                remove(myTextField);
                myTextField = null;
                repaint();
            }
        });
        add(myTextField);
        myTextField.selectAll();
        myTextField.requestFocusInWindow();
        repaint();
    }

    private void fireContentChangedEvent() {
        for (IContentChangedListener listener : myContentChangedListenerList) {
            listener.contentChanged();
        }
        revalidate();
        repaint();
    }

    /**
     * True when any state or a transition is selected.
     */
    private void fireSelectionChangedEvent() {
        boolean hasSelectedElements = !mySelectedStatePresentations.isEmpty() || mySelectedTransitionPresentation != null;
        for (ISelectionChangedListener listener : mySelectionChangedListenerList) {
            listener.selectionChanged(hasSelectedElements);
        }
    }

    /**
     * Passes each content change of the shown presentation on to the view's listeners.
     */
    private class PresentationContentChangedListener implements IContentChangedListener {
        @Override
        public void contentChanged() {
            fireContentChangedEvent();
        }
    }
}
