/*
 * Holds a new email for an operator; the constructor's argument order differs from the parent's,
 * so the reordering in the super call matters.
 */
package main.config.requests.operator_profile_requests;

public class Change_Email_Request extends Change_Profile_Request {
    private final String new_email;

    public Change_Email_Request(String logged_In_username, String username, String new_email, String verification_key, String login_session_key_string) {
        super(logged_In_username, login_session_key_string, verification_key, username);
        this.new_email = new_email;
    }

    public String get_new_email() {
        return new_email;
    }
}
