package main.request_handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import main.Operator;
import main.Reset_Password_Count_Down;

/**
 * It is a class store verification_code as well as their associating with operator.
 * It also be responsible to verify that verification_code or invalidate them.
 */
public class Password_Reset_Verification_Code_Manager {

    /**
     * verification code with its holder
     */
    private static HashMap<String, Operator> verification_codes = new HashMap<String, Operator>();

    /**
     * verification code with its count down
     */
    private static HashMap<String, Reset_Password_Count_Down> count_downs = new HashMap<String, Reset_Password_Count_Down>();

    /**
     * the read write lock
     */
    private static ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * put a <code>verification_code</code> into the <code>verification_codes</code> with its holder.
     * 
     * @param verification_code the new verification code
     * @param operator the holder of the verification code
     * @return false, if the verification code is already in use.
     */
    public static boolean put_verification_code(String verification_code, Operator operator) {
        try {
            lock.writeLock().lock();

            if(verification_codes.containsKey(verification_code)) {
                return false;
            }
            // for every time, an operator can only has maximum one verification code.
            // first remove verification_code with current operator
            Iterator<String> iterator = count_downs.keySet().iterator();
            while(iterator.hasNext()) {
                String key = iterator.next();
                if(verification_codes.get(key) == operator) {
                    count_downs.get(key).terminates();
                    iterator.remove();
                    verification_codes.remove(key);
                }
            }

            verification_codes.put(verification_code, operator);
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * match <code>count_down</code> with the <code>verification_code</code> and
     * put it into the <code>count_downs</code>
     * 
     * @param verification_code the verification_code the <code>count_down</code> associated with
     * @param count_down the count down used for timeout purpose
     * @return true, if it successfully put a count down.
     */
    public static boolean put_verification_count_down(String verification_code, Reset_Password_Count_Down count_down) {
        try {
            lock.writeLock().lock();
            
            if(!verification_codes.containsKey(verification_code)) {
                return false;
            }

            count_downs.put(verification_code, count_down);
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Invalidate a verification code
     * @param verification_code the verification code to invalidate
     */
    public static void invalidate_verification_code(String verification_code) {
        verify(verification_code);
    }

    /**
     * Verify if the verification code still in the system. 
     * 
     * @param verification_code the verification code to check
     * @return operator who own's the verification code. If the verification code is not in the system, return null.
     */
    public static Operator verify(String verification_code) {
        try {
            lock.writeLock().lock();

            if(!count_downs.containsKey(verification_code)){
                return null;
            }

            // cancel the timer thread
            count_downs.remove(verification_code).terminates();

            // remove verification code from the system
            return verification_codes.remove(verification_code);
        } finally {
            lock.writeLock().unlock();
        }
    }

}
