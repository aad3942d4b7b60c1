/*
 * Reads commands from standard input in an endless loop and hands each recognised keyword to a
 * handler, which prompts for more input and changes operator accounts through Operators and
 * Operators_Login_Control. All handlers share one Scanner, so each handler reads its own arguments
 * as the tokens that follow the command word. Most prompts take a token with next() and then call
 * nextLine() to throw away the rest of that line, so the next prompt starts on a fresh line.
 * Commands that change accounts end with Operators.save(), and stop closes the Scanner and ends
 * the process.
 */
package main.ui;

import java.util.HashMap;
import java.util.Scanner;

import main.Operator;
import main.Operator_Profile;
import main.Operators;
import main.Operators_Login_Control;
import main.exception.AccessDeniedException;
import main.exception.Account_Does_Not_Exit_Exception;
import main.exception.UsernameTakenException;

public class Server_Command_Line_Handler implements Runnable{
	/**
	 * One Scanner over System.in is shared by every handler, so any tokens one method leaves
	 * unread are picked up by whichever read comes next.
	 */
	private final Scanner user = new Scanner(System.in);
	@SuppressWarnings("InfiniteLoopStatement")
	@Override
	public void run() {
		while (true) {
			// Only the first whitespace-separated token is read and lowercased, so "LIST
			// operators" and "list operators" both match and the remaining tokens stay in the
			// Scanner for the handler. A word that matches no case is consumed and ignored with no
			// message.
			String command = user.next().toLowerCase();
			switch (command) {
			case "help":
				help();
				break;
			case "stop":
				stop_server();
				break;
			case "addoperator":
				add_Operator();
				break;
			case "deloperator":
				delete_Operator();
				break;
			case "list":
				list();
				break;
			case "change":
				change();
				break;
			}
		}
	}
	/**
	 * Each command name is right-aligned in 26 columns, which is wide enough for the longest
	 * entry, "list operator [username]".
	 */
	private void help() {
		System.out.println("Commands Available:");
		System.out.printf("%26s: %s\n","stop", "stops the server");
		System.out.printf("%26s: %s\n","addoperator", "adds a new operator");
		System.out.printf("%26s: %s\n","deloperator", "delete operator");
		System.out.printf("%26s: %s\n","list operators", "list all operators");
		System.out.printf("%26s: %s\n","list operator [username]", "list operator detail");
		System.out.printf("%26s: %s\n","change operator", "change operator profile");
	}
	/**
	 * Expects a second token after "list": "operators" prints every profile, and "operator" reads
	 * a third token as the username. Any other second token prints nothing.
	 */
	private void list() {
		String input = user.next();
		if (input.equalsIgnoreCase("operators")) {
			// Throws away the rest of the line so stray tokens are not read as the next command.
			user.nextLine();
			HashMap<String, Operator_Profile> operator_profiles = Operators.get_all_operator_profiles_cmd();
			// The order follows HashMap iteration, so operators are not printed in any guaranteed
			// order.
			for (String username : operator_profiles.keySet()) {
				Operator_Profile profile = operator_profiles.get(username);
				System.out.printf("Operator %12s | username: %12s | Secure Level: %d\n", profile.get_name(), profile.get_username(), profile.get_secure_level());
			}
			System.out.println();
			System.out.println("Enter \"list operator [Username]\" to show detailed information");
			System.out.println();
		}else if (input.equalsIgnoreCase("operator")) {
			input = user.next();
			user.nextLine();
			try {
				// An unknown username raises Account_Does_Not_Exit_Exception, which is reported
				// here so the command loop keeps running.
				Operator operator = Operators.get_operator(input);
				list_operator_info(operator);
			} catch (Account_Does_Not_Exit_Exception e) {
				System.out.println("The user name entered does not exist!");
			}
		}
	}
	/**
	 * Only "change operator" does anything; any other second token is consumed and ignored.
	 */
	private void change() {
		String input = user.next();
		if (input.equalsIgnoreCase("operator")) {
			user.nextLine();
			boolean abort = false;
			boolean user_exist = false;
			// num counts the attempts left: starting from 3, the third wrong username brings it to
			// 0, sets abort and ends the loop.
			int num = 3;
			String username = "";
			while (!user_exist && num > 0) {
				System.out.println("Enter the username of the Operator:");
				username = user.next();
				user.nextLine();
				user_exist = Operators.check_username(username);
				if (!user_exist) {
					System.out.println("The user name entered does not exist. Please Enter it again!");
				}
				// The counter goes down only on a miss, so a correct name on any attempt leaves
				// abort false.
				if (!user_exist && --num <= 0) {
					System.out.println("Pleas check your user name. To list the Operators, type: list operators");
					abort = true;
				}
			}
			if (!abort) {
				try {
					// check_username has just confirmed the name, so this exception is expected
					// only if the account is removed in between.
					Operator operator = Operators.get_operator(username);
					boolean loop = true;
					while (loop) {
						System.out.println("Enter the index of the fields to change you want to change:");
						list_operator_info(operator);
						String sel = user.next();
						user.nextLine();
						// The selection is compared as a string with "1" to "7", matching the
						// indexes printed by list_operator_info. Any other input prints a hint and
						// the menu loops again.
						switch (sel) {
						case "1":
							change_name(operator);
							break;
						case "2":
							change_username(operator);
							break;
						case "3":
							change_password(operator);
							break;
						case "4":
							change_secure_level(operator);
							break;
						case "5":
							change_birthday(operator);
							break;
						case "6":
							change_email(operator);
							break;
						case "7":
							change_phone(operator);
							break;
						default:
							System.out.println("Please enter an integer between 1 - 7 inclusive!");
							break;
						}
						// Saves after every pass, even after an invalid selection, so each edit is
						// stored before the prompt to continue.
						Operators.save();
						System.out.println("Do you wish to continue? Y/N :");
						// Any reply other than y or Y, in either case, ends the editing loop.
						if (!user.next().equalsIgnoreCase("y")) {
							loop = false;
						}
					}
				} catch (Account_Does_Not_Exit_Exception e) {
					
					e.printStackTrace();
				}
			}
			System.out.println("Bye!~");
		}
	}
	/**
	 * Prints the numbered field list that change() uses as its menu, so these numbers must stay in
	 * step with its switch. The password is always shown masked.
	 */
	private void list_operator_info(Operator operator) {
		System.out.printf("1 - %12s: %s\n","Name", operator.get_name());
		System.out.printf("2 - %12s: %s\n","Username", operator.get_username());
		System.out.printf("3 - %12s: %s\n","Password", "********");
		System.out.printf("4 - %12s: %s\n","Secure_Level", operator.get_secure_level());
		System.out.printf("5 - %12s: %s\n","Birthday", operator.get_birthday());
		System.out.printf("6 - %12s: %s\n","Email", operator.get_email());
		System.out.printf("7 - %12s: %s\n","Phone", operator.get_phone());
	}
	private void change_name(Operator operator) {
		System.out.println("Enter the new name");
		// Reads a whole line, so a name may contain spaces; this works because change() has
		// already consumed the line holding the selection.
		String name = user.nextLine();
		operator.set_name(name);
		System.out.println("Name successfully changed!");
	}
	private void change_username(Operator operator) {
		System.out.println("Enter the new username");
		String username = user.next();
		user.nextLine();
		// Renames through the registry, which refuses a username that is taken, and then moves the
		// operator's session to the new name.
		try {
			Operators_Login_Control.change_username_while_logged_In(operator.get_username(),username);
			System.out.println("Username successfully changed!");
		} catch (UsernameTakenException e) {
			System.err.println("Failed to change username! Username Already Exits!");
		} catch (Account_Does_Not_Exit_Exception | AccessDeniedException e) {
			e.printStackTrace();
		}
	}
	private void change_password(Operator operator) {
		boolean flag = true;
		String password = "";
		while(flag) {
			System.out.println("Enter the new password (no spaces):");
			password = user.next();
			user.nextLine();
			System.out.println("Enter the password again (no spaces):");
			String confirm_password = user.next();
			user.nextLine();
			// Repeats until both entries match exactly; because they are read with next(), a
			// password cannot contain whitespace.
			flag = !password.equals(confirm_password);
			if (flag) {
				System.out.println("Passwords does not match! Pleas enter it again");
				System.out.println();
			}
		}
		operator.set_password(password);
		System.out.println("Password successfully changed!");
	}
	private void change_secure_level(Operator operator) {
		boolean flag = true;
		// -1 lies outside 0 to 3, so the loop can only end once a valid value has been parsed.
		int secure_level = -1;
		while(flag) {
			System.out.println("Enter the new secure_level (0 - 3):"); 
			try {
				secure_level = Integer.parseInt(user.next());
				user.nextLine();
				// For example, "5" parses but fails the range test, so flag stays true and the
				// prompt repeats, while "2" ends the loop.
				flag = secure_level < 0 || secure_level > 3;
				if (flag) {
					System.out.println("Secure Level Must be an integer between 0 - 3 inclusive! Pleas enter it again");
				}
			} catch (NumberFormatException e) {
				System.out.println("Secure Level Must be an integer! Pleas enter it again");
				// next() has already consumed the unparsable token; this clears the rest of its
				// line before the prompt appears again.
				user.nextLine();
			}
		}
		operator.set_secure_level(secure_level);
		System.out.println("Secure Level successfully changed!");

	}
	/**
	 * The format in the prompt is only a hint, and the token is stored exactly as entered.
	 */
	private void change_birthday(Operator operator) {
		System.out.println("Enter the new birthday (YYYY/MM/DD no spaces):");
		String birthday = user.next();
		user.nextLine();	
		operator.set_birthday(birthday);
		System.out.println("Birthday successfully changed!");
	}
	private void change_email(Operator operator) {
		System.out.println("Enter the new email address (example@domain):");
		String email = user.next();
		user.nextLine();	
		operator.set_email(email);
		System.out.println("Email address successfully changed!");
	}
	private void change_phone(Operator operator) {
		System.out.println("Enter the new phone number (no spaces):");
		String phone = user.next();
		user.nextLine();	
		operator.set_phone(phone);
		System.out.println("Phone number successfully changed!");
	}
	/**
	 * Uses the same three-attempt username lookup as change(), then asks for a Y/N confirmation
	 * before removing the account.
	 */
	private void delete_Operator() {
		// Throws away whatever followed "deloperator" on the command line.
		user.nextLine();
		boolean abort = false;
		boolean user_exist = false;
		int num = 3;
		String username = "";
		while (!user_exist && num > 0) {
			System.out.println("Enter the username of the Operator:");
			username = user.next();
			user.nextLine();
			user_exist = Operators.check_username(username);
			if (!user_exist) {
				System.out.println("The user name entered does not exist. Please Enter it again!");
			}
			if (!user_exist && --num <= 0) {
				System.out.println("Pleas check your user name. To list the Operators, type: list operators");
				abort = true;
			}
		}
		if (!abort) {
			try {
				System.out.println("Please confirm the deletion of Operator "+Operators.get_operator(username).get_name()+" with username "+username+". Enter Y/y to delete, N/n to abort");
					abort = !user.next().equalsIgnoreCase("y");
					user.nextLine();
					if (!abort) {
						// Logs the operator out, then deletes the account and saves; on abort
						// nothing is changed.
						Operators_Login_Control.logout(username);
						Operators.delete_operator(username);
						System.out.println("Account deleted");
						Operators.save();
					}else {
						System.out.println("Aborted");
					}				
			} catch (Account_Does_Not_Exit_Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Collects every field, shows them back for confirmation and creates the account only on Y/y.
	 * Whether the username is taken is checked only at creation time, when add_operator throws
	 * UsernameTakenException.
	 */
	private void add_Operator() {
		// Clears the rest of the "addoperator" line so the following nextLine() reads the name and
		// not an empty remainder.
		user.nextLine();
		boolean flag = true;
		System.out.println("Enter the name of the new user:");
		String name = user.nextLine();
		System.out.println("Enter the username (no spaces):");
		String username = user.next();
		user.nextLine();
		String password = "";
		// Same matching-entry loop as change_password.
		while(flag) {
			System.out.println("Enter the password (no spaces):");
			password = user.next();
			user.nextLine();
			System.out.println("Enter the password again (no spaces):");
			String confirm_password = user.next();
			user.nextLine();
			flag = !password.equals(confirm_password);
			if (flag) {
				System.out.println("Passwords does not match! Pleas enter it again");
				System.out.println();
			}
		}
		flag = true;
		int secure_level = -1;
		// Same 0 to 3 range loop as change_secure_level.
		while(flag) {
			System.out.println("Enter the secure_level (0 - 3):"); 
			try {
				secure_level = Integer.parseInt(user.next());
				user.nextLine();
				flag = secure_level < 0 || secure_level > 3;
				if (flag) {
					System.out.println("Secure Level Must be an integer between 0 - 3 inclusive! Pleas enter it again");
				}
			} catch (NumberFormatException e) {
				System.out.println("Secure Level Must be an integer! Pleas enter it again");
				user.nextLine();
			}
		}
		System.out.println("Enter the birthday (YYYY/MM/DD no spaces):");
		String birthday = user.next();
		user.nextLine();	
		System.out.println("Enter the email address (example@domain):");
		String email = user.next();
		user.nextLine();	
		System.out.println("Enter the phone number (no spaces):");
		String phone = user.next();
		user.nextLine();	
		System.out.println("Is this information correct?");
		System.out.printf("%12s: %s\n","Name", name);
		System.out.printf("%12s: %s\n","Username", username);
		System.out.printf("%12s: %s\n","Password", password);
		System.out.printf("%12s: %s\n","Secure_Level", secure_level);
		System.out.printf("%12s: %s\n","Birthday", birthday);
		System.out.printf("%12s: %s\n","Email", email);
		System.out.printf("%12s: %s\n","Phone", phone);
		System.out.print("Enter Y/y to create account, N/n to abort: ");
		String reply = user.next();
		user.nextLine();
		if (reply.equalsIgnoreCase("y")) {
			try {
				// The arguments are passed in the order email, phone, birthday, which differs from
				// the order of the prompts.
				Operators.add_operator(name, username, password, secure_level, email, phone, birthday);
				System.out.println("Account created!");
				// Runs only after a successful add; a taken username skips the save.
				Operators.save();
			} catch (UsernameTakenException e) {
				System.err.println("Failed to create account! Username Already Exits!");
			}
		}else {
			System.out.println("Aborted!");
		}
	}
	/**
	 * Closing the Scanner also closes System.in, and exiting with status 0 ends this thread's loop
	 * along with the process.
	 */
	private void stop_server() {
		user.close();
		System.exit(0);
	}
}
