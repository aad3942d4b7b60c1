/*
 * Creates a new operator account for a logged-in operator, reading an Add_Operator_Request from
 * the socket's reader. The caller must pass enhanced verification (username, session key and
 * verification key) and must have a secure level above 1 and above the new account's level. The
 * new level must also be below 3; any failed rule throws AccessDeniedException, and the client
 * gets "2". On success the operator is added, "1" is sent, the store is saved and the new profile
 * is written back; a taken username yields "14", and a SocketException ends the handler with no
 * reply.
 */
package main.request_handler.operator_profile_request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

import main.Operator_Profile;
import main.Operators;
import main.Operators_Login_Control;
import main.config.requests.operator_profile_requests.Add_Operator_Request;
import main.exception.AccessDeniedException;
import main.exception.Account_Does_Not_Exit_Exception;
import main.exception.UsernameTakenException;

public class Add_Operator_Handler implements Runnable {

    private final Socket connection_socket;
    private BufferedReader in;
    private PrintWriter printWriter;

    public Add_Operator_Handler(Socket connection_socket , BufferedReader in){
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
            Add_Operator_Request add_operator_request = new Add_Operator_Request(in);
            boolean authenticated = Operators_Login_Control.enhanced_verification(
                    add_operator_request.get_logged_In_username(),
                    add_operator_request.get_login_session_key_string(),
                    add_operator_request.get_verification_key());
            // The caller's level is looked up before the authentication result is checked, so an
            // unknown logged-in username raises Account_Does_Not_Exit_Exception and is answered
            // with "2".
            int logged_In_secure_level = Operators.get_operator(
                    add_operator_request.get_logged_In_username()).get_secure_level();
            int secure_level_of_new_user = add_operator_request.get_secure_level();

            if (!authenticated){
                throw  new AccessDeniedException();
            }
            // Example: a level-2 caller may only create level 0 or 1 accounts, while a level-3
            // caller passes this test for levels 0 to 2, and the next check keeps every new
            // account below 3.
            if (logged_In_secure_level <= 1 |
                    logged_In_secure_level <= secure_level_of_new_user ) {
                throw  new AccessDeniedException();
            }
            if (secure_level_of_new_user >= 3){
                throw  new AccessDeniedException();
            }

            Operators.add_operator(add_operator_request.get_name() ,
                    add_operator_request.get_username() ,
                    add_operator_request.get_password(),
                    add_operator_request.get_secure_level(),
                    add_operator_request.get_email(),
                    add_operator_request.get_phone(),
                    add_operator_request.get_birthday());
            printWriter.println("1");
            printWriter.flush();
            // The new operator is persisted and then re-read by its new username, so the echoed
            // profile is the stored record.
            Operators.save();
            Operator_Profile operator_profile =
                    Operators.get_operator(add_operator_request.get_username()).get_operator_profile();
            printWriter.println(operator_profile.toString());
            printWriter.flush();
            connection_socket.close();

        }
        catch (SocketException e){
        }
        catch (IOException | Account_Does_Not_Exit_Exception | AccessDeniedException e){
            e.printStackTrace();
            try {
                printWriter.println("2");
                printWriter.flush();
                connection_socket.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        catch (UsernameTakenException e){
            try {
                // "14" lets the client tell a taken username apart from the generic failure "2".
                printWriter.println("14");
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
