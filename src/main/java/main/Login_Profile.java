/*
 * Holds one logged-in operator's session record: the operator, the session key given at login, and
 * a one-use verification key. set_verification_key arms the key and check_verification_key uses it
 * up. Both take the same write lock, so an armed key can be matched at most once.
 */
package main;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Login_Profile {
    private Operator operator;
    private String login_session_key_string;
    private String verification_key_string;
    private boolean verification_key_valid;
    private ReadWriteLock lock;

    public Login_Profile(Operator operator, String login_session_key_string) {
        this.operator = operator;
        this.login_session_key_string = login_session_key_string;
        // Starts unarmed with an empty key, so check_verification_key returns false until
        // set_verification_key runs.
        verification_key_string = "";
        verification_key_valid = false;
        lock = new ReentrantReadWriteLock();
    }

    public Operator get_operator() {
        return operator;
    }

    public String get_login_session_key_string() {
        return login_session_key_string;
    }

    public void set_verification_key(String verification_key_string) {
        try{
            lock.writeLock().lock();
            this.verification_key_string = verification_key_string;
            verification_key_valid = true;
        }finally {
            lock.writeLock().unlock();
        }
    }

    public boolean check_verification_key(String verification_key_string) {
        try{
            // Takes the write lock, not the read lock, because a successful match clears
            // verification_key_valid.
            lock.writeLock().lock();
            if (verification_key_valid && this.verification_key_string.equals(verification_key_string)) {
                // Uses up the key: a second call with the same string returns false until
                // set_verification_key is called again.
                verification_key_valid = false;
                return true;
            } else
                return false;
        }finally {
            lock.writeLock().unlock();
        }
    }
}
