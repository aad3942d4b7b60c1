package main.exception;

/**
 * throws when operator does not have a permission to something
 */
public class AccessDeniedException extends Exception{
	public AccessDeniedException() {
		super("You do not have access to do this");
	}

}
