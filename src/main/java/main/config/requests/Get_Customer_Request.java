/*
 * Reads a customer lookup: the logged-in username and session key through the parent, then one
 * line holding the card number.
 */
package main.config.requests;

import java.io.BufferedReader;
import java.io.IOException;

public class Get_Customer_Request extends Check_Logged_In_Request {
    private final String card_number;

    public Get_Customer_Request(BufferedReader in) throws IOException {
        super(in);
        card_number = in.readLine();
    }

    public String get_card_number() {
        return card_number;
    }
}
