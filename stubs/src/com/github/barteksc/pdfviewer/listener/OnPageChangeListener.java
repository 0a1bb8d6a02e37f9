/*
 * Plain stand-in for the PDF renderer com.github.barteksc.pdfviewer (see PDFView): called when the page shown changes.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
