package main.exception;

/**
 * The exception thrown when an item is not in the system
 */
public class ItemNotFoundException extends Exception{
	public ItemNotFoundException() {
		super("Item is not in the system");
	}

}
