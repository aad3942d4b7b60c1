/*
 * Adds a stored password to the profile fields and lets each field be changed. Every setter takes
 * the write lock inherited from Operator_Profile, so readers using the profile getters never see a
 * field half-written. The raw password is never kept. Only the output of Hashing.hash is stored,
 * and check_password compares hashed values.
 */
package main;

import java.io.Serializable;

public class Operator extends Operator_Profile implements Serializable {
    private String hashed_password;

    public Operator(String name, String username, String password, int secure_level, String email, String phone, String birthday) {
        super(name, username, secure_level, email, phone, birthday);
        // The raw password argument is not stored; only its hash is kept.
        hashed_password = Hashing.hash(password);
    }

    public void set_name(String name) {
        try{
            lock.writeLock().lock();
            this.name = name;
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void set_username(String username) {
        try{
            lock.writeLock().lock();
            this.username = username;
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void set_password(String password) {
        try{
            lock.writeLock().lock();
            // Replaces the hash outright; no check against the old password is made here.
            this.hashed_password = Hashing.hash(password);
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void set_secure_level(int new_level) {
        try{
            lock.writeLock().lock();
            // No range check is made here, so any int becomes the new level.
            this.secure_level = new_level;
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void set_email(String email) {
        try{
            lock.writeLock().lock();
            this.email = email;
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void set_phone(String phone) {
        try{
            lock.writeLock().lock();
            this.phone = phone;
        }finally {
            lock.writeLock().unlock();
        }
    }

    public void set_birthday(String birthday) {
        try{
            lock.writeLock().lock();
            this.birthday = birthday;
        }finally {
            lock.writeLock().unlock();
        }
    }

    public boolean check_password(String input) {
        try{
            // Hashing runs before the read lock is taken, so the lock is held only for the
            // comparison.
            String hashed_input = Hashing.hash(input);
            lock.readLock().lock();
            // A match needs the two hash strings to be equal; any difference returns false.
            if (hashed_input.equals(hashed_password))
                return true;
            else
                return false;
        }finally {
            lock.readLock().unlock();
        }
    }
}
