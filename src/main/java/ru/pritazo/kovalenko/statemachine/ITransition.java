package ru.pritazo.kovalenko.statemachine;

/**
 * A directed edge between two states, guarded by a condition. isEqualTo looks only at the two
 * ends, so two transitions with different conditions between the same states count as equal.
 */
public interface ITransition {
	
	/**
	 * @return Исходное состояние.
	 */
	public IState getStartState();
	
	/**
	 * @return Целевое состояние.
	 */
	public IState getEndState();

	/**
	 * Получить условие перехода.
	 * @return Условие перехода.
	 */
	public ICondition getCondition();
	
	/**
	 * Установить условие перехода.
	 * @param condition Новое условие перехода.
	 */
	public void setCondition(ICondition condition);
	
	/**
	 * Установить исходное состояние перехода.
	 * @param state Новое исходное сосояние.
	 */
	public void setStartState(IState state);
	
	/**
	 * Установить Целевое состояние перехода.
	 * @param state Новое целевое сосояние.
	 */
	public void setEndState(IState state);
	
	/**
	 * Сравнивает два перехода на совпадение. Переходы считаются равными, если совпадают их исходные и целевые состояния.
	 * Если на вход поступил текущий переход, то вернется значение true.
	 * @param transition Объект типа ITransition с которым сравнивается текущий.
	 * @return True если переходы совпадают, в противном случае false.
	 */
	public boolean isEqualTo(ITransition transition);
}
