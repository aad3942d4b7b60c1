package main.config.requests;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * The search string is one line: a card number, a name or a phone number.
 */
public class Search_Customer_Request extends Check_Logged_In_Request {
    private final String search_string;

    public Search_Customer_Request(BufferedReader in) throws IOException {
        super(in);
        search_string = in.readLine();
    }

    public String get_search_string() {
        return search_string;
    }
}
