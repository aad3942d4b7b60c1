/*
 * Starts a password reset by email. The operator is looked up by the address in the request, an
 * 8-character random code is registered with Password_Reset_Verification_Code_Manager, a
 * count-down thread is started for that code, and the code is emailed along with the username. The
 * client gets "1" on success, "40" for Email_Does_Not_Exist_Exception, and "2" for any other
 * exception. Registering a code removes earlier codes of the same operator that already have a
 * count-down.
 */
package main.request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

import main.Operator;
import main.Operators;
import main.Reset_Password_Count_Down;
import main.config.requests.Reset_Password_Request;
import main.exception.Email_Does_Not_Exist_Exception;
import main.utility.EmailSender;
import main.utility.Random_String_Generator;

public class Reset_Password_Handler implements Runnable{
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

    public Reset_Password_Handler(Socket connection_socket, BufferedReader in) {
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
            // Only one line is read; Reset_Password_Request is built from that line, not from the
            // reader.
            Reset_Password_Request reset_password_request = new Reset_Password_Request(in.readLine());
            Operator operator = Operators.get_operator_by_email(reset_password_request.get_email());
            String verification_code = Random_String_Generator.get_random_string(8);
            boolean successful = Password_Reset_Verification_Code_Manager.put_verification_code(verification_code, operator);
            // put_verification_code returns false only when the code is already held, so the loop
            // draws again until it finds an unused code.
            while(!successful) {
                verification_code = Random_String_Generator.get_random_string(8);
                successful = Password_Reset_Verification_Code_Manager.put_verification_code(verification_code, operator);
            }
            Reset_Password_Count_Down reset_password_count_down = new Reset_Password_Count_Down(verification_code);
            // This must come after the code is put, because put_verification_count_down refuses
            // codes not yet held; without it, verify would never accept the code.
            Password_Reset_Verification_Code_Manager.put_verification_count_down(verification_code, reset_password_count_down);
            new Thread(reset_password_count_down).start();
            String message = "Dear " + operator.get_name() +":\n\n" +
            "    Please enter your verification code within 5 minutes :\n\n" +
            "    Username: " + operator.get_username() + "\n\n" +
            "    Verification Code: " + verification_code +
            "\n\n\n\n\n\n\n\n\n\n\n\n\nCopyrights \u00A9 2020 Sample Store. All rights reserved. (Fake)";
            // The code is already registered and counting down before the mail is sent; if sending
            // throws, the generic branch replies "2" and the code is not removed here.
            EmailSender.send(reset_password_request.get_email(), message);
            printWriter.println("1");
            printWriter.flush();
            connection_socket.close();
        } catch (SocketException e) {

        } catch (Email_Does_Not_Exist_Exception e) {
            try {
                printWriter.println("40");
                printWriter.flush();
                connection_socket.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                printWriter.println("2");
                printWriter.flush();
                connection_socket.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        } finally {
            try {
                connection_socket.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }   
}
