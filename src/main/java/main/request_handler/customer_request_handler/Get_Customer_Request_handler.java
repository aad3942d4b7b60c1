/*
 * Answers one client request for a single customer's profile over its own socket. The constructor
 * wraps the socket's output in a PrintWriter, and run parses a Get_Customer_Request from the
 * reader handed in by the caller. run then checks the operator's session key, looks the customer
 * up by card number and writes a status line. The status is "1" followed by the profile text, "15"
 * when the session check fails, or "2" when the lookup raises Customer_Does_Not_Exit_Exception;
 * the socket is closed after each reply.
 */
package main.request_handler.customer_request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

import main.Operators_Login_Control;
import main.config.requests.Get_Customer_Request;
import main.customer.Customer_Profile;
import main.customer.Customers;
import main.exception.Customer_Does_Not_Exit_Exception;

public class Get_Customer_Request_handler implements Runnable {

    private final Socket connection_socket;
    private BufferedReader in;
    private PrintWriter printWriter;


    /**
     * The reader comes from the caller, so the request is parsed from wherever the caller's own
     * reading stopped on this socket; if the output stream cannot be obtained, the error is only
     * printed.
     */
    public Get_Customer_Request_handler(Socket connection_socket , BufferedReader in){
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
            Get_Customer_Request get_customer_request = new Get_Customer_Request(in);
            // Only a matching username and session key lets the lookup run; otherwise "15" is the
            // whole reply.
            if (Operators_Login_Control.session_key_string_verification(get_customer_request.get_logged_In_username() ,get_customer_request.get_login_session_key_string() )){
                String card_number = get_customer_request.get_card_number();
                // When no customer matches the card number, Customer_Does_Not_Exit_Exception skips
                // the "1" line and goes to the catch that replies "2".
                Customer_Profile customer_profile = Customers.search_customer_by_card_number(card_number).get_profile();
                printWriter.println("1");
                printWriter.flush();
                printWriter.println(customer_profile.toString());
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
