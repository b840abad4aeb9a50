package ru.pritazo.kovalenko.statemachine;

import java.util.Set;

/**
 * A vertex of the automaton. It only stores the two transition sets; Transition registers itself
 * with both of its ends, which keeps these sets in step with it.
 */
public interface IState {

	/**
	 * Возвращает набор исходящих переходов.
	 * @return Set объектов ITransition.
	 */
	public Set<ITransition> getOutgoingTransitions();
	
	/**
	 * Добавляет исходящий переход.  
	 * @param transition Добавляемый переход.
	 */
	public void addOutgoingTransition(ITransition transition);
	
	/**
	 * Удаляет исходящий переход.
	 * @param transition Удаляемый переход.
	 */
	public void removeOutgoingTransition(ITransition transition);
	
	/**
	 * Возвращает набор входящих переходов.
	 * @return Set объектов ITransition.
	 */
	public Set<ITransition> getIncomingTransitions();
	
	/**
	 * Добавляет входящий переход.  
	 * @param transition Добавляемый переход.
	 */
	public void addIncomingTransition(ITransition transition);
	
	/**
	 * Удаляет входящий переход.
	 * @param transition Удаляемый переход.
	 */
	public void removeIncomingTransition(ITransition transition);
	
}
