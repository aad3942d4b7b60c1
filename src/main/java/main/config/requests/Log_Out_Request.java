/*
 * A log out reads only the logged-in username and session key.
 */
package main.config.requests;

import java.io.BufferedReader;
import java.io.IOException;

public class Log_Out_Request extends Check_Logged_In_Request {
    public Log_Out_Request(BufferedReader in) throws IOException {
        super(in);
    }
}
