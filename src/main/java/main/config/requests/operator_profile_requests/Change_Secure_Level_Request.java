/*
 * Holds a new secure level as an unparsed string, unlike Add_Operator_Request, which parses its
 * level to an int; the arguments reach the parent constructor reordered.
 */
package main.config.requests.operator_profile_requests;

public class Change_Secure_Level_Request extends Change_Profile_Request {
    private final String new_secure_level;

    public Change_Secure_Level_Request(String logged_In_username, String username, String new_secure_level, String verification_key, String login_session_key_string) {
        super(logged_In_username, login_session_key_string, verification_key, username);
        this.new_secure_level = new_secure_level;
    }

    public String get_new_secure_level() {
        return new_secure_level;
    }
}
