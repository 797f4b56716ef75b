package com.test.files.interaction;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.text.PDFTextStripper;

/**
 * Extracts text from PDF files with PDFBox. Failures are rethrown as UnsupportedOperationException
 * carrying the cause's text.
 */
public class ReadPDF {

	private ReadPDF() {
		throw new IllegalStateException("Utility class");
	}

	/**
	 * Returns the text of each page of a document that is found on the specified
	 * pathname location, keyed by page name
	 */
	public static Map<String, String> getDocumentMap(String documentPathName) {
		try {
			return getMainDocumentMap(documentPathName, null, 0, 0);
		} catch (InvalidPasswordException e) {
			throw new UnsupportedOperationException(INVALID_PASSWORD_ERROR + e);
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}
	}

	/**
	 * Returns the text of each page of a document that is found on the specified
	 * pathname location (on the specified pages)
	 */
	public static Map<String, String> getDocumentMap(String documentPathName, int startPage, int endPage) {
		try {
			return getMainDocumentMap(documentPathName, null, startPage, endPage);
		} catch (InvalidPasswordException e) {
			throw new UnsupportedOperationException(INVALID_PASSWORD_ERROR + e);
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}

	}

	/**
	 * Returns the text of each page of a document that is found on the specified
	 * pathname location that is also secured
	 */
	public static Map<String, String> getDocumentMap(String documentPathName,
			String password) {
		try {
			return getMainDocumentMap(documentPathName, password, 0, 0);
		} catch (InvalidPasswordException e) {
			throw new UnsupportedOperationException(INVALID_PASSWORD_ERROR + e);
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}

	}

	/**
	 * Returns the text of each page of a document that is found on the specified
	 * pathname location that is also secured (on the specified pages)
	 */
	public static Map<String, String> getDocumentMap(String documentPathName,
			String password,
			int startPage,
			int endPage) {
		try {
			return getMainDocumentMap(documentPathName, password, startPage, endPage);
		} catch (InvalidPasswordException e) {
			throw new UnsupportedOperationException(INVALID_PASSWORD_ERROR + e);
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}
	}

	/**
	 * Returns the text of a document that is found on the specified pathname
	 * location
	 */
	public static String getDocumentText(String documentPathName) {
		try {
			return getMainDocumentText(documentPathName, null, 0, 0);
		} catch (InvalidPasswordException e) {
			throw new UnsupportedOperationException(INVALID_PASSWORD_ERROR + e);
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}
	}

	/**
	 * Returns the text of a document that is found on the specified pathname
	 * location (on the specified pages)
	 */
	public static String getDocumentText(String documentPathName,
			int startPage,
			int endPage) {
		try {
			return getMainDocumentText(documentPathName, null, startPage, endPage);
		} catch (InvalidPasswordException e) {
			throw new UnsupportedOperationException(INVALID_PASSWORD_ERROR + e);
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}

	}

	/**
	 * Returns the text of a document that is found on the specified pathname
	 * location that is also secured
	 */
	public static String getDocumentText(String documentPathName,
			String password) {
		try {
			return getMainDocumentText(documentPathName, password, 0, 0);
		} catch (InvalidPasswordException e) {
			throw new UnsupportedOperationException(INVALID_PASSWORD_ERROR + e);
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}

	}

	/**
	 * Returns the text of a document that is found on the specified pathname
	 * location that is also secured (on the specified pages)
	 */
	public static String getDocumentText(String documentPathName,
			String password,
			int startPage,
			int endPage) {
		try {
			return getMainDocumentText(documentPathName, password, startPage, endPage);
		} catch (InvalidPasswordException e) {
			throw new UnsupportedOperationException(INVALID_PASSWORD_ERROR + e);
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}
	}

	/**
	 * Returns the total number of pages of a document.
	 * 
	 * @param fileName pathname to document
	 * @return number of pages of document
	 */
	public static int getDocumentTotalNumberOfPages(String fileName) {
		if (Objects.isNull(fileName)) {
			throw new NullPointerException("fileName shouldn't be null");
		}
		// Loads without a password, so an encrypted document fails with an IOException and is
		// reported as IO_ERROR.
		try(PDDocument pdDoc = PDDocument.load(new File(fileName))){
			return pdDoc.getNumberOfPages();
		} catch (IOException e) {
			throw new UnsupportedOperationException(IO_ERROR + e);
		}

	}

	/**
	 * Page numbers are 1-based and inclusive. The range applies only when both startPage and
	 * endPage are non-zero; if either is zero, every page is read. Keys follow page numbers, so
	 * pages 3 to 5 give page3, page4 and page5. The HashMap keeps no page order.
	 */
	private static Map<String, String> getMainDocumentMap(String documentPathName,
			String password,
			int startPage,
			int endPage) throws IOException {
		Map<String, String> pdfMapFile = new HashMap<>();
		String pageNameTemplate = "page";
		try (PDDocument document = PDDocument.load(new File(documentPathName), password)) {
			int documentTotalPages = document.getNumberOfPages();
			PDFTextStripper stripper = new PDFTextStripper();
			int startPageIteration = 1;
			int pagesToIterate = documentTotalPages;
			if (startPage != 0 && endPage != 0) {
				stripper.setStartPage(startPage);
				stripper.setEndPage(endPage);
				startPageIteration = startPage;
				pagesToIterate = endPage;
			}
			for (int i = startPageIteration; i <= pagesToIterate; i++) {
				// Each page is extracted separately, so each map entry holds exactly one page's
				// text.
				stripper.setStartPage(i);
				stripper.setEndPage(i);
				String text = stripper.getText(document);
				pdfMapFile.put(pageNameTemplate + i, text);
			}
		}
		return pdfMapFile;
	}

	private static String getMainDocumentText(String documentPathName,
			String password,
			int startPage,
			int endPage) throws IOException {
		try (PDDocument document = PDDocument.load(new File(documentPathName), password)) {
			PDFTextStripper stripper = new PDFTextStripper();
			// Same rule: both bounds non-zero select the inclusive range; otherwise the whole
			// document is returned as one string.
			if (startPage != 0 && endPage != 0) {
				stripper.setStartPage(startPage);
				stripper.setEndPage(endPage);
			}
			return stripper.getText(document);
		}
	}

	private static final String IO_ERROR = "I/O Exception - Check the file path";
	private static final String INVALID_PASSWORD_ERROR = "InvalidPassword Exception - Check the file permissions";
}
