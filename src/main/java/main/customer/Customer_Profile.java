package main.customer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Used for search and change customer information.
 * Intended to use for screen display.
 * It is thread safe.
 */
public class Customer_Profile implements Serializable {
	/**
	 * unique card number as well as id of a customer.
	 */
	protected String card_number;
	/**
	 * some nickname of a customer. 
	 */
	protected String name;
	
	/**
	 * phone number of the customer
	 */
	protected String phone;
	
	/**
	 * list of notes
	 */
	protected ArrayList<String> notes;
	
	/**
	 * points of the customer
	 */
	protected int points;
	
	/**
	 * when this customer joined
	 */
	protected int year;
	
	/**
	 * spending
	 */
	protected double total_amount;
	
	/**
	 * construct a new customer
	 * @param card_number this customer's card number.
	 * @param name name of the customer
	 * @param phone phone number of the customer
	 * @param year year this customer joined
	 */
	public Customer_Profile(String card_number, String name,  String phone, int year) {
		this.card_number = card_number;
		this.name = name;
		this.phone = phone;
		this.year = year;
		this.points = 0;
		this.total_amount = 0;
		this.lock = new ReentrantReadWriteLock();
		this.notes = new ArrayList<String>();
	}

	/**
	 * get the card_number
	 * @return card number
	 */
	public String get_card_number() {
		try {
			lock.readLock().lock();
			return card_number;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * get the name
	 * @return name
	 */
	public String	get_name() {
		try {
			lock.readLock().lock();
			return name;
		} finally {
			lock.readLock().unlock();
		}
	}
	/**
	 * get the phone number
	 * @return phone number
	 */
	public String	get_phone() {
		try {
			lock.readLock().lock();
			return phone;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * get the year
	 * @return the year
	 */
	public int get_year() {
		try {
			lock.readLock().lock();
			return year;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * get the points
	 * @return the points
	 */
	public int get_points() {
		try {
			lock.readLock().lock();
			return points;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * get the total amount customer has spent
	 * @return the total amount
	 */
	public double get_total_amount() {
		try {
			lock.readLock().lock();
			return total_amount;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * get this customer's all other information
	 * @return his all other information
	 */
	public Customer_Profile get_profile() {
		try {
			lock.readLock().lock();
			Customer_Profile customer_profile = new Customer_Profile(this.card_number, this.name, this.phone, this.year);
			customer_profile.points = this.points;
			customer_profile.total_amount = this.total_amount;
			customer_profile.notes.addAll(this.notes);
			return customer_profile;
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * get all the notes of this customer
	 * @return the list of all the notes of this customer
	 */
	public ArrayList<String> get_notes(){
		try {
			lock.readLock().lock();
			return new ArrayList<String>(notes);
		} finally {
			lock.readLock().unlock();
		}
	}
	
	/**
	 * for communicate in Client Server
	 */
	@Override
	public String toString() {
		try {
			lock.readLock().lock();
			String s_notes = "";
			for(String s: this.notes) {
				s_notes += s;
				s_notes += System.lineSeparator();
			}
			return this.card_number + System.lineSeparator() + this.name + System.lineSeparator() + this.phone + System.lineSeparator()
			+ this.notes.size() + System.lineSeparator()
			+ s_notes
			+ this.points + System.lineSeparator() + this.year + System.lineSeparator()
			+ ((int)(this.total_amount * 100));
		} finally {
			lock.readLock().unlock();
		}
	}

	/**
	 * a read write lock
	 */
	protected ReadWriteLock lock;
	
}
