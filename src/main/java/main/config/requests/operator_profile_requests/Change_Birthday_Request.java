/*
 * Holds a new birthday for an operator; the constructor takes its arguments in another order than
 * the parent's and passes them on reordered.
 */
package main.config.requests.operator_profile_requests;

public class Change_Birthday_Request extends Change_Profile_Request {
    private final String new_birthday;

    public Change_Birthday_Request(String logged_In_username, String username, String new_birthday, String verification_key, String login_session_key_string) {
        super(logged_In_username, login_session_key_string, verification_key, username);
        this.new_birthday = new_birthday;
    }

    public String get_new_birthday() {
        return new_birthday;
    }
}
