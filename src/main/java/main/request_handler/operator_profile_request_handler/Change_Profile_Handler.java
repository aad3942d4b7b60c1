/*
 * Applies one field change to an operator profile, with the constructor's request code picking the
 * field: 23 password, 24 birthday, 25 phone, 26 email, 27 secure level, 28 username, 29 name. run
 * parses the shared Change_Profile_Request header, checks it with enhanced verification, fetches
 * the target operator and dispatches to the matching private method. That method reads the new
 * value as the next line of the same reader, applies secure-level rules and performs the change.
 * Success replies "1", saves the store and sends the changed profile; failed verification, denial,
 * an unknown account, a secure level that is not a number or an I/O error reply "2", and a taken
 * username replies "14".
 */
package main.request_handler.operator_profile_request_handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

import main.Operator;
import main.Operators;
import main.Operators_Login_Control;
import main.config.requests.operator_profile_requests.Change_Birthday_Request;
import main.config.requests.operator_profile_requests.Change_Email_Request;
import main.config.requests.operator_profile_requests.Change_Name_Request;
import main.config.requests.operator_profile_requests.Change_Password_Request;
import main.config.requests.operator_profile_requests.Change_Phone_Request;
import main.config.requests.operator_profile_requests.Change_Profile_Request;
import main.config.requests.operator_profile_requests.Change_Secure_Level_Request;
import main.config.requests.operator_profile_requests.Change_Username_Request;
import main.exception.AccessDeniedException;
import main.exception.Account_Does_Not_Exit_Exception;
import main.exception.UsernameTakenException;

public class Change_Profile_Handler implements Runnable {

    private final Socket connection_socket;
    private BufferedReader in;
    private PrintWriter printWriter;
    /**
     * Request code chosen by the caller; only 23 to 29 select a change in run.
     */
    private int request;

    public Change_Profile_Handler(Socket connection_socket , BufferedReader in , int request){
        this.connection_socket = connection_socket;
        this.in = in;
        try {
            printWriter = new PrintWriter(this.connection_socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.request = request;

    }

    /**
     * A level 0 or 1 caller may change only its own password. A level-2 caller changing someone
     * else needs a strictly higher level than the target, and level 3 or above, or a change to
     * one's own profile, skips that comparison. Example: level 2 changing a level-2 account is
     * denied, but changing a level-1 account is allowed.
     */
    private void change_password_request_handler(Change_Profile_Request change_profile_request) throws Account_Does_Not_Exit_Exception, AccessDeniedException, IOException {
        // Here the line read from in is passed after the verification key, whereas the other
        // change requests receive it before the key.
        Change_Password_Request change_password_request = new Change_Password_Request(
                change_profile_request.get_logged_In_username(),
                change_profile_request.get_username(),
                change_profile_request.get_verification_key(),
                in.readLine(),
                change_profile_request.get_login_session_key_string());
        int logged_In_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_logged_In_username());
        int changing_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_username());

        if (logged_In_User_Secure_Level <= 1 && !change_profile_request.is_change_self_profile()) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 2 && !change_profile_request.is_change_self_profile()) {
            if (logged_In_User_Secure_Level <= changing_User_Secure_Level) {
                throw new AccessDeniedException();
            }
        }
        Operators.change_password(change_password_request.get_username(), change_password_request.get_new_password());

    }

    /**
     * Unlike the password change, a level 0 or 1 caller is refused even for its own birthday. A
     * level-2 caller editing another account needs a strictly higher level than the target, and
     * level 3 and above have no further check.
     */
    private void change_birthday_request_handler(Change_Profile_Request change_profile_request) throws Account_Does_Not_Exit_Exception, AccessDeniedException, IOException {
        Change_Birthday_Request change_birthday_request = new Change_Birthday_Request(
                change_profile_request.get_logged_In_username(),
                change_profile_request.get_username(),
                in.readLine(),
                change_profile_request.get_verification_key(),
                change_profile_request.get_login_session_key_string());
        int logged_In_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_logged_In_username());
        int changing_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_username());

        if (logged_In_User_Secure_Level <= 1 ) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 2 && !change_profile_request.is_change_self_profile()) {
            if (logged_In_User_Secure_Level <= changing_User_Secure_Level) {
                throw new AccessDeniedException();
            }
        }
        Operators.change_birthday(change_birthday_request.get_username(), change_birthday_request.get_new_birthday());

    }

    /**
     * A level-1 caller may change only its own phone, and level 0 or below is refused even for
     * itself. A level-2 caller editing another account must outrank the target, and level 3 and
     * above are unrestricted.
     */
    private void change_phone_request_handler(Change_Profile_Request change_profile_request) throws Account_Does_Not_Exit_Exception, AccessDeniedException, IOException {
        Change_Phone_Request change_phone_request = new Change_Phone_Request(
                change_profile_request.get_logged_In_username(),
                change_profile_request.get_username(),
                in.readLine(),
                change_profile_request.get_verification_key(),
                change_profile_request.get_login_session_key_string());
        int logged_In_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_logged_In_username());
        int changing_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_username());

        if (logged_In_User_Secure_Level <= 1 && !change_profile_request.is_change_self_profile()) {
            throw new AccessDeniedException();
        }
        // This refuses level 0 and below even for their own profile, which the previous test let
        // through.
        if (logged_In_User_Secure_Level <= 0) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 2 && !change_profile_request.is_change_self_profile()) {
            if (logged_In_User_Secure_Level <= changing_User_Secure_Level) {
                throw new AccessDeniedException();
            }
        }
        Operators.change_phone(change_phone_request.get_username(), change_phone_request.get_new_phone());

    }

    /**
     * Same rules as the phone change: level 1 may edit only itself, level 0 or below never, level
     * 2 must strictly outrank another target, and level 3 and above are unrestricted.
     */
    private void change_email_request_handler(Change_Profile_Request change_profile_request) throws Account_Does_Not_Exit_Exception, AccessDeniedException, IOException {
        Change_Email_Request change_email_request = new Change_Email_Request(
                change_profile_request.get_logged_In_username(),
                change_profile_request.get_username(),
                in.readLine(),
                change_profile_request.get_verification_key(),
                change_profile_request.get_login_session_key_string());
        int logged_In_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_logged_In_username());
        int changing_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_username());

        if (logged_In_User_Secure_Level <= 1 && !change_profile_request.is_change_self_profile()) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 0) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 2 && !change_profile_request.is_change_self_profile()) {
            if (logged_In_User_Secure_Level <= changing_User_Secure_Level) {
                throw new AccessDeniedException();
            }
        }
        Operators.change_email(change_email_request.get_username(), change_email_request.get_new_email());

    }

    /**
     * Nobody may change their own level, no account at level 3 or above can be changed, and nobody
     * can be raised to 3 or above. Beyond that the caller needs level 2 or more, and a level-2
     * caller must outrank both the target's current level and the requested one. Example: level 2
     * can move a level-0 account to 1 but not to 2, while a level-3 caller can set any account
     * below 3 to 0, 1 or 2.
     */
    private void change_secure_level_request_handler(Change_Profile_Request change_profile_request) throws Account_Does_Not_Exit_Exception, AccessDeniedException, IOException {
        Change_Secure_Level_Request change_secure_level_request = new Change_Secure_Level_Request(
                change_profile_request.get_logged_In_username(),
                change_profile_request.get_username(),
                in.readLine(),
                change_profile_request.get_verification_key(),
                change_profile_request.get_login_session_key_string());
        int logged_In_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_logged_In_username());
        int changing_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_username());
        // A non-numeric line makes Integer.parseInt throw NumberFormatException, which run
        // answers with "2".
        int secure_level_to_change_to =
                Integer.parseInt(change_secure_level_request.get_new_secure_level());

        if (change_profile_request.is_change_self_profile() || changing_User_Secure_Level >= 3 || secure_level_to_change_to >=3) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 1 ) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 2 ) {
            if (logged_In_User_Secure_Level <= changing_User_Secure_Level ){
                throw new AccessDeniedException();
            }
            if (logged_In_User_Secure_Level <= secure_level_to_change_to ){
                throw new AccessDeniedException();
            }
        }
        Operators.change_secure_level(change_secure_level_request.get_username(), secure_level_to_change_to);

    }

    /**
     * Access rules match the phone and email changes. The rename goes through
     * Operators_Login_Control.change_username_while_logged_In rather than Operators and can throw
     * UsernameTakenException, which run answers with "14".
     */
    private void change_username_request_handler(Change_Profile_Request change_profile_request) throws Account_Does_Not_Exit_Exception, UsernameTakenException, AccessDeniedException, IOException {
        Change_Username_Request change_username_request = new Change_Username_Request(
                change_profile_request.get_logged_In_username(),
                change_profile_request.get_username(),
                in.readLine(),
                change_profile_request.get_verification_key(),
                change_profile_request.get_login_session_key_string());
        int logged_In_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_logged_In_username());
        int changing_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_username());

        if (logged_In_User_Secure_Level <= 1 && !change_profile_request.is_change_self_profile()) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 0) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 2 && !change_profile_request.is_change_self_profile()) {
            if (logged_In_User_Secure_Level <= changing_User_Secure_Level) {
                throw new AccessDeniedException();
            }
        }
        Operators_Login_Control.change_username_while_logged_In(change_username_request.get_username(),
                change_username_request.get_new_username());

    }

    /**
     * Same rules as the birthday change: level 0 or 1 is refused outright, and level 2 must
     * strictly outrank any other target.
     */
    private void change_name_request_handler(Change_Profile_Request change_profile_request) throws Account_Does_Not_Exit_Exception, AccessDeniedException, IOException {
        Change_Name_Request change_name_request = new Change_Name_Request(
                change_profile_request.get_logged_In_username(),
                change_profile_request.get_username(),
                in.readLine(),
                change_profile_request.get_verification_key(),
                change_profile_request.get_login_session_key_string());
        int logged_In_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_logged_In_username());
        int changing_User_Secure_Level =
                Operators.get_secure_level(change_profile_request.get_username());

        if (logged_In_User_Secure_Level <= 1) {
            throw new AccessDeniedException();
        }
        if (logged_In_User_Secure_Level <= 2 && !change_profile_request.is_change_self_profile()) {
            if (logged_In_User_Secure_Level <= changing_User_Secure_Level) {
                throw new AccessDeniedException();
            }
        }
        Operators.change_name(change_name_request.get_username(),
                change_name_request.get_new_name());

    }

    @Override
    public void run() {
        try {
            // This header is shared by all seven changes; the new value itself is read later by
            // the dispatched method as the next input line.
            Change_Profile_Request change_profile_request = new Change_Profile_Request(in);
            if (Operators_Login_Control.enhanced_verification(
                    change_profile_request.get_logged_In_username(),
                    change_profile_request.get_login_session_key_string(),
                    change_profile_request.get_verification_key())) {
                // The target is fetched before any change, so an unknown username throws
                // Account_Does_Not_Exit_Exception and nothing is modified; its profile is read
                // from this reference after the change and save.
                Operator changed_operator = Operators.get_operator(change_profile_request.get_username());
                // A request value outside 23 to 29 matches no case, so no field changes but the
                // success reply below is still sent.
                switch (request){
                    case 23:
                        change_password_request_handler(change_profile_request);
                        break;
                    case 24:
                        change_birthday_request_handler(change_profile_request);
                        break;
                    case 25:
                        change_phone_request_handler(change_profile_request);
                        break;
                    case 26:
                        change_email_request_handler(change_profile_request);
                        break;
                    case 27:
                        change_secure_level_request_handler(change_profile_request);
                        break;
                    case 28:
                        change_username_request_handler(change_profile_request);
                        break;
                    case 29:
                        change_name_request_handler(change_profile_request);
                        break;
                }
                printWriter.println("1");
                printWriter.flush();
                // Saving happens only after a change method returned without throwing.
                Operators.save();
                printWriter.println(changed_operator.get_operator_profile().toString());
                printWriter.flush();
            }else {
                // Failed enhanced verification answers "2", the same code as an access denial,
                // whereas the customer handlers use "15" for a failed session check.
                printWriter.println("2");
                printWriter.flush();
            }
            connection_socket.close();

        }catch (SocketException e) {
        }catch (Account_Does_Not_Exit_Exception| AccessDeniedException |IOException |NumberFormatException e){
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
                // "14" tells the client that the requested new username is taken.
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
