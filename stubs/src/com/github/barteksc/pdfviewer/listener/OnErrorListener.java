/*
 * Plain stand-in for the PDF renderer com.github.barteksc.pdfviewer (see PDFView): called when a file cannot be loaded.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
