package ru.pritazo.kovalenko.statemachine;

import java.util.Set;

/**
 * A finite automaton: a set of states, one initial state that may be absent, and a subset of final
 * states. In StateMachine, initial and final states are also put in the state set. Removing a
 * state drops it from the final set and clears the initial state if it was that one.
 */
public interface IStateMachine {
	
	/**
	 * Устанавливает начальное состояние конечного автомата. Если 
	 * состояние ранее не было частью конечного автомата, оно добавляется к нему
	 * и становится начальным. 
	 * @param state Новое начальное состояние.
	 */
	void setInitialState(IState state); 
	
	/**
	 * Возвращает начальное состояние.
	 * @return IState Начальное состояние конечного автомата.
	 */
	IState getInitialState();
	
	/**
	 * Устанавливает терминальное состояние конечного автомата. Если данное ранее не было 
	 * состоянием автомата, то оно добавляется к автомату.
	 * @param state Терминальное состояние.
	 */
	void addFinalState(IState state); 
	
	/**
	 * Добавляет нетерминальное состояние конечному автомату. Если данное состояние уже есть
	 * в автомате, то ничего не происходит.
	 * @param state Добавляемое состояние.
	 */
	void addState(IState state);
	
	/**
	 * Удаляет состояние из терминальных состояний конечного автомата, если оно среди них присутствует.
	 * Иначе ничего не происходит.  
	 * @param finalState Удаляемое терминальное состояние.
	 */
	void removeFinalState(IState finalState); 
	
	/**
	 * Возвращает неизменяемый набор терминальных состояний.
	 * @return Set объектов IState содержащий все терминальные состояния.
	 */
	Set<IState> getFinalStates(); 
	
	/**
	 * Возвращает неизменяемый набор всех состояний.
	 * @return Set объектов IState содержащий все состояния.
	 */
	Set<IState> getStates();

	/**
	 * Удаляет состояние из конечного автомата, если данное состояние присутствует в состояниях автомата.
	 * Иначе ничего не происходит.
	 * @param state Должно быть не null.
	 */
	void removeState(IState state);
		
}
