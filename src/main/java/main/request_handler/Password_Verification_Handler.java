/*
 * Re-checks an operator's password and, on success, issues a fresh verification key. It reads a
 * username line and a password line, looks up the login profile, and calls
 * Operators.check_password. If that returns normally, it replies "13" followed by a random 256-bit
 * AES key in Base64, which is also stored on the login profile. A missing login profile or
 * Account_Does_Not_Exit_Exception gets "2", and IncorrectPasswordException gets "12".
 */
package main.request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import main.Login_Profile;
import main.Operators;
import main.Operators_Login_Control;
import main.exception.Account_Does_Not_Exit_Exception;
import main.exception.IncorrectPasswordException;

public class Password_Verification_Handler implements Runnable {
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

    public Password_Verification_Handler(Socket connection_socket, BufferedReader in) {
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
            String username = in.readLine();
            String password = in.readLine();
            Login_Profile login_profile = Operators_Login_Control.get_login_profile(username);
            if(login_profile != null) {
                // Reports a wrong password or a disabled account only by throwing, so reaching the
                // next line means the check passed.
                Operators.check_password(username, password);
                // If the password is correct
                printWriter.println("13");
                printWriter.flush();
                KeyGenerator keygen = KeyGenerator.getInstance("AES");
                // A 256-bit key is 32 random bytes, which Base64 turns into a 44-character line.
                keygen.init(256);
                SecretKey aes_key = keygen.generateKey();
                // set the key to the Login_profile and sent it to operator
                String verification_key_string = Base64.getEncoder().encodeToString(aes_key.getEncoded());
                // The key is stored before it is sent, so it is already registered when the client
                // receives it.
                login_profile.set_verification_key(verification_key_string);
                printWriter.println(verification_key_string);
                printWriter.flush();
            } else {
                // A null login profile and a disabled account both get "2", so the client cannot
                // tell them apart.
                printWriter.println("2");
                printWriter.flush();
            }
            connection_socket.close();
        } catch (SocketException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Account_Does_Not_Exit_Exception e) {
            try {
				printWriter.println("2");
                printWriter.flush();
                connection_socket.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
        } catch (IncorrectPasswordException e) {
            try {
				printWriter.println("12");
                printWriter.flush();
                connection_socket.close();
			} catch (IOException ioException) {
				ioException.printStackTrace();
			}
        } catch (NoSuchAlgorithmException e) {
        } finally {
            try {
                connection_socket.close();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

}
