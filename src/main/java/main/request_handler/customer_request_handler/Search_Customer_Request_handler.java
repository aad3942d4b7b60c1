/*
 * Serves a customer search over one socket connection. run parses a Search_Customer_Request from
 * the caller's reader, checks the operator's session key, asks Customers for every profile
 * matching the search string and streams them back. The reply is "1", then the number of matches,
 * then one profile per line, so the client knows how many lines to read. "15" means the session
 * check failed, and "2" means the search raised Customer_Does_Not_Exit_Exception; the socket is
 * closed after the reply.
 */
package main.request_handler.customer_request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;

import main.Operators_Login_Control;
import main.config.requests.Search_Customer_Request;
import main.customer.Customer_Profile;
import main.customer.Customers;
import main.exception.Customer_Does_Not_Exit_Exception;

public class Search_Customer_Request_handler implements Runnable{

    private final Socket connection_socket;
    private BufferedReader in;
    private PrintWriter printWriter;

    public Search_Customer_Request_handler(Socket connection_socket , BufferedReader in){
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
            Search_Customer_Request search_customer_request = new Search_Customer_Request(in);
            if (Operators_Login_Control.session_key_string_verification(search_customer_request.get_logged_In_username() , search_customer_request.get_login_session_key_string())) {
                String search_String = search_customer_request.get_search_string();
                ArrayList<Customer_Profile> customer_profiles = Customers.search_customer(search_String);
                printWriter.println("1");
                printWriter.flush();
                // The count is sent before the profiles so the client can read exactly that many
                // following lines; an empty list gives "1" then "0" and no profile lines.
                printWriter.println(customer_profiles.size());
                for (Customer_Profile customer_profile : customer_profiles) {
                    printWriter.println(customer_profile.toString());
                }
                // One flush after the loop pushes all profile lines out together.
                printWriter.flush();
            }else {
                printWriter.println("15");
                printWriter.flush();
            }
            connection_socket.close();
        }catch (IOException e){
            e.printStackTrace();
            printWriter.println("2");
            printWriter.flush();
        }
        catch (Customer_Does_Not_Exit_Exception e){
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
