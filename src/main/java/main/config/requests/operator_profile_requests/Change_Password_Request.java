package main.config.requests.operator_profile_requests;

/**
 * Unlike the other changes, the new password comes after the verification key.
 */
public class Change_Password_Request extends Change_Profile_Request {
    private final String new_password;

    public Change_Password_Request(String logged_In_username, String username, String verification_key, String new_password, String login_session_key_string) {
        super(logged_In_username, login_session_key_string, verification_key, username);
        this.new_password = new_password;
    }

    public String get_new_password() {
        return new_password;
    }
}
