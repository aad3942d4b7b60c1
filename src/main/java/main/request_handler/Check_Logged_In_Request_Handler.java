/*
 * Answers whether a client's session is still valid. The request body is parsed from the reader
 * Client_Handler has already opened, the username and session key are checked with
 * Operators_Login_Control, and a single line "1" (valid) or "2" (not valid) is written back before
 * the socket closes. It runs on its own thread, started after the request code has been read.
 */
package main.request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

import main.Operators_Login_Control;
import main.config.requests.Check_Logged_In_Request;

public class Check_Logged_In_Request_Handler implements Runnable {
    /**
     * the connection_socket with the client
     */
    private final Socket connection_socket;

    /**
     * get information from the Socket
     */
    private BufferedReader in;

    /**
     * write information to the Socket
     */
    private PrintWriter printWriter;

    public Check_Logged_In_Request_Handler(Socket connection_socket, BufferedReader in) {
        this.connection_socket = connection_socket;
        this.in = in;
        try {
            printWriter = new PrintWriter(this.connection_socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            // Reads the rest of the request from the reader that Client_Handler has already
            // advanced past the request code.
            Check_Logged_In_Request check_logged_in_request = new Check_Logged_In_Request(in);
            if (Operators_Login_Control.session_key_string_verification(
                    check_logged_in_request.get_logged_In_username(), check_logged_in_request.get_login_session_key_string()
            )) {
                printWriter.println("1");
                printWriter.flush();
            } else {
                printWriter.println("2");
                printWriter.flush();
            }
            // The finally block closes the socket again; closing an already-closed socket has no
            // effect.
            connection_socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                connection_socket.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }
}
