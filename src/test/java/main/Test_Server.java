package main;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import main.config.File_Path;
import main.utility.Networking_Config;

/**
 * Starts one server for the whole test run as Server_Main does, in the test's working directory
 * (target/test-classes, with a copy of the shipped config), its terminal reading what the tests
 * type and its printing kept for them to read.
 */
public class Test_Server {
    private static PipedOutputStream terminal;
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public static synchronized void start() throws Exception {
        if (terminal != null)
            return;
        Files.deleteIfExists(Path.of("config", "Operators"));
        // Before Networking_Config is first read here, as Server_Main does.
        new File_Path();
        PipedInputStream in = new PipedInputStream();
        terminal = new PipedOutputStream(in);
        System.setIn(in);
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                synchronized (printed) {
                    printed.write(b);
                }
                out.write(b);
            }
        }, true));
        Thread server = new Thread(Server_Main::new);
        server.setDaemon(true);
        server.start();
        await_port(() -> Networking_Config.PORT);
    }

    /** Waits until a server on the port answers request 16. */
    public static void await_port(java.util.function.IntSupplier port) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            try {
                if (!request_to(port.getAsInt(), "16", "", "").isEmpty())
                    return;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the server did not start");
    }

    /** Sends the lines to the running server and returns its reply, read until it closes or goes quiet. */
    public static List<String> request(String... lines) throws IOException {
        return request_to(Networking_Config.PORT, lines);
    }

    public static List<String> request_to(int port, String... lines) throws IOException {
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            socket.setSoTimeout(1000);
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            for (String line : lines)
                out.println(line);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            List<String> reply = new ArrayList<>();
            try {
                for (String line = in.readLine(); line != null; line = in.readLine())
                    reply.add(line);
            } catch (SocketTimeoutException e) {
                // Some replies leave the socket open.
            }
            return reply;
        }
    }

    /** Logs in and returns a fresh one-use verification key. */
    public static String verification_key(String username, String password) throws IOException {
        request("20", username, password, username + "-session");
        List<String> reply = request("22", username, password);
        if (!reply.get(0).equals("13"))
            throw new IllegalStateException("no verification key: " + reply);
        return reply.get(1);
    }

    /**
     * Types the lines at the server's terminal and returns what it prints from then on, once that
     * holds the expected text.
     */
    public static String type(String expected, String... lines) throws Exception {
        int mark;
        synchronized (printed) {
            mark = printed.size();
        }
        for (String line : lines)
            terminal.write((line + "\n").getBytes());
        terminal.flush();
        for (int i = 0; i < 100; i++) {
            String since;
            synchronized (printed) {
                since = printed.toString().substring(mark);
            }
            if (since.contains(expected))
                return since;
            Thread.sleep(100);
        }
        throw new AssertionError("the terminal did not print \"" + expected + "\"");
    }
}
