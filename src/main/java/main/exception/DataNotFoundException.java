package main.exception;

/**
 * throw when data does not exist.
 */
public class DataNotFoundException extends Exception{

	public DataNotFoundException(String message) {
		super(message);
	}
	

}
