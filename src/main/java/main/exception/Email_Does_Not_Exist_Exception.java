/*
 * Checked exception without a message; the reset handler replies "40" when it is caught.
 */
package main.exception;

public class Email_Does_Not_Exist_Exception extends Exception{

}
