/*
 * Checks customer lookup over a socket with one operator, cara, logged in once for the class;
 * every request sends cara and the session key chosen at that log in.
 */
package main;

import static main.Test_Server.request;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import main.customer.Customers;

/** Requests 51 and 52 on the sample customers that the server adds at start. */
class Customer_Jobs_Test {
    /**
     * The current year as text, matched against the eighth line of the reply to request 51.
     */
    private static final String YEAR = "" + Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Test_Server.start returns at once if a server already runs, so all test classes share one
     * server; the log in here fixes cara-session as the key every test sends.
     */
    @BeforeAll
    static void log_in() throws Exception {
        Test_Server.start();
        Operators.add_operator("Cara Cashier", "cara", "cara-pw", 0, "cara@store.test", "5550401", "2001/04/04");
        request("20", "cara", "cara-pw", "cara-session");
    }

    @Test
    void customer_by_card_number() throws Exception {
        // The note is added on the customer object that the search returns before the request, so
        // the reply to 51 carries it.
        Customers.search_customer_by_card_number("410300000001").add_notes("Prefers email");
        assertEquals(List.of("1", "410300000001", "Alex Sample", "5550100001", "1", "Prefers email", "0", YEAR, "0"),
                request("51", "cara", "cara-session", "410300000001"));
    }

    @Test
    void search_customers_by_name_or_phone() throws Exception {
        List<String> reply = request("52", "cara", "cara-session", "Jordan Example");
        assertEquals(List.of("1", "2"), reply.subList(0, 2));
        // The two matches may come in either order, so their card numbers are sorted before
        // comparing; after the two lead lines each match takes seven lines, putting the cards at
        // indexes 2 and 9.
        assertEquals(List.of("410300000002", "6085590000000000002"), List.of(reply.get(2), reply.get(9)).stream().sorted().toList());
        assertEquals("2", request("52", "cara", "cara-session", "5550100001").get(1));
    }

    @Test
    void no_match_replies_2_and_a_bad_session_15() throws Exception {
        assertEquals(List.of("2"), request("51", "cara", "cara-session", "999"));
        assertEquals(List.of("2"), request("52", "cara", "cara-session", "Nobody Known"));
        // A session key other than cara-session gets 15 from both requests, whatever card or name
        // follows.
        assertEquals(List.of("15"), request("51", "cara", "wrong-session", "410300000001"));
        assertEquals(List.of("15"), request("52", "cara", "wrong-session", "Alex Sample"));
    }
}
