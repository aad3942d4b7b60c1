/*
 * Starts the server. It sets up configuration and email, loads operators from disk, adds sample
 * customers and starts a terminal command thread. It then accepts client connections without end,
 * giving each one its own Client_Handler thread. The constructor does not return during normal
 * running, so main only creates it.
 */
package main;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;

import main.config.File_Path;
import main.customer.Customers;
import main.exception.Card_Number_Taken_Exception;
import main.request_handler.Client_Handler;
import main.ui.Server_Command_Line_Handler;
import main.utility.EmailSender;
import main.utility.Networking_Config;

public class Server_Main {
    private ServerSocket serverSocket;
    private Socket connection_socket;

    public Server_Main() {

        // To init config
        new File_Path();
        Networking_Config.init();
        EmailSender.init();

        // To load data
        Operators.load();

        // A Card_Number_Taken_Exception on one card is printed and skips the adds after it.
        temp_create_customers();


        // To start receiving commands from terminal
        Thread cmd = new Thread(new Server_Command_Line_Handler());
        cmd.start();



        try {
            serverSocket = new ServerSocket(Networking_Config.PORT);
            while (true) {
                // Blocks until a client connects. The field is overwritten on each connection, and
                // each handler keeps its own reference to its socket.
                connection_socket = serverSocket.accept();
                Thread thread = new Thread(new Client_Handler(connection_socket));
                thread.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, whether from binding the port or from accepting, ends the whole
            // process.
            System.exit(-1);
        }

    }

    private void temp_create_customers() {
        try {
            Customers.add_customer("6085590000000000001","Alex Sample","5550100001",Calendar.getInstance().get(Calendar.YEAR));
            Customers.add_customer("410300000001","Alex Sample","5550100001",Calendar.getInstance().get(Calendar.YEAR));
            Customers.add_customer("410300000002","Jordan Example","5550100002",Calendar.getInstance().get(Calendar.YEAR));
            Customers.add_customer("6085590000000000002","Jordan Example","5550100002",Calendar.getInstance().get(Calendar.YEAR));
        } catch (Card_Number_Taken_Exception e) {
            e.printStackTrace();
        }

    }

    public static void main(String[] args) {
        new Server_Main();
    }

}
