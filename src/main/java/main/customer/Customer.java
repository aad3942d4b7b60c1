package main.customer;

/**
 * a customer class.
 * It is thread safe.
 */
public class Customer extends Customer_Profile{
	
	/**
	 * constructs a new Customer
	 * 
	 * @param card_number this customer's card number.
	 * @param name name of the customer.
	 * @param phone phone number of the customer
	 * @param year year of this customer is joined.
	 */
	public Customer(String card_number, String name,  String phone, int year) {
		super(card_number, name, phone, year);
	}

	/**
	 * change name
	 * @param name new name
	 */
	public void set_name(String name) {
		try {
			lock.writeLock().lock();
			this.name = name;
		} finally {
			lock.writeLock().unlock();
		}
	}
	
	/**
	 * change phone number
	 * @param phone new phone number
	 */
	public void set_phone(String phone) {
		try {
			lock.writeLock().lock();
			this.phone = phone;
		} finally {
			lock.writeLock().unlock();
		}
	}
	
	/**
	 * change card number
	 * @param card_number new card number
	 */
	public void set_card_number(String card_number) {
		try {
			lock.writeLock().lock();
			this.card_number = card_number;
		} finally {
			lock.writeLock().unlock();
		}
	}

	/**
	 * change points
	 * 
	 * @param points added amount
	 */
	private void add_points(int points) {
		try {
			lock.writeLock().lock();
			this.points += points;
		} finally {
			lock.writeLock().unlock();
		}
	}
	
	/**
	 * gives you discount for some points. If the customer does not have enough points, return false.
	 *  
	 * @param points points that will be converted into discount amount.
	 * @return false if the customer does not have enough points. 
	 */
	public boolean redeem_points(int points) {
		try {
			lock.writeLock().lock();
			if(this.points < points)
				return false;
			this.points -= points;
			return true;
		} finally {
			lock.writeLock().unlock();
		}
	}

	/**
	 * add a note to this customer
	 * @param note new note
	 */
	public void add_notes(String note) {
		try {
			lock.writeLock().lock();
			this.notes.add(note);
		} finally {
			lock.writeLock().unlock();
		}
	}
	
}
