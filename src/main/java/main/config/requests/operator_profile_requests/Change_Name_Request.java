/*
 * Holds an operator's new name, taking the same five arguments as the other changes and reordering
 * them for the parent constructor.
 */
package main.config.requests.operator_profile_requests;

public class Change_Name_Request extends Change_Profile_Request {
    private final String new_name;

    public Change_Name_Request(String logged_In_username, String username, String new_name, String verification_key, String login_session_key_string) {
        super(logged_In_username, login_session_key_string, verification_key, username);
        this.new_name = new_name;
    }

    public String get_new_name() {
        return new_name;
    }
}
