/*
 * Plain stand-in for the PDF renderer com.github.barteksc.pdfviewer (see PDFView): called when one page cannot be rendered.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
