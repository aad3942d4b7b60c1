/*
 * Returns the operator profiles visible to a logged-in operator. run reads a
 * Get_Operator_Profiles_Request and checks the session key. On success it sends "1", the number of
 * profiles, then one profile per line, so the client reads exactly that many lines; a failed
 * session check replies "2". Which profiles are included is decided by
 * Operators.get_operator_profiles from the caller's username.
 */
package main.request_handler.operator_profile_request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Set;

import main.Operator_Profile;
import main.Operators;
import main.Operators_Login_Control;
import main.config.requests.operator_profile_requests.Get_Operator_Profiles_Request;
import main.exception.Account_Does_Not_Exit_Exception;

public class Get_Operator_Profiles_Handler implements Runnable {

    private final Socket connection_socket;
    private BufferedReader in;
    private PrintWriter printWriter;

    public Get_Operator_Profiles_Handler(Socket connection_socket , BufferedReader in){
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
            Get_Operator_Profiles_Request get_operator_profiles_request = new Get_Operator_Profiles_Request(in);
            if (Operators_Login_Control.session_key_string_verification(get_operator_profiles_request.get_logged_In_username() , get_operator_profiles_request.get_login_session_key_string())){

                printWriter.println("1");
                printWriter.flush();
                // An unknown caller raises Account_Does_Not_Exit_Exception here, after "1" has
                // been flushed, and the catch below then writes "2".
                HashMap<String, Operator_Profile> profiles = Operators.get_operator_profiles(get_operator_profiles_request.get_logged_In_username());
                Set<String> keys = profiles.keySet();
                // Each key is printed exactly once, so this count matches the profile lines that
                // follow; an empty map sends "0" and no profiles.
                printWriter.println(keys.size());
                for (String key : keys){
                    printWriter.println(profiles.get(key).toString());
                }
                printWriter.flush();
            }else {
                printWriter.println("2");
                printWriter.flush();
            }
            connection_socket.close();
        }catch (SocketException e) {
        }catch (IOException e){
            // An I/O error prints its trace and, like the missing-account case, answers "2".
            e.printStackTrace();
            printWriter.println("2");
            printWriter.flush();
        }
        catch (Account_Does_Not_Exit_Exception e){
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
