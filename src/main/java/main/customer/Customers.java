package main.customer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import main.exception.Card_Number_Taken_Exception;
import main.exception.Customer_Does_Not_Exit_Exception;

/**
 * handling customers including a default customer that used by people who want to complete a normal transaction without 
 * providing membership card.
 * 
 * It is thread safe.
*/
public class Customers {
	/**
	 * default customer
	 */
	private static Default_Customer default_customer = new Default_Customer();
	
	/**
	 * map from card number to customer
	 */
	private static HashMap<String, Customer> customers = new HashMap<String, Customer>();
	
	/**
	 * a Read-write lock
	 */
	private static ReadWriteLock lock = new ReentrantReadWriteLock();
	
	/**
	 * construct a new customer. If another customer with card number such has been constructed, throws exception.
	 * 
	 * @param card_number the card will be assigned to this new customer
	 * @param name of the customer
	 * @param phone number 
	 * @param year year the customer joined
	 * @throws Card_Number_Taken_Exception if another customer uses this card number.
	 */
	public static void add_customer(String card_number, String name, String phone, int year) throws Card_Number_Taken_Exception {
		try {
			lock.writeLock().lock();
			if(default_customer.get_card_number().equals(card_number) || customers.containsKey(card_number)) {
				throw new Card_Number_Taken_Exception();
			}
			customers.put(card_number, new Customer(card_number, name, phone, year));
		} finally {
			lock.writeLock().unlock();
		}
	}
	
	/**
	 * Search a customer using his name
	 * 
	 * @param name the name of the customer
	 * @return the profiles of all customers with this name
	 * @throws Customer_Does_Not_Exit_Exception if there is no customer has this name
	 */
	public static ArrayList<Customer_Profile> search_customer_by_name(String name) throws Customer_Does_Not_Exit_Exception {
		ArrayList<Customer_Profile> lists = new ArrayList<Customer_Profile> ();
		try {
			lock.readLock().lock();
			for(String s: customers.keySet()) {
				Customer customer = customers.get(s);
				if(customer.get_name().equals(name)) {
					lists.add(customer.get_profile());
				}
			}
		} finally {
			lock.readLock().unlock();
		}
		if(lists.size() > 0) {
			return lists;
		} else {
			throw new Customer_Does_Not_Exit_Exception();
		}
	}
	
	/**
	 * Search a customer using he/she phone number
	 * 
	 * @param phone the phone of the customer
	 * @return the profiles of all customers with this phone
	 * @throws Customer_Does_Not_Exit_Exception if there is no customer has this phone.
	 */
	public static ArrayList<Customer_Profile> search_customer_by_phone(String phone) throws Customer_Does_Not_Exit_Exception {
		ArrayList<Customer_Profile> lists = new ArrayList<Customer_Profile> ();
		try {
			lock.readLock().lock();
			for(String s: customers.keySet()) {
				Customer customer = customers.get(s);
				if(customer.get_phone().equals(phone)) {
					lists.add(customer.get_profile());
				}
			}
		} finally {
			lock.readLock().unlock();
		}
		if(lists.size() > 0) {
			return lists;
		} else {
			throw new Customer_Does_Not_Exit_Exception();
		}
	}
	
	/**
	 * search a customer using card number. It used for locate a Customer so <bold> it will return a Customer</bold> but not <bold>Customer_Profile</bold>.
	 * @param card_number of the customer
	 * @return the customer itself if exist
	 * @throws Customer_Does_Not_Exit_Exception if there is no customer has this card number.
	 */
	public static Customer search_customer_by_card_number(String card_number) throws Customer_Does_Not_Exit_Exception {
		Customer customer = null;
		try {
			lock.readLock().lock();
			if(default_customer.get_card_number().equals(card_number)) {
				customer = default_customer;
			} else {
				customer = customers.get(card_number);
			}
		} finally {
			lock.readLock().unlock();
		}
		if(customer != null) {
			return customer;
		} else {
			throw new Customer_Does_Not_Exit_Exception();
		}
	}
	
	/**
	 * search a customer using a string that exactly matches either card number, name, or phone.
	 * @param search_string of the customer
	 * @throws Customer_Does_Not_Exit_Exception if there is no customer has matching info
	 */
	public static ArrayList<Customer_Profile> search_customer(String search_string) throws Customer_Does_Not_Exit_Exception {
		ArrayList<Customer_Profile> lists = new ArrayList<Customer_Profile> ();
		try {
			lock.readLock().lock();
			for(String s: customers.keySet()) {
				Customer customer = customers.get(s);
				if(
						s.equals(search_string) ||
						customer.get_name().equals(search_string) ||
						customer.get_phone().equals(search_string)
						) {
					lists.add(customer.get_profile());
				}
			}
		} finally {
			lock.readLock().unlock();
		}
		if(lists.size() > 0) {
			return lists;
		} else {
			throw new Customer_Does_Not_Exit_Exception();
		}
	}
	
	/**
	 * get all customers in the system
	 * @return all customers in the system
	 */
	public static ArrayList<Customer_Profile> get_all_customers(){
		ArrayList<Customer_Profile> lists = new ArrayList<Customer_Profile> ();
		try {
			lock.readLock().lock();
			for(String s: customers.keySet()) {
				Customer customer = customers.get(s);
				lists.add(customer.get_profile());
			}
		} finally {
			lock.readLock().unlock();
		}
		return lists;
	}
	
	/**
	 * get the default customer.
	 * @return the default customer.
	 */
	public static Default_Customer get_default_customer() {
		try {
			lock.readLock().lock();
			return default_customer;
		} finally {
			lock.readLock().unlock();
		}
	}
	
}
