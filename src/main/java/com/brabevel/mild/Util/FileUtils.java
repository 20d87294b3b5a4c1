package com.brabevel.mild.Util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The ID file on external storage, so the user ID survives a reinstall.
 */
public class FileUtils {

    private static File idFile() {
        // Shared external storage, not the app's own directory, so uninstalling the app does not
        // remove it.
        return new File(Environment.getExternalStorageDirectory(), "mild/ID.txt");
    }

    /**
     * The saved ID, or "" when there is none.
     */
    public static String getFileID() {
        try (BufferedReader reader = new BufferedReader(new FileReader(idFile()))) {
            // Only the first line counts; an empty file gives "".
            String id = reader.readLine();
            return id == null ? "" : id;
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveIDFile(String id) {
        File file = idFile();
        // The mkdirs result is ignored; a failed mkdirs shows up as the write's IOException.
        file.getParentFile().mkdirs();
        // FileWriter truncates, so the file holds only the new id.
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(id);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
