package ru.pritazo.kovalenko.statemachine.presentation;

import ru.pritazo.kovalenko.statemachine.ICondition;
import ru.pritazo.kovalenko.statemachine.ITransition;

/**
 * A drawable edge between two state presentations. It owns an ITransition and keeps that
 * transition's ends aligned with its start and end presentations; reading or setting the condition
 * goes straight to that transition.
 */
public interface ITransitionPresentation {
		
	public ITransition getTransition();
	
	public IStatePresentation getStartStatePresentation();
	
	public IStatePresentation getEndStatePresentation();

	/**
	 * Получить условие перехода.
	 * @return Условие перехода.
	 */
	public ICondition getCondition();
	
	/**
	 * Установить условие перехода.
	 */
	public void setCondition(final ICondition condition);
	
	/**
	 * Установить исходное состояние перехода.
	 */
	public void setStartStatePresentation(final IStatePresentation statePresentation);
	
	/**
	 * Установить Целевое состояние перехода.
	 */
	public void setEndStatePresentation(final IStatePresentation statePresentation);
	
	/**
	 * @return Строка, задающее представление.
	 */
	public String toString();
	
	/**
	 * Сравнивает два переходапредставления на совпадение.
	 * @param transitionPresentation Объект типа {@link ITransitionPresentation} с которым сравнивается текущий.
	 * @return True если переходы совпадают, в противном случае false.
	 */
	public boolean isEqualTo(final ITransitionPresentation transitionPresentation);
}
