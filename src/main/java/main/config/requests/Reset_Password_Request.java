/*
 * Holds the email given for a password reset; it reads no stream itself.
 */
package main.config.requests;

public class Reset_Password_Request {
    private final String email;

    public Reset_Password_Request(String email) {
        this.email = email;
    }

    public String get_email() {
        return email;
    }
}
