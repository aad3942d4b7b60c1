/*
 * Runs Server_Main as a separate JVM with the test's classpath, working in start-test so its
 * config and saved operators stay apart from the shared test server. The test writes a networking
 * config for port 8801, copies the email config, starts the server, adds an operator at its
 * terminal and stops it, then starts it again to check that the operator still logs in.
 */
package main;

import static main.Test_Server.await_port;
import static main.Test_Server.request_to;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The program started as java main.Server_Main, in a folder of its own with its own port. */
class Server_Start_Test {
    private static final Path FOLDER = Path.of("start-test");
    private static final int PORT = 8801;

    private static Process start() throws Exception {
        // Uses the running JVM's java binary and classpath; the server's output and errors both go
        // to server.log in the folder.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "main.Server_Main")
                .directory(FOLDER.toFile()).redirectErrorStream(true)
                .redirectOutput(FOLDER.resolve("server.log").toFile()).start();
        // Returns only once the port answers request 16.
        await_port(() -> PORT);
        return server;
    }

    private static void type(Process server, String... lines) {
        // Auto-flush makes each println reach the process's standard input at once.
        PrintWriter terminal = new PrintWriter(server.getOutputStream(), true);
        for (String line : lines)
            terminal.println(line);
    }

    private static int exit_status(Process server) throws InterruptedException {
        // Gives the server 20 seconds to exit by itself before killing it.
        if (!server.waitFor(20, TimeUnit.SECONDS))
            server.destroyForcibly();
        return server.exitValue();
    }

    @Test
    void answers_on_its_port_keeps_operators_over_a_restart_and_stops_with_0() throws Exception {
        Files.createDirectories(FOLDER.resolve("config"));
        // Deleting operators from an earlier run keeps sam unknown at the first start.
        Files.deleteIfExists(FOLDER.resolve("config/Operators"));
        Files.writeString(FOLDER.resolve("config/Networking_Config.txt"), "127.0.0.1," + PORT + "\n");
        Files.copy(Path.of("config/Email_Config.txt"), FOLDER.resolve("config/Email_Config.txt"),
                StandardCopyOption.REPLACE_EXISTING);

        Process server = start();
        // 11 shows that sam does not exist yet.
        assertEquals(List.of("11"), request_to(PORT, "20", "sam", "sam-pw", "sam-session"));
        // The addoperator prompts take name, username, password twice, level, birthday, email,
        // phone and a y to confirm; stop then ends the server, which must exit with 0.
        type(server, "addoperator", "Sam Started", "sam", "sam-pw", "sam-pw", "3", "1980/08/08", "sam@store.test",
                "5550701", "y", "stop");
        assertEquals(0, exit_status(server));

        server = start();
        try {
            // The log in succeeding after the restart shows the operator was written to disk and
            // read back at start.
            assertEquals("10", request_to(PORT, "20", "sam", "sam-pw", "sam-session").get(0));
            type(server, "stop");
            assertEquals(0, exit_status(server));
        } finally {
            // Kills the server if an assertion failed before stop was typed.
            server.destroyForcibly();
        }
    }
}
