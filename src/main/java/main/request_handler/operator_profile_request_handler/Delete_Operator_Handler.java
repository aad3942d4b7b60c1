/*
 * Deletes an operator account for a logged-in operator. run reads a Delete_Operator_Request, runs
 * enhanced verification on the caller's username, session key and verification key, and looks up
 * the secure levels of both the caller and the target. Only an authenticated caller at level 3 or
 * above may delete a target below level 3. Success deletes, replies "1" and saves the store; a
 * refusal replies "2", and an unknown account or I/O error also replies "2", while a
 * SocketException ends quietly.
 */
package main.request_handler.operator_profile_request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

import main.Operators;
import main.Operators_Login_Control;
import main.config.requests.operator_profile_requests.Delete_Operator_Request;
import main.exception.AccessDeniedException;
import main.exception.Account_Does_Not_Exit_Exception;

public class Delete_Operator_Handler implements Runnable {

    private final Socket connection_socket;
    private BufferedReader in;
    private PrintWriter printWriter;

    public Delete_Operator_Handler(Socket connection_socket , BufferedReader in){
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
            Delete_Operator_Request delete_operator_request = new Delete_Operator_Request(in);
            boolean authenticated = Operators_Login_Control.enhanced_verification(
                    delete_operator_request.get_logged_In_username(),
                    delete_operator_request.get_login_session_key_string(),
                    delete_operator_request.get_verification_key());
            // Both lookups happen before the authentication result is used, so an unknown caller
            // or target raises Account_Does_Not_Exit_Exception and is answered "2" by the outer
            // catch.
            int logged_In_secure_level = Operators.get_operator(
                    delete_operator_request.get_logged_In_username()).get_secure_level();
            int delete_secure_level = Operators.get_operator(
                    delete_operator_request.get_username()).get_secure_level();
            
            
            // Example: a level-3 caller can delete a level-2 operator but not another level-3 one,
            // and a level-2 caller can delete no one.
            if (authenticated & logged_In_secure_level >= 3 & delete_secure_level < 3) {
                Operators.delete_operator(delete_operator_request.get_username());
                printWriter.println("1");
                printWriter.flush();
                Operators.save();
            }else{
                try {
                    printWriter.println("2");
                    printWriter.flush();
                    // The exception is thrown and caught right here so its stack trace is printed;
                    // the client has already received "2".
                    throw  new AccessDeniedException();
                } catch (AccessDeniedException e) {
                    e.printStackTrace();
                }

            }
            connection_socket.close();
        }catch (SocketException e){}
        catch (IOException | Account_Does_Not_Exit_Exception e){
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
