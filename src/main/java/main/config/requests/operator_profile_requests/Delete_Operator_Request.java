package main.config.requests.operator_profile_requests;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Same lines as the start of a change: logged-in username, session key, verification key and the
 * username of the operator to delete.
 */
public class Delete_Operator_Request extends Change_Profile_Request {
    public Delete_Operator_Request(BufferedReader in) throws IOException {
        super(in);
    }
}
