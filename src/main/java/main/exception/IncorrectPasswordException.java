package main.exception;

/**
 * throw when operator enters an incorrect password.
 */
public class IncorrectPasswordException extends Exception{
	public IncorrectPasswordException() {
		super("password is incorrect");
	}

}
