/*
 * Logs an operator out when the username and session key read from the request verify, and does
 * nothing otherwise. No reply is written in either case; the client only sees the socket close.
 */
package main.request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.Socket;

import main.Operators_Login_Control;
import main.config.requests.Log_Out_Request;

public class LogOut_Handler implements Runnable{

	private Socket connection_socket;

	private BufferedReader in;

	public LogOut_Handler(Socket connection_socket, BufferedReader in) {
		this.connection_socket = connection_socket;
		this.in = in;
	}

	@Override
	public void run() {
		try {
			Log_Out_Request log_out_request = new Log_Out_Request(in);
			if (Operators_Login_Control.session_key_string_verification(
					log_out_request.get_logged_In_username(), log_out_request.get_login_session_key_string()
			)) {
				// Logout happens only after verification, so a wrong key cannot end another
				// operator's session.
				Operators_Login_Control.logout(log_out_request.get_logged_In_username());
			}
			connection_socket.close();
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
