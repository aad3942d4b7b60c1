/*
 * Checked exception without a message, thrown when a customer search finds nobody.
 */
package main.exception;

public class Customer_Does_Not_Exit_Exception extends Exception{

}
