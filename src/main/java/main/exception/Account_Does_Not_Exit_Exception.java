/*
 * Checked exception whose fixed message says the account has been disabled.
 */
package main.exception;

public class Account_Does_Not_Exit_Exception extends Exception{
	public Account_Does_Not_Exit_Exception() {
		super("Your account has been disabled");
	}
}
