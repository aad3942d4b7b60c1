/*
 * Sends plain-text emails with the subject "Password Reset" through an SMTP server described in a
 * one-line config file. init() must run first, because it fills the static server, domain and
 * credential fields. send() uses those fields for the host, for the sender address
 * (username@domain) and for authentication. Each call builds a fresh Session whose Authenticator
 * returns the stored credentials, then delivers the message with Transport.
 */
package main.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import main.config.File_Path;

public class EmailSender {
	private final static String FILE_NAME = File_Path.getPATH()+"Email_Config.txt";
	//Load from a file
	private static String server_ip = "";
	private static String server_domain = "";
	private static String username = "";
	private static String password = "";
	public static void init() {
		try (FileInputStream f = new FileInputStream(new File(FILE_NAME));
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(f))) {
			// Reads only the first line and keeps the text before its first space. That text is
			// split on commas into four fields in a fixed order, so "a,b,c,d" gives server_ip a,
			// server_domain b, username c and password d.
			String email_config = bufferedReader.readLine().split(" ")[0]; //Format: server_ip,server_domain,username,password
			String[] config = email_config.split(",");
			server_ip = config[0];
			server_domain = config[1];
			username = config[2];
			password = config[3];
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

    public static void send(String email, String messages) throws MessagingException {
        // Copied into final locals so the anonymous Authenticator can capture them.
        final String username = EmailSender.username;
		final String password = EmailSender.password;

        Properties prop = new Properties();
        set_smtp_properties(prop);
        Session session = Session.getInstance(prop,
                new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(username, password);
                    }
                });

        try {

            Message message = new MimeMessage(session);
            set_message(message, email, messages);
            Transport.send(message);
			System.err.println("Email Sent to "+email+"\n");

        } catch (MessagingException e) {
            e.printStackTrace();
            // Rethrown so the caller does not report a message that was never sent.
            throw e;
        }
    }

	/**
	 * Sets the host from server_ip, port 587, SMTP authentication and STARTTLS.
	 */
	private static void set_smtp_properties(Properties prop) {
		prop.put("mail.smtp.host", server_ip);
		prop.put("mail.smtp.port", "587");
		prop.put("mail.smtp.auth", "true");
		prop.put("mail.smtp.starttls.enable", "true");
	}

	private static void set_message(Message message, String email, String messages) throws MessagingException {
		// The sender address is built from the configured username and domain.
		message.setFrom(new InternetAddress(username+"@"+server_domain));
		message.setRecipients(
				Message.RecipientType.TO,
				InternetAddress.parse(email)
		);
		message.setSubject("Password Reset");
		message.setText(messages);
	}
}
