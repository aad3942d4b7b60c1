package main.utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import main.config.File_Path;

public class Networking_Config {
	private final static String FILE_NAME = File_Path.getPATH()+"Networking_Config.txt";
	//Load from a file
	public static int PORT;
	public static String IP = "";
	public static void init() {
		try (FileInputStream f = new FileInputStream(new File(FILE_NAME));
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(f))) {
			//Format: ip,port
			String networking_config = bufferedReader.readLine().split(" ")[0];
			String[] ip_port = networking_config.split(",");
			IP = ip_port[0];
			// A port that is not a number throws NumberFormatException, which is not caught by the
			// IOException handler.
			PORT = Integer.parseInt(ip_port[1]);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
