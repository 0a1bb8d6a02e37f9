/*
 * Plain stand-in for the PDF renderer com.github.barteksc.pdfviewer: the served library renders
 * through Android's native pdfium, which cannot load on this host. This view checks that the file
 * is a PDF, counts its pages and reports load, page and error events to the listeners as the
 * library does; it draws only the file's name and page count, not the pages.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Paint mPaint = new Paint();
    private String mName;
    private int mPageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return mPageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mName != null) {
            canvas.drawText(mName + " (" + mPageCount + ")", getPaddingLeft() + 16, getPaddingTop() + 48, mPaint);
        }
    }

    private static String read(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("ISO-8859-1");
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChangeListener = listener;
            return this;
        }

        /**
         * Ignored in this stub, so annotations are never drawn; the library draws them when this
         * is true.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoadCompleteListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        /**
         * The page-error listener is neither kept nor called in this stub; the library calls it
         * when one page fails to render.
         */
        public Configurator onPageError(OnPageErrorListener listener) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            return this;
        }

        /**
         * Reads and scans the whole file on the calling thread, so the error or load and page
         * listeners fire before load returns; the library decodes in the background and calls them
         * later. Pages are counted as matches of PAGE, not rendered.
         */
        public void load() {
            int pages = 0;
            IOException error = null;
            try {
                String text = read(file);
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("Not a PDF file: " + file.getName());
                }
                Matcher m = PAGE.matcher(text);
                while (m.find()) {
                    pages++;
                }
            } catch (IOException e) {
                error = e;
            }
            if (error != null) {
                if (onErrorListener != null) {
                    onErrorListener.onError(error);
                }
                return;
            }
            mName = file.getName();
            mPageCount = pages;
            invalidate();
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(defaultPage, pages);
            }
        }
    }
}
