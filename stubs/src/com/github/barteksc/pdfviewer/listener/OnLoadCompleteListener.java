/*
 * Plain stand-in for the PDF renderer com.github.barteksc.pdfviewer (see PDFView): called with the page count once a file is loaded.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
