/*
 * Dispatches one client connection. It reads the first line as an integer request code and hands
 * the socket, together with the same reader, to a handler started on a new thread. Codes 23
 * through 29 all go to Change_Profile_Handler, which receives the code so it can tell them apart.
 * Any code not listed closes the connection without a reply. Handlers must reuse this reader
 * rather than open another, because bytes it has already buffered past the first line would
 * otherwise be lost.
 */
package main.request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import main.request_handler.customer_request_handler.Get_Customer_Request_handler;
import main.request_handler.customer_request_handler.Search_Customer_Request_handler;
import main.request_handler.operator_profile_request_handler.Add_Operator_Handler;
import main.request_handler.operator_profile_request_handler.Change_Profile_Handler;
import main.request_handler.operator_profile_request_handler.Delete_Operator_Handler;
import main.request_handler.operator_profile_request_handler.Get_Operator_Profiles_Handler;

public class Client_Handler implements Runnable{
	
	private Socket connection_socket;
	
	private BufferedReader bufferedReader;
	
	public Client_Handler(Socket connection_socket) {
		this.connection_socket = connection_socket;
	}

	@Override
	public void run() {
		try {
			bufferedReader = new BufferedReader(new InputStreamReader(connection_socket.getInputStream()));
			// A null line from a client that closed early makes parseInt throw
			// NumberFormatException, which the catch below handles.
			int request = Integer.parseInt(bufferedReader.readLine());
			switch (request) {
				case 16:
					run_thread(new Check_Logged_In_Request_Handler(connection_socket, bufferedReader));
					break;
				case 20:
					run_thread(new Login_Handler(connection_socket, bufferedReader));
					break;
				case 21:
					run_thread(new LogOut_Handler(connection_socket, bufferedReader));
					break;
				case 22:
					run_thread(new Password_Verification_Handler(connection_socket, bufferedReader));
					break;
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
					run_thread(new Change_Profile_Handler(connection_socket, bufferedReader, request));
					break;
				case 30:
					run_thread(new Get_Operator_Profiles_Handler(connection_socket, bufferedReader));
					break;
				case 31:
					run_thread(new Delete_Operator_Handler(connection_socket, bufferedReader));
					break;
				case 32:
					run_thread(new Add_Operator_Handler(connection_socket, bufferedReader));
					break;
				case 33:
					run_thread(new Reset_Password_Handler(connection_socket, bufferedReader));
					break;
				case 34:
					run_thread(new Password_Reset_Verification_Code_Handler(connection_socket, bufferedReader));
					break;
				case 51:
					run_thread(new Get_Customer_Request_handler(connection_socket, bufferedReader));
					break;
				case 52:
					run_thread(new Search_Customer_Request_handler(connection_socket, bufferedReader));
					break;
				default:
					// Unknown codes get no response; the client only sees the connection close.
					connection_socket.close();
			}
		} catch (IOException | NumberFormatException e) {
			// A request code that is not a number, or a client gone before sending one.
			e.printStackTrace();
			try {
				connection_socket.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
		}
	}
	
	/**
	 * start another thread running the handler
	 * 
	 * @param runnable a request handler
	 */
	private void run_thread(Runnable runnable) {
		// Each handler gets its own thread, so this thread returns right after dispatch and the
		// started handler closes the socket.
		Thread thread = new Thread(runnable);
		thread.start();
	}
}
