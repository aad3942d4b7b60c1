/*
 * Holds one public, non-final static int setting, initialized to 20.
 */
package main.customer;

public class Common_Rule {
	public static int DOLLARS_PER_POINT = 20;
	
}
