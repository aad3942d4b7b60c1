/*
 * Drives the operator requests end to end against the shared Test_Server: operators are added
 * straight through Operators, and each test logs in, fetches a one-use verification key with
 * verification_key and sends the request lines as a client would. Replies are compared line by
 * line: 1 is the usual success, 2 a refusal, and log in answers 10, 11 or 12. Tests share one
 * server and one operator list, so each adds its own clerk under a fresh username, while olga does
 * most privileged requests.
 */
package main;

import static main.Test_Server.request;
import static main.Test_Server.verification_key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Requests 16 and 20 to 32 over a socket, as a client terminal sends them. */
class Operator_Jobs_Test {

    @BeforeAll
    static void start() throws Exception {
        Test_Server.start();
        // Olga at level 3 and Mia at level 2 are the callers whose rights are tested;
        // verification_key logs each in under username plus -session, which is why olga-session
        // works below.
        Operators.add_operator("Olga Owner", "olga", "olga-pw", 3, "olga@store.test", "5550301", "1970/03/03");
        Operators.add_operator("Mia Manager", "mia", "mia-pw", 2, "mia@store.test", "5550302", "1980/02/02");
    }

    private static void add_clerk(String username) throws Exception {
        Operators.add_operator("Clerk " + username, username, username + "-pw", 1, username + "@store.test", "5550300", "2000/01/01");
    }

    /**
     * ISO-8859-1 maps every byte to one char, so the saved file decodes without error and ASCII
     * text such as an email can be found with contains.
     */
    private static String saved() throws Exception {
        return new String(Files.readAllBytes(Path.of("config", "Operators")), StandardCharsets.ISO_8859_1);
    }

    @Test
    void log_in_check_and_log_out() throws Exception {
        add_clerk("lena");
        // A successful log in replies 10, then the operator's name, username, email, phone,
        // birthday and secure level, in that order.
        assertEquals(List.of("10", "Clerk lena", "lena", "lena@store.test", "5550300", "2000/01/01", "1"),
                request("20", "lena", "lena-pw", "lena-key"));
        // Request 16 answers 1 only for the key chosen at log in; after request 21, which replies
        // nothing, the same key answers 2.
        assertEquals(List.of("1"), request("16", "lena", "lena-key"));
        assertEquals(List.of("2"), request("16", "lena", "other-key"));
        assertEquals(List.of(), request("21", "lena", "lena-key"));
        assertEquals(List.of("2"), request("16", "lena", "lena-key"));
    }

    @Test
    void add_operator_is_saved_and_can_log_in() throws Exception {
        List<String> reply = request("32", "olga", "olga-session", verification_key("olga", "olga-pw"),
                "Nina New", "nina", "nina-pw", "2", "nina@store.test", "5550303", "1999/09/09");
        // The reply is led by 1 and echoes the new operator's fields in the log in order.
        assertEquals(List.of("1", "Nina New", "nina", "nina@store.test", "5550303", "1999/09/09", "2"), reply);
        assertTrue(saved().contains("nina@store.test"));
        assertEquals("10", request("20", "nina", "nina-pw", "nina-key").get(0));
    }

    @Test
    void delete_operator_is_saved_and_ends_its_account() throws Exception {
        add_clerk("dora");
        // Saving first puts dora in the file, so her later absence shows that the delete rewrote
        // it.
        Operators.save();
        assertEquals(List.of("1"), request("31", "olga", "olga-session", verification_key("olga", "olga-pw"), "dora"));
        assertFalse(saved().contains("dora@store.test"));
        // After the delete, dora's log in gets 11, the reply for an unknown account.
        assertEquals("11", request("20", "dora", "dora-pw", "dora-key").get(0));
    }

    @Test
    void change_each_field_of_an_operator() throws Exception {
        add_clerk("carl");
        String[][] changes = {{"23", "carl-new-pw"}, {"24", "2001/01/01"}, {"25", "5550399"}, {"26", "carl@shop.test"},
                {"27", "0"}, {"29", "Carl Changed"}, {"28", "carlos"}}; // the rename last
        for (String[] change : changes) {
            // A fresh verification key is fetched for each change because a used key is refused;
            // every request names carl, hence the rename must come after them.
            List<String> reply = request(change[0], "olga", "olga-session", verification_key("olga", "olga-pw"),
                    "carl", change[1]);
            assertEquals("1", reply.get(0), "request " + change[0]);
        }
        // The final log in proves what each code set: 23 password, 24 birthday, 25 phone, 26
        // email, 27 level, 29 name and 28 username.
        assertEquals(List.of("10", "Carl Changed", "carlos", "carl@shop.test", "5550399", "2001/01/01", "0"),
                request("20", "carlos", "carl-new-pw", "carlos-key"));
        assertTrue(saved().contains("carl@shop.test"));
    }

    @Test
    void renaming_oneself_keeps_the_session() throws Exception {
        add_clerk("rita");
        String key = verification_key("rita", "rita-pw");
        // Rita renames herself; the session key chosen at her log in now answers under rosa and no
        // longer under rita.
        assertEquals("1", request("28", "rita", "rita-session", key, "rita", "rosa").get(0));
        assertEquals(List.of("1"), request("16", "rosa", "rita-session"));
        assertEquals(List.of("2"), request("16", "rita", "rita-session"));
    }

    @Test
    void operator_profiles_up_to_the_callers_level() throws Exception {
        // Logs mia in with the key that request 30 then sends.
        request("20", "mia", "mia-pw", "mia-session");
        List<String> reply = request("30", "mia", "mia-session");
        assertEquals("1", reply.get(0));
        int count = Integer.parseInt(reply.get(1));
        // Two lead lines, status and count, then six per profile; the level is the last of the
        // six, at index 7 for the first profile and 7 + 6i after.
        assertEquals(2 + 6 * count, reply.size());
        assertTrue(reply.contains("mia"));
        // Olga, at level 3, is above mia's level 2 and must be left out.
        assertFalse(reply.contains("olga"));
        for (int i = 0; i < count; i++)
            assertTrue(Integer.parseInt(reply.get(7 + 6 * i)) <= 2);
        assertEquals(List.of("2"), request("30", "mia", "wrong-session"));
    }

    @Test
    void log_in_refuses_an_unknown_account_and_a_wrong_password() throws Exception {
        // 11 for an unknown username, 12 for a known one with a wrong password.
        assertEquals(List.of("11"), request("20", "nobody", "pw", "key"));
        assertEquals(List.of("12"), request("20", "olga", "wrong-pw", "key"));
    }

    @Test
    void verification_key_refused_when_wrong_missing_or_used_up() throws Exception {
        add_clerk("vera");
        // Request 22 before any log in gets 2; once logged in, a wrong password gets 12.
        assertEquals(List.of("2"), request("22", "vera", "vera-pw"));
        request("20", "vera", "vera-pw", "vera-session");
        assertEquals(List.of("12"), request("22", "vera", "wrong-pw"));
        // A key never issued gets 2; a real key works once and the same key is then refused with
        // 2.
        assertEquals(List.of("2"), request("25", "vera", "vera-session", "no-key", "vera", "5550000"));
        String key = verification_key("vera", "vera-pw");
        assertEquals("1", request("25", "vera", "vera-session", key, "vera", "5550001").get(0));
        assertEquals(List.of("2"), request("25", "vera", "vera-session", key, "vera", "5550002"));
    }

    @Test
    void taken_username_replies_14() throws Exception {
        add_clerk("tom");
        // 14 whether the taken username comes from a new operator or from a rename onto an
        // existing one.
        assertEquals(List.of("14"), request("32", "olga", "olga-session", verification_key("olga", "olga-pw"),
                "Tom Twin", "tom", "pw", "1", "twin@store.test", "5550304", "2000/01/01"));
        assertEquals(List.of("14"), request("28", "olga", "olga-session", verification_key("olga", "olga-pw"), "tom", "mia"));
    }

    @Test
    void levels_refuse_with_2() throws Exception {
        add_clerk("lars");
        add_clerk("luke");
        // A level-2 caller may not add an operator at its own level, nor delete anyone.
        assertEquals(List.of("2"), request("32", "mia", "mia-session", verification_key("mia", "mia-pw"),
                "Max Peer", "max", "pw", "2", "max@store.test", "5550305", "2000/01/01"));
        assertEquals(List.of("2"), request("31", "mia", "mia-session", verification_key("mia", "mia-pw"), "lars"));
        // A level-1 caller may not change another's password; nobody may raise a level to 3.
        assertEquals(List.of("2"), request("23", "lars", "lars-session", verification_key("lars", "lars-pw"), "luke", "pw"));
        assertEquals(List.of("2"), request("27", "olga", "olga-session", verification_key("olga", "olga-pw"), "lars", "3"));
        // The refused requests changed nothing: luke's password and lars's level still stand.
        assertTrue(Operators.check_password("luke", "luke-pw"));
        assertEquals(1, Operators.get_secure_level("lars"));
    }
}
