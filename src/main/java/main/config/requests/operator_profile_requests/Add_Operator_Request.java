/*
 * After the logged-in username and session key: the verification key, then the new operator's
 * name, username, password, secure level, email, phone and birthday, one line each.
 */
package main.config.requests.operator_profile_requests;

import java.io.BufferedReader;
import java.io.IOException;

import main.config.requests.Check_Logged_In_Request;

public class Add_Operator_Request extends Check_Logged_In_Request {
    private final String verification_key;
    private final String name;
    private final String username;
    private final String password;
    private final int secure_level;
    private final String email;
    private final String phone;
    private final String birthday;

    /**
     * The lines are read in the order the fields are declared, after the parent has taken the
     * first two, so a client that sends them in another order gets its values stored in the wrong
     * fields.
     */
    public Add_Operator_Request(BufferedReader in) throws IOException {
        super(in);
        verification_key = in.readLine();
        name = in.readLine();
        username = in.readLine();
        password = in.readLine();
        // A secure level line that is not a decimal integer, or a stream that has already ended,
        // makes parseInt throw NumberFormatException, which leaves the constructor unchecked.
        secure_level = Integer.parseInt(in.readLine());
        email = in.readLine();
        phone = in.readLine();
        birthday = in.readLine();
    }

    public String get_verification_key() {
        return verification_key;
    }

    public String get_name() {
        return name;
    }

    public String get_username() {
        return username;
    }

    public String get_password() {
        return password;
    }

    public int get_secure_level() {
        return secure_level;
    }

    public String get_email() {
        return email;
    }

    public String get_phone() {
        return phone;
    }

    public String get_birthday() {
        return birthday;
    }
}
