/*
 * Reads a log in: username, password, then the session key that the client chose.
 */
package main.config.requests;

import java.io.BufferedReader;
import java.io.IOException;

public class LogIn_Request {
    private final String username;
    private final String password;
    private final String login_session_key_string;

    public LogIn_Request(BufferedReader in) throws IOException {
        username = in.readLine();
        password = in.readLine();
        login_session_key_string = in.readLine();
    }

    public String get_username() {
        return username;
    }

    public String get_password() {
        return password;
    }

    public String get_login_session_key_string() {
        return login_session_key_string;
    }
}
