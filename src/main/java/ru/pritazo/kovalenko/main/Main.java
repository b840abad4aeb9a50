/*
 * Starts the editor by building the main window, which shows itself.
 */
package ru.pritazo.kovalenko.main;

public class Main {
	public static void main(String[] args) {
		new MainFrame();
	}
}
