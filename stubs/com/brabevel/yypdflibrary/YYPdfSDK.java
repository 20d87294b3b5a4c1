// Stand-in for the maker's yypdflibrary PDF SDK: renders and writes PDFs through Apache PDFBox.
package com.brabevel.yypdflibrary;

import android.graphics.Bitmap;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YYPdfSDK {
    private static final YYPdfSDK ourInstance = new YYPdfSDK();

    public static YYPdfSDK getInstance() {
        return ourInstance;
    }

    private YYPdfSDK() {
    }

    /**
     * Renders every page of the PDF at path into a bitmap, in page order.
     */
    public void pdfToPng(String path, OnBitMapListener listener) {
        List<Bitmap> bitmapList = new ArrayList<>();
        try (PDDocument document = PDDocument.load(new File(path))) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                BufferedImage image = renderer.renderImage(i, 1.5f);
                int w = image.getWidth(), h = image.getHeight();
                bitmapList.add(Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888));
            }
        } catch (IOException e) {
            listener.result(false, bitmapList);
            return;
        }
        listener.result(true, bitmapList);
    }

    /**
     * Writes one page per image, each page the size of its image, in list order.
     */
    public void imagesToPdf(List<String> imagePaths, File file, OnPdfListener listener) {
        try (PDDocument document = new PDDocument()) {
            for (String imagePath : imagePaths) {
                PDImageXObject image = PDImageXObject.createFromFileByContent(new File(imagePath), document);
                PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.drawImage(image, 0, 0);
                }
            }
            document.save(file);
        } catch (IOException | IllegalArgumentException e) {
            listener.result(false, e.getMessage());
            return;
        }
        listener.result(true, file.getAbsolutePath());
    }

    public interface OnBitMapListener {
        void result(boolean isSuccess, List<Bitmap> bitmapList);
    }

    public interface OnPdfListener {
        void result(boolean isSuccess, String path);
    }
}
