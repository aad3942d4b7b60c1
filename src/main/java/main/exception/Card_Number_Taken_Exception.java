/*
 * Checked exception without a message; add_customer throws it for an already-used card number.
 */
package main.exception;

public class Card_Number_Taken_Exception extends Exception{

}
