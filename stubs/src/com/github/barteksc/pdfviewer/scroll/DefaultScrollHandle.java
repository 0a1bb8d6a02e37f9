/*
 * Plain stand-in for the PDF renderer com.github.barteksc.pdfviewer (see PDFView): the default scroll handle; the stand-in shows no pages, so it shows nothing.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

public class DefaultScrollHandle implements ScrollHandle {

    public DefaultScrollHandle(Context context) {
    }
}
