/*
 * Tracks who is logged in as a map from username to Login_Profile, guarded by a static read-write
 * lock. login checks the account and password through Operators, drops any earlier session, and
 * stores a new profile with the client's session key. Later requests are checked by session key
 * alone, or by enhanced_verification, which also uses up the profile's one-use verification key.
 * Renames go through change_username_while_logged_In so that the map key follows the operator's
 * new username.
 */
package main;

import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import main.config.requests.LogIn_Request;
import main.exception.AccessDeniedException;
import main.exception.Account_Does_Not_Exit_Exception;
import main.exception.IncorrectPasswordException;
import main.exception.UsernameTakenException;

/**
 * This class is used to control and maintain operators' login status and relative information
 */

public class Operators_Login_Control {
    /**
     * Keyed by the username in use at login or after a rename. Values hold the live Operator, not
     * a copy.
     */
    private static HashMap<String, Login_Profile> logged_in = new HashMap<>();
    private static ReadWriteLock lock = new ReentrantReadWriteLock();


    public static Operator login(LogIn_Request logIn_request) throws Account_Does_Not_Exit_Exception, IncorrectPasswordException {
        // Throws Account_Does_Not_Exit_Exception before any password check if the username is
        // unknown.
        Operator operator = Operators.get_operator(logIn_request.get_username());
        // The return value is unused. A wrong password throws IncorrectPasswordException, which
        // stops the login before any session state changes.
        Operators.check_password(logIn_request.get_username(), logIn_request.get_password());
        boolean already_logged_in = is_logged_in(logIn_request.get_username());
        if (already_logged_in){
            // Logging in again replaces the old session, so the earlier session key and any armed
            // verification key stop working.
            logout(logIn_request.get_username());
        }
        try{
            lock.writeLock().lock();
            // The new profile's verification key starts unarmed, so enhanced_verification fails
            // until a key is set.
            logged_in.put(operator.get_username(), new Login_Profile(operator, logIn_request.get_login_session_key_string()));
            System.err.println(operator.get_name() + " logged in");
            return operator;
        }finally {
            lock.writeLock().unlock();
        }
    }

    public static boolean is_logged_in(String username) {
        try{
            lock.readLock().lock();
            return logged_in.containsKey(username);
        }finally {
            lock.readLock().unlock();
        }

    }

    public static Login_Profile get_login_profile(String username) {
        try{
            lock.readLock().lock();
            return logged_in.get(username);
        }finally {
            lock.readLock().unlock();
        }

    }

    public static boolean session_key_string_verification(String username, String login_session_key_string) {
        Login_Profile login_profile = get_login_profile(username);
        // Returns false for a username with no session, so an unknown user fails the check instead
        // of throwing.
        return (login_profile != null) ? login_profile.get_login_session_key_string().equals(login_session_key_string) : false;
    }

    public static void change_username_while_logged_In(String username, String new_username) throws Account_Does_Not_Exit_Exception, UsernameTakenException, AccessDeniedException {
        Operators.change_username(username, new_username);
        // The map is rekeyed only after Operators accepts the rename. If the user has no session,
        // only the registry changes.
        change_username_in_logged_in_list(username, new_username);
    }

    public static void change_username_in_logged_in_list(String username, String new_username) {
        Login_Profile login_profile = null;
        try{
            lock.writeLock().lock();
            login_profile = logged_in.remove(username);
            if (login_profile != null) logged_in.put(new_username, login_profile);
        }finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * check both username and the key string
     *
     * @param username             username of the logged-in account
     * @param login_session_key_string       secret session key token associated with the logged-in account
     * @param verification_key_string secret verification key token associated with the logged-in account
     * @return true if the session key matches and the verification key is valid and matches, false otherwise
     */
    public static boolean enhanced_verification(String username, String login_session_key_string, String verification_key_string) {
        // The && stops early, so the verification key is checked, and used up on success, only
        // after the session key matches. A wrong session key leaves an armed key untouched.
        // Both keys are checked on one lookup of the profile, so a logout in between gives false.
        Login_Profile login_profile = get_login_profile(username);
        return login_profile != null && login_profile.get_login_session_key_string().equals(login_session_key_string) && login_profile.check_verification_key(verification_key_string);
    }

    public static void logout(String username) {
        // remove the login record associated with the given username
        Login_Profile login_profile = null;
        try{
            lock.writeLock().lock();
            // The removal happens under the lock, and the log message is printed after the lock is
            // released.
            login_profile = logged_in.remove(username);
        }finally {
            lock.writeLock().unlock();
        }

        if (login_profile != null)
            System.err.println(login_profile.get_operator().get_name() + " logged out");
        else
            System.err.println("Username to be logged out doesn't exit");
    }


}
