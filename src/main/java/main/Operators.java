/*
 * Keeps the in-memory registry of all operators as a static list under one static read-write lock.
 * The list is stored to disk with Java serialization, in a file named from File_Path.getPATH()
 * plus "Operators". Lookups scan the list and compare usernames or emails with equals, so their
 * cost grows with the number of operators. The change_* methods find an operator with get_operator
 * and then call its own setter, which locks that operator rather than the registry; change_username
 * also holds the registry's write lock. load replaces the whole list, so it should run before other
 * calls, and save writes the current list back.
 */
package main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import main.config.File_Path;
import main.exception.Account_Does_Not_Exit_Exception;
import main.exception.Email_Does_Not_Exist_Exception;
import main.exception.IncorrectPasswordException;
import main.exception.UsernameTakenException;

public class Operators  {

    /**
     * Computed once, when the class is first initialized, so File_Path must be set up before
     * Operators is first used.
     */
    private static final String FILE_NAME = File_Path.getPATH() + "Operators";
    private static ArrayList<Operator> list = new ArrayList<>();
    private static ReadWriteLock lock = new ReentrantReadWriteLock();

    public static void add_operator(String name, String username, String password, int secure_level, String email, String phone, String birthday) throws UsernameTakenException {
        try{
            lock.writeLock().lock();
            // Calling check_username here works because a thread that holds the write lock of a
            // ReentrantReadWriteLock may also take its read lock. The check and the add happen
            // under one write lock, so two adds of the same username cannot both pass.
            if(check_username(username))
                throw new UsernameTakenException();

            list.add(new Operator(name, username, password, secure_level, email, phone, birthday));
        }finally {
            lock.writeLock().unlock();
        }
    }

    public static void delete_operator(String username) throws Account_Does_Not_Exit_Exception {
        // The lookup runs under the read lock before the write lock is taken. An unknown username
        // throws here and nothing is removed.
        Operator operator = get_operator(username);
        try{
            lock.writeLock().lock();
            // ArrayList.remove uses equals, which neither Operator nor Operator_Profile overrides,
            // so this removes the exact object that was found.
            list.remove(operator);
        }finally {
            lock.writeLock().unlock();
        }
    }

    public static void change_password(String username, String new_password) throws Account_Does_Not_Exit_Exception {
        // Each change_* method throws Account_Does_Not_Exit_Exception from get_operator when the
        // username is unknown. The update itself locks the operator, not the registry.
        get_operator(username).set_password(new_password);
    }

    public static void change_birthday(String username, String new_birthday) throws Account_Does_Not_Exit_Exception {
        get_operator(username).set_birthday(new_birthday);
    }

    public static void change_email(String username, String new_email) throws Account_Does_Not_Exit_Exception {
        get_operator(username).set_email(new_email);
    }

    public static void change_phone(String username, String new_phone) throws Account_Does_Not_Exit_Exception {
        get_operator(username).set_phone(new_phone);
    }

    public static void change_name(String username, String new_name) throws Account_Does_Not_Exit_Exception {
        get_operator(username).set_name(new_name);
    }

    public static void change_secure_level(String username, int new_secure_level) throws Account_Does_Not_Exit_Exception {
        get_operator(username).set_secure_level(new_secure_level);
    }

    protected static void change_username(String username, String new_username) throws Account_Does_Not_Exit_Exception, UsernameTakenException {
        try{
            lock.writeLock().lock();
            // Renaming an operator to its current username throws UsernameTakenException, because
            // that name is already in the list. The check and the rename happen under one write
            // lock, as in add_operator.
            if (check_username(new_username))
                throw new UsernameTakenException();
            else {
                get_operator(username).set_username(new_username);
            }
        }finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * check if a username is taken
     * @param username username to be checked
     * @return true if taken, false otherwise
     */
    public static boolean check_username(String username){
        try{
            lock.readLock().lock();
            boolean flag = false;
            // Scans the whole list without stopping early; the result is true if any operator
            // matches.
            for(Operator o: list){
                if(o.get_username().equals(username))
                    flag = true;
            }
            return flag;
        }finally {
            lock.readLock().unlock();
        }

    }

    public static Operator get_operator(String username) throws Account_Does_Not_Exit_Exception {
        try{
            lock.readLock().lock();
            for(Operator o: list){
                // Returns the first match in list order. The result is the live Operator, not a
                // copy, so callers can change it through its setters.
                if(o.get_username().equals(username)) {
                    return o;
                }
            }
            throw new Account_Does_Not_Exit_Exception();
        }finally{
            lock.readLock().unlock();
        }

    }

    public static Operator get_operator_by_email(String email) throws Email_Does_Not_Exist_Exception {
        try{
            lock.readLock().lock();
            for(Operator o: list){
                // Returns the first operator in list order whose email equals the argument.
                if(o.get_email().equals(email)) {
                    return o;
                }
            }
            throw new Email_Does_Not_Exist_Exception();
        }finally{
            lock.readLock().unlock();
        }

    }

    public static int get_secure_level(String username){
        try{
            lock.readLock().lock();
            // An unknown username returns 0 instead of throwing. If usernames repeat, the last
            // match wins.
            int secure_level = 0;
            for(Operator o: list){
                if(o.get_username().equals(username))
                    secure_level = o.get_secure_level();
            }
            return secure_level;
        }finally {
            lock.readLock().unlock();
        }

    }

    public static HashMap<String,Operator_Profile> get_operator_profiles(String username) throws Account_Does_Not_Exit_Exception {
        HashMap<String, Operator_Profile> operator_profiles = new HashMap<>();
        Operator requesting_operator = get_operator(username);
        try{
            lock.readLock().lock();
            // The map is keyed by username, and the values are snapshots from
            // get_operator_profile, so callers cannot change operators through them.
            for(Operator operator: list){
                // Example: a requester at level 2 sees operators at levels 0, 1 and 2, itself
                // included, but not level 3. A requester at level 0 or below gets an empty map.
                if(requesting_operator.get_secure_level() > 0 )
                    if(operator.get_secure_level() <= requesting_operator.get_secure_level())
                        operator_profiles.put(operator.get_username(),operator.get_operator_profile());
            }
            return operator_profiles;
        }finally {
            lock.readLock().unlock();
        }

    }

    /**
     * Same as get_operator_profiles but with no level filter, so every operator is returned.
     */
    public static HashMap<String, Operator_Profile> get_all_operator_profiles_cmd(){
        HashMap<String, Operator_Profile> operator_profiles = new HashMap<>();
        try{
            lock.readLock().lock();
            for(Operator operator : list)
                operator_profiles.put(operator.get_username(),operator.get_operator_profile());
            return operator_profiles;
        }finally {
            lock.readLock().unlock();
        }

    }

    public static boolean check_password(String username, String password) throws IncorrectPasswordException, Account_Does_Not_Exit_Exception {
        try{
            lock.readLock().lock();
            for(Operator o: list){
                // Only the first operator with this username is checked. A wrong password throws
                // IncorrectPasswordException instead of returning false, so true is the only value
                // ever returned.
                if(o.get_username().equals(username)){
                    if(o.check_password(password)) {
                        return true;
                    }
                    else {
                        throw new IncorrectPasswordException();
                    }

                }
            }
            throw new Account_Does_Not_Exit_Exception();
        }finally {
            lock.readLock().unlock();
        }

    }

    public static void save(){

        try {
            lock.readLock().lock();
            // The read lock is enough because the list is only read. It blocks adds and deletes
            // while writing, but not field changes made under each operator's own lock.
            // The streams are closed on error too. Errors are printed and not rethrown, so callers
            // cannot tell whether the save succeeded.
            try (FileOutputStream f = new FileOutputStream(new File(FILE_NAME));
                    ObjectOutputStream o = new ObjectOutputStream(f)) {
                o.writeObject(list);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            lock.readLock().unlock();
        }

    }

    public static void load() {

        try {
            lock.writeLock().lock();
            try (FileInputStream fi = new FileInputStream(new File(FILE_NAME));
                    ObjectInputStream oi = new ObjectInputStream(fi)) {
                // Replaces the list object as a whole with an unchecked cast. On any error the
                // previous list is kept, which is the initial empty list if load runs first.
                list = (ArrayList<Operator>) oi.readObject();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally {
            lock.writeLock().unlock();
        }
    }


}
