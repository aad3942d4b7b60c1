/*
 * Holds a new username for the operator named by username; is_change_self_profile compares that
 * old username, not this new one, with the logged-in one.
 */
package main.config.requests.operator_profile_requests;

public class Change_Username_Request extends Change_Profile_Request {
    private final String new_username;

    public Change_Username_Request(String logged_In_username, String username, String new_username, String verification_key, String login_session_key_string) {
        super(logged_In_username, login_session_key_string, verification_key, username);
        this.new_username = new_username;
    }

    public String get_new_username() {
        return new_username;
    }
}
