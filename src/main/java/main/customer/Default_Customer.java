/*
 * Fixed customer named "None", joined 2020, whose point redemption always returns false.
 */
package main.customer;

public class Default_Customer extends Customer{

	public Default_Customer() {
		super("", "None", "", 2020);
	}
	
	@Override
	public boolean redeem_points(int points) {
		return false;
	}
}
