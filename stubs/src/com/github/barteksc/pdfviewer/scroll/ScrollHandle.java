/*
 * Plain stand-in for the PDF renderer com.github.barteksc.pdfviewer (see PDFView): the handle beside the pages for scrolling them.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
