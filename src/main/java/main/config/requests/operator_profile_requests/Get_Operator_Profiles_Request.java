/*
 * A request for the operator profiles carries nothing past the logged-in username and session key
 * read by the parent.
 */
package main.config.requests.operator_profile_requests;

import java.io.BufferedReader;
import java.io.IOException;

import main.config.requests.Check_Logged_In_Request;

public class Get_Operator_Profiles_Request extends Check_Logged_In_Request {
    public Get_Operator_Profiles_Request(BufferedReader in) throws IOException {
        super(in);
    }
}
