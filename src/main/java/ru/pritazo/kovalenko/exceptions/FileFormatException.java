package ru.pritazo.kovalenko.exceptions;

import java.io.IOException;

/**
 * Exception notifying the program about a wrong xml file's content.
 */
public class FileFormatException extends IOException {
	private static final long serialVersionUID = 2459066329124400344L;

	/**
	 * Constructor.
	 *
	 * @param message
	 *            information about the exception
	 */
	public FileFormatException(String message) {
		// Being an IOException, it is caught wherever other read failures are.
		super(message);
	}
}
