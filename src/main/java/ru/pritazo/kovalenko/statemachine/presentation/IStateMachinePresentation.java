package ru.pritazo.kovalenko.statemachine.presentation;

import java.util.Set;

import ru.pritazo.kovalenko.statemachine.IStateMachine;
import ru.pritazo.kovalenko.statemachineview.listeners.IContentChangedListener;

/**
 * Editor-side counterpart of IStateMachine. It holds state presentations and mirrors each change
 * into the machine returned by getStateMachine, so the presentation sets and the machine's sets
 * stay parallel only while changes go through this interface. Listeners registered here are told
 * when states are added or removed, and in StateMachinePresentation also when the content of any
 * state it holds changes.
 */
public interface IStateMachinePresentation {
	
	/**
	 * Устанавливает начальное состояние конечного автомата. Если 
	 * состояние ранее не было частью конечного автомата, оно добавляется к нему
	 * и становится начальным. 
	 * @param statePresentation Новое начальное состояние.
	 */
	public void setInitialStatePresentation(final IStatePresentation statePresentation);
	
	/**
	 * Добавляет нетерминальное состояние конечному автомату. Если данное состояние уже есть
	 * в автомате, то ничего не происходит.
	 * @param statePresentation Добавляемое состояние.
	 */
	public void addStatePresentation(final IStatePresentation statePresentation);
	
	/**
	 * Устанавливает терминальное состояние конечного автомата. Если данное ранее не было 
	 * состоянием автомата, то оно добавляется к автомату.
	 * @param statePresentation Терминальное состояние.
	 */
	public void addFinalStatePresentation(final IStatePresentation statePresentation); 
	
	/**
	 * Возвращает неизменяемый набор всех состояний.
	 * @return Set объектов {@link IStatePresentation} содержащий все состояния.
	 */
	public Set<IStatePresentation> getStatePresentations();
		
	/**
	 * Возвращает неизменяемый набор терминальных состояний.
	 * @return Set объектов {@link IStatePresentation} содержащий все терминальные состояния.
	 */
	public Set<IStatePresentation> getFinalStatePresentations();
	
	/**
	 * Возвращает начальное состояние.
	 * @return {@link IStatePresentation} Начальное состояние конечного автомата.
	 */
	public IStatePresentation getInitialStatePresentation();

	/**
	 * Возвращает конечный автомат, лежащий в основе данного представления.
	 * @return конечный автомат.
	 */
	public IStateMachine getStateMachine();
	
	/**
	 * Удаляет состояние из конечного автомата, если данное состояние присутствует в состояниях автомата.
	 * Иначе ничего не происходит.
	 * @param statePresentation Должно быть не null.
	 */
	public void removeStatePresentation(final IStatePresentation statePresentation);
	
	/**
	 * Удаляет терминальное состояние из конечного автомата, если данное состояние присутствует в состояниях автомата.
	 * Иначе ничего не происходит.  
	 * @param finalStatePresentation Удаляемое состояние.
	 */
	public void removeFinalStatePresentation(IStatePresentation finalStatePresentation); 
	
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

}
