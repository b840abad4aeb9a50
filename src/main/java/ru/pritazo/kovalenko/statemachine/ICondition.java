package ru.pritazo.kovalenko.statemachine;

/**
 * A set of accepted characters; check is true only for characters added and not since removed.
 */
public interface ICondition {

	/**
	 * Проверяет символ на соотвествие заданному условию. Возвращает true, если условие выполняется. 
	 * @param ch Заданный символ. 
	 * @return true, если условие выполняется.
	 */
	boolean check(char ch);
	
	/**
	 * Добавляет символ в условие, если данный символ отсутствует в условии.
	 * В противном случае ничего не происходит.
	 * @param ch Добавляемый символ.
	 */
	void addChar(char ch);
	
	/**
	 * Удаляет символ из условия, если данный символ присутствует в условии.
	 * В противном случае ничего не происходит.
	 * @param ch Удаляемый символ.
	 */
	void removeChar(char ch);
	
	/**
	 * Удаляет все символы из условия. 
	 */
	void removeAllChars();
	
}
