/*
 * Holds a new phone for an operator as a string; the arguments are reordered when passed to the
 * parent constructor.
 */
package main.config.requests.operator_profile_requests;

public class Change_Phone_Request extends Change_Profile_Request {
    private final String new_phone;

    public Change_Phone_Request(String logged_In_username, String username, String new_phone, String verification_key, String login_session_key_string) {
        super(logged_In_username, login_session_key_string, verification_key, username);
        this.new_phone = new_phone;
    }

    public String get_new_phone() {
        return new_phone;
    }
}
