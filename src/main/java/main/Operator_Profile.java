/*
 * Holds an operator's public details and a read-write lock that guards them. Getters read under
 * the read lock. The fields and the lock are protected so that Operator's setters can write under
 * the same lock. get_operator_profile copies the fields into a new profile. The copy has no
 * password field and is Serializable, so it can be handed out apart from the live object.
 */
package main;

import java.io.Serializable;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Operator_Profile implements Serializable {
    protected String name;
    protected String username;
    protected String email;
    protected String phone;
    protected String birthday;
    protected int secure_level;
    /**
     * One lock per profile instance, shared by this class's getters and the subclass setters.
     */
    protected ReadWriteLock lock;

    public Operator_Profile(String name, String username, int secure_level, String email, String phone, String birthday) {
        this.name = name;
        this.username = username;
        this.secure_level = secure_level;
        this.email = email;
        this.phone = phone;
        this.birthday = birthday;
        lock = new ReentrantReadWriteLock();
    }

    public Operator_Profile get_operator_profile() {
        try{
            lock.readLock().lock();
            // The copy is built under the read lock, so it reflects one consistent state. It gets
            // its own new lock, and later changes to this profile do not reach it.
            return new Operator_Profile(name,username,secure_level,email,phone,birthday);
        }finally {
            lock.readLock().unlock();
        }
    }

    public String get_name() {
        try{
            lock.readLock().lock();
            return name;
        }finally {
            lock.readLock().unlock();
        }
    }

    public String get_username() {
        try{
            lock.readLock().lock();
            return username;
        }finally {
            lock.readLock().unlock();
        }
    }

    public String get_email() {
        try{
            lock.readLock().lock();
            return email;
        }finally {
            lock.readLock().unlock();
        }
    }
    public String get_phone() {
        try{
            lock.readLock().lock();
            return phone;
        }finally {
            lock.readLock().unlock();
        }
    }

    public String get_birthday() {
        try{
            lock.readLock().lock();
            return birthday;
        }finally {
            lock.readLock().unlock();
        }
    }

    public int get_secure_level() {
        try{
            lock.readLock().lock();
            return secure_level;
        }finally {
            lock.readLock().unlock();
        }
    }

    @Override
    public String toString() {
        // Lists the fields one per line, ending with secure_level. The first break is '\n' and the
        // others use System.lineSeparator(). No lock is taken here.
        return  name + '\n' +
                username + System.lineSeparator() +
                email + System.lineSeparator() +
                phone +System.lineSeparator() +
                birthday +System.lineSeparator() +
                secure_level;
    }
}
