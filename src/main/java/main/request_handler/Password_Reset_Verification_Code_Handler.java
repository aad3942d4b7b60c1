/*
 * Completes a password reset. It reads a verification code line and a new password line, then asks
 * Password_Reset_Verification_Code_Manager to verify the code. A code the manager accepts yields
 * its operator, whose password is set and saved with Operators.save, and the reply is "1"; any
 * other code gets "2". Verifying also removes the code and stops its count-down, so each code
 * works at most once.
 */
package main.request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

import main.Operator;
import main.Operators;

public class Password_Reset_Verification_Code_Handler implements Runnable {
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

    public Password_Reset_Verification_Code_Handler(Socket connection_socket, BufferedReader in) {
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
            // read the verification and the new password
            String verification_code = in.readLine();
            String password = in.readLine();
            // Returns null unless the code still has a registered count-down, so a code stored
            // without one never verifies.
            Operator operator = Password_Reset_Verification_Code_Manager.verify(verification_code);
            if(operator != null) {
                operator.set_password(password);
                // The save comes before the reply, so "1" is sent only after Operators.save
                // returns.
                Operators.save();
                printWriter.println("1");
                printWriter.flush();
            } else {
                printWriter.println("2");
                printWriter.flush();
            }
            connection_socket.close();
        } catch (SocketException e) {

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
