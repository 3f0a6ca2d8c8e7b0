/*
 * Streams an already-written PDF file to the Android print framework without parsing or
 * re-rendering it. The framework calls onLayout first and onWrite afterwards. onLayout reports a
 * document with an unknown page count, and onWrite copies the raw bytes from path into the file
 * descriptor supplied by the framework, then reports all pages as written.
 */
package com.raldavel.checken_mgr;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class pdfprintadapture extends PrintDocumentAdapter {

    Context context;
    /**
     * Location of the PDF file. It is opened anew on each onWrite call.
     */
    String path;
    public pdfprintadapture(Context context,String path)
    {
        this.context = context;
        this.path = path;
    }

    /**
     * The first attributes are the old ones and the second the new ones. The layout-changed flag
     * is true when they differ, which tells the framework to request a fresh write.
     */
    @Override
    public void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes1, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {

        //here you handle cancellation logic during rendering PDF layout
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }

        //create document info
        PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("file name");
        builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();

        //notify system with document info
        layoutResultCallback.onLayoutFinished(builder.build(), !printAttributes1.equals(printAttributes));

    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {

        //copy PDF document to given destination file descriptor
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(path);
            outputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

            // Copies in 16 KB chunks. Cancellation is checked before each write, so a cancel stops
            // the copy after at most one more chunk has been read.
            byte[] bufffer = new byte[16 * 1024];
            int size;
            // read returns -1 at end of file, which ends the loop. With a non-empty buffer it
            // never returns 0.
            while ((size = inputStream.read(bufffer)) >= 0 && !cancellationSignal.isCanceled()) {

                outputStream.write(bufffer, 0, size);

            }

            if (cancellationSignal.isCanceled()) {
                writeResultCallback.onWriteCancelled();
            } else {
                //notify the system that the write process is complete
                writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        }catch (FileNotFoundException e)
        {
            e.printStackTrace();
            writeResultCallback.onWriteFailed(e.toString());
        }catch (IOException e)
        {
            e.printStackTrace();
            writeResultCallback.onWriteFailed(e.toString());
        } finally {
            // Both streams are closed in finally whether or not the copy succeeded. A failure
            // while closing is only logged and not reported to the callback.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
