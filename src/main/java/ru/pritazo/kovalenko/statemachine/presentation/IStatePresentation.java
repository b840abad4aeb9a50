package ru.pritazo.kovalenko.statemachine.presentation;

import java.awt.geom.Point2D;
import java.util.Set;

import ru.pritazo.kovalenko.statemachine.IState;
import ru.pritazo.kovalenko.statemachineview.listeners.IContentChangedListener;

/**
 * A drawable vertex that wraps one IState and adds a label and a centre point. Its transition
 * presentation sets parallel the transition sets of the wrapped state. In StatePresentation, every
 * change to transitions, the label or the centre notifies content-changed listeners.
 * getCentrePoint returns a copy there, so a vertex moves only through setCentrePoint.
 */
public interface IStatePresentation {
	
	/**
	 * Добавляет исходящий переход.  
	 * @param transitionPresentation Добавляемый переход.
	 */
	public void addOutgoingTransitionPresentation(final ITransitionPresentation transitionPresentation);
	
	/**
	 * Удаляет исходящий переход.
	 * @param transitionPresentation Удаляемый переход.
	 */
	public void removeOutgoingTransitionPresentation(final ITransitionPresentation transitionPresentation);
	
	/**
	 * Возвращает набор исходящих переходов.
	 * @return Set объектов {@link ITransitionPresentation}.
	 */
	public Set<ITransitionPresentation> getOutgoingTransitionPresentations();
	
	/**
	 * Возвращает набор входящих переходов.
	 * @return Set объектов {@link ITransitionPresentation}.
	 */
	public Set<ITransitionPresentation> getIncomingTransitionPresentations();
	
	/**
	 * Добавляет входящий переход.  
	 * @param transitionPresentation Добавляемый переход.
	 */
	public void addIncomingTransitionPresentation(final ITransitionPresentation transitionPresentation);
	
	/**
	 * Удаляет входящий переход.
	 * @param transitionPresentation Удаляемый переход.
	 */
	public void removeIncomingTransitionPresentation(final ITransitionPresentation transitionPresentation);
	
	/**
	 * Возвращает состояние.
	 * @return состояние.
	 */
	IState getState();

	/**
	 * Устанавливает метку вершины.
	 * @param label новая метка вершины.
	 */
	void setLabel(final String label);
	
	/**
	 * Возвращает метку вершины.
	 * @return метка вершины.
	 */
	String getLabel();
	
	/**
	 * Устанавливает центр круга-вершины.
	 * @param centrePoint центр круга-вершины.
	 */
	void setCentrePoint(Point2D centrePoint);
	
	/**
	 * Возвращает центр круга-вершины.
	 * @return центр круга-вершины.
	 */
	Point2D getCentrePoint();
	
	/**
	 * Добавляет слушателя события изменения содержимого состояния.
	 * @param listener слушатель.
	 */
	public void addContentChangedListener(IContentChangedListener listener);
	
	/**
	 * Удаляет слушателя изменения содержимого состояния, если таковой существует.
	 * Иначе ничего не происходит.
	 * @param listener слушатель.
	 */
	public void removeContentChangedListener(IContentChangedListener listener);
	
	/**
	 * Возвращает строку, отображающую состояние.
	 * @return строка, отображающая состояние.
	 */
	public String toString();

}
