/*
 * Checked exception with no message and only the default constructor.
 */
package main.exception;

public class Item_Does_Not_Exit_Exception extends Exception{

}
