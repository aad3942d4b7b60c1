/*
 * Types commands into the shared server's terminal through Test_Server.type, which waits until the
 * output holds a given text and returns all printed since, then checks the printed text and the
 * effect seen over the socket. Operators added here are at level 1, with a password made from the
 * username.
 */
package main;

import static main.Test_Server.request;
import static main.Test_Server.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The commands typed at the server's terminal, which Server_Main starts on its own thread. */
class Terminal_Commands_Test {

    @BeforeAll
    static void start() throws Exception {
        Test_Server.start();
    }

    private static void add_operator(String username) throws Exception {
        Operators.add_operator("Terry " + username, username, username + "-pw", 1, username + "@store.test", "5550600", "1990/06/06");
    }

    @Test
    void help_lists_the_commands() throws Exception {
        // The first argument to type is the text to wait for, not a line to type.
        String printed = type("change operator profile", "help");
        assertTrue(printed.contains("addoperator: adds a new operator"));
        assertTrue(printed.contains("list operator [username]: list operator detail"));
    }

    @Test
    void list_operators_and_one_operator() throws Exception {
        add_operator("liam");
        assertTrue(type("to show detailed information", "list operators").contains("username:         liam | Secure Level: 1"));
        // The command is accepted in capitals too, as LIST shows.
        String printed = type("7 -        Phone", "LIST operator liam");
        assertTrue(printed.contains("6 -        Email: liam@store.test"));
        assertTrue(type("does not exist!", "list operator nobody").contains("The user name entered does not exist!"));
    }

    @Test
    void addoperator_creates_an_account_that_logs_in() throws Exception {
        // The typed order is name, username, password, its confirmation, level, birthday, email,
        // phone, then y.
        type("Account created!", "addoperator", "Anna Added", "anna", "anna-pw", "anna-pw", "2", "1991/01/01",
                "anna@store.test", "5550601", "y");
        assertEquals(List.of("10", "Anna Added", "anna", "anna@store.test", "5550601", "1991/01/01", "2"),
                request("20", "anna", "anna-pw", "anna-session"));
    }

    @Test
    void deloperator_logs_out_and_deletes() throws Exception {
        add_operator("dean");
        // Dean logs in first, so the 2 from request 16 shows that deleting also ended his session.
        request("20", "dean", "dean-pw", "dean-session");
        type("Account deleted", "deloperator", "dean", "y");
        assertEquals(List.of("2"), request("16", "dean", "dean-session"));
        assertEquals(List.of("11"), request("20", "dean", "dean-pw", "dean-session"));
    }

    @Test
    void change_operator_fields() throws Exception {
        add_operator("cole");
        add_operator("cody");
        request("20", "cole", "cole-pw", "cole-session");
        // After the username, each step is a field number, the new value and y, with 3 taking the
        // password twice: 1 name, 2 username, 3 password, 4 level, 5 birthday, 6 email, 7 phone;
        // the test waits for Bye!~ after the final n.
        type("Bye!~", "change operator", "cole", "3", "cole-new-pw", "cole-new-pw", "y", "4", "0", "y",
                "1", "Cole Changed", "y", "5", "1992/02/02", "y", "6", "cole@shop.test", "y", "7", "5550699", "y",
                "2", "colin", "y", "2", "cody", "n"); // a taken username last, refused
        // Cole was logged in before the rename, and his session key now answers under colin.
        assertEquals(List.of("1"), request("16", "colin", "cole-session"));
        assertEquals(List.of("10", "Cole Changed", "colin", "cole@shop.test", "5550699", "1992/02/02", "0"),
                request("20", "colin", "cole-new-pw", "colin-session"));
        // Cody's account still logs in with its own password after the refused rename onto it.
        assertEquals("10", request("20", "cody", "cody-pw", "cody-session").get(0));
    }

    @Test
    void mistakes_are_asked_again() throws Exception {
        String printed = type("Pleas check your user name", "change operator", "nobody", "no-one", "none");
        // Each of the three unknown usernames prints the message once; splitting on it gives one
        // piece more than the count.
        assertEquals(3, printed.split("The user name entered does not exist").length - 1);
        // The mismatched passwords are asked again, 4 and -1 are out of range and two is not an
        // integer, so only then is 1 taken.
        printed = type("Account created!", "addoperator", "Mo Mistake", "mo", "pw-1", "pw-2", "mo-pw", "mo-pw",
                "4", "-1", "two", "1", "1993/03/03", "mo@store.test", "5550602", "y");
        assertTrue(printed.contains("Passwords does not match!"));
        assertEquals(2, printed.split("between 0 - 3 inclusive").length - 1);
        assertTrue(printed.contains("Secure Level Must be an integer! Pleas enter it again"));
        // Only the last, valid level is stored.
        assertEquals(1, Operators.get_secure_level("mo"));
    }
}
