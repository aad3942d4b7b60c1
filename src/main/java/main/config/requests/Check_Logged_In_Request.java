/*
 * The two lines that every request of a logged-in operator begins with: the operator's username
 * and the session key chosen at log in. The other such requests extend it and read their own lines
 * after these.
 */
package main.config.requests;

import java.io.BufferedReader;
import java.io.IOException;

public class Check_Logged_In_Request {
    private final String logged_In_username;
    private final String login_session_key_string;

    public Check_Logged_In_Request(BufferedReader in) throws IOException {
        this(in.readLine(), in.readLine());
    }

    public Check_Logged_In_Request(String logged_In_username, String login_session_key_string) {
        this.logged_In_username = logged_In_username;
        this.login_session_key_string = login_session_key_string;
    }

    public String get_logged_In_username() {
        return logged_In_username;
    }

    public String get_login_session_key_string() {
        return login_session_key_string;
    }
}
