/*
 * Handles a login request. It parses the request from the shared reader and asks
 * Operators_Login_Control to log in; on success it replies "10" followed by the text form of the
 * operator's profile. Account_Does_Not_Exit_Exception yields "11" and IncorrectPasswordException
 * yields "12". The socket is closed in the finally block on every path.
 */
package main.request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

import main.Operator;
import main.Operators_Login_Control;
import main.config.requests.LogIn_Request;
import main.exception.Account_Does_Not_Exit_Exception;
import main.exception.IncorrectPasswordException;

public class Login_Handler implements Runnable{
    private final Socket connection_socket;

    private BufferedReader in;

    private PrintWriter printWriter;

    public Login_Handler(Socket connection_socket, BufferedReader in) {
        this.connection_socket = connection_socket;
        this.in = in;
    }

    @Override
    public void run() {
        try {
            // The writer is created inside the try, so the error branches that write to it only
            // run after this step has succeeded.
            printWriter = new PrintWriter(connection_socket.getOutputStream());
            LogIn_Request logIn_request = new LogIn_Request(in);
            Operator operator = Operators_Login_Control.login(logIn_request);
            printWriter.println("10");
            printWriter.flush();
            // The profile line follows the status line, so the client must read "10" before
            // parsing the profile.
            printWriter.println(operator.get_operator_profile().toString());
            printWriter.flush();
            connection_socket.close();
        } catch (SocketException e) {

        } catch (Account_Does_Not_Exit_Exception e) {
            printWriter.println("11");
            printWriter.flush();
        } catch (IncorrectPasswordException e) {
            printWriter.println("12");
            printWriter.flush();
        }catch (IOException e) {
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
