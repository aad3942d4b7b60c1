package main.exception;

/**
 * throw when operator enters an existing username.
 */
public class UsernameTakenException extends Exception{
	public UsernameTakenException() {
		super("This user name is already taken");
	}
}
