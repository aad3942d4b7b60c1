/*
 * Names the folder that holds the config files and the saved operators: "config" under the
 * working directory, made if missing. Server_Main creates it first, before any class reads
 * getPATH().
 */
package main.config;

import java.io.File;

public class File_Path {
    private static String PATH = "";

    public File_Path() {
        File folder = new File("config");
        folder.mkdirs();
        PATH = folder.getAbsolutePath() + File.separator;
    }

    public static String getPATH() {
        return PATH;
    }
}
