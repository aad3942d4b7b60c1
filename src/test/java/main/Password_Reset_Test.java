/*
 * Tests password reset by email against a GreenMail SMTP server that takes mail without
 * authentication on the loopback address at port 587. Request 33 sends a code to the email of an
 * operator, the test reads it back from the received message, and request 34 takes that code with
 * a new password.
 */
package main;

import static main.Test_Server.request;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/** Requests 33 and 34, with a real SMTP server on this machine at the port EmailSender uses. */
class Password_Reset_Test {

    @RegisterExtension
    static GreenMailExtension smtp = new GreenMailExtension(
            new ServerSetup(587, InetAddress.getLoopbackAddress().getHostAddress(), ServerSetup.PROTOCOL_SMTP))
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @BeforeAll
    static void start() throws Exception {
        Test_Server.start();
        Operators.add_operator("Rosa Reset", "rosa-r", "old-pw", 1, "rosa@store.test", "5550501", "1985/05/05");
    }

    private static String emailed_code() {
        // Reads the first received message and takes the run of non-space characters after
        // "Verification Code: ".
        Matcher code = Pattern.compile("Verification Code: (\\S+)").matcher(GreenMailUtil.getBody(smtp.getReceivedMessages()[0]));
        // group throws IllegalStateException unless find has matched first, so a mail without the
        // code fails here.
        code.find();
        return code.group(1);
    }

    @Test
    void reset_the_password_with_the_emailed_code() throws Exception {
        assertEquals(List.of("1"), request("33", "rosa@store.test"));
        assertEquals(List.of("1"), request("34", emailed_code(), "new-pw"));
        // The new password logs in, and the old one now gets 12.
        assertEquals("10", request("20", "rosa-r", "new-pw", "rosa-key").get(0));
        assertEquals(List.of("12"), request("20", "rosa-r", "old-pw", "rosa-key"));
    }

    @Test
    void unknown_email_replies_40() throws Exception {
        // 40 is the reply when no operator has the given email.
        assertEquals(List.of("40"), request("33", "nobody@store.test"));
    }

    @Test
    void wrong_or_used_code_replies_2() throws Exception {
        assertEquals(List.of("2"), request("34", "not-a-code", "pw"));
        request("33", "rosa@store.test");
        String code = emailed_code();
        assertEquals(List.of("1"), request("34", code, "first-pw"));
        // A used code is refused with 2, and the password stays as the first reset set it.
        assertEquals(List.of("2"), request("34", code, "second-pw"));
        assertEquals("10", request("20", "rosa-r", "first-pw", "rosa-key").get(0));
    }
}
