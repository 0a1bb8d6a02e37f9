/*
 * Plain stand-in for the PDF renderer com.github.barteksc.pdfviewer (see PDFView): how a page is fitted to the view.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    BOTH
}
