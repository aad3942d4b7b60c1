/*
 * The lines that begin a change to an operator: the logged-in username, its session key, the
 * one-use verification key and the username of the operator to change. The new value is the next
 * line, which Change_Profile_Handler reads and hands to one of the Change_*_Request subclasses.
 */
package main.config.requests.operator_profile_requests;

import java.io.BufferedReader;
import java.io.IOException;

import main.config.requests.Check_Logged_In_Request;

public class Change_Profile_Request extends Check_Logged_In_Request {
    private final String verification_key;
    private final String username;

    public Change_Profile_Request(BufferedReader in) throws IOException {
        this(in.readLine(), in.readLine(), in.readLine(), in.readLine());
    }

    public Change_Profile_Request(String logged_In_username, String login_session_key_string, String verification_key, String username) {
        super(logged_In_username, login_session_key_string);
        this.verification_key = verification_key;
        this.username = username;
    }

    public String get_verification_key() {
        return verification_key;
    }

    public String get_username() {
        return username;
    }

    public boolean is_change_self_profile() {
        return username.equals(get_logged_In_username());
    }
}
