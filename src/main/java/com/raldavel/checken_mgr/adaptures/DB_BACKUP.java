/*
 * Copies one file's bytes onto another through file channels, closing whichever channels were
 * opened even when the copy throws.
 */
package com.raldavel.checken_mgr.adaptures;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DB_BACKUP {


    public static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // The transfer starts at destination position 0 and asks for the source's whole size;
            // opening the destination with FileOutputStream has already truncated it.
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


}
