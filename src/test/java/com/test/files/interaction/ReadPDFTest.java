/*
 * Builds two three-page PDFs in a temp folder once for the class, one plain and one protected with
 * owner and user passwords, then checks ReadPDF's whole-text read, page-range read, per-page map
 * and page count. Page ranges are 1-based and inclusive, and map keys are "page" plus the page
 * number. One test compares the process's open file descriptor count before and after repeated
 * reads to show that each read closes its document; its cast to the Unix bean needs a JVM on Unix.
 */
package com.test.files.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReadPDFTest {

	@TempDir
	static Path dir;
	private static String plain;
	private static String secured;

	@BeforeAll
	static void createDocuments() throws IOException {
		plain = dir.resolve("plain.pdf").toString();
		secured = dir.resolve("secured.pdf").toString();
		String[] pages = { "Page one", "Page two", "Page three" };
		try (PDDocument document = new PDDocument()) {
			for (String text : pages) {
				PDPage page = new PDPage();
				document.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(document, page)) {
					content.beginText();
					content.setFont(PDType1Font.HELVETICA, 12);
					content.newLineAtOffset(50, 700);
					content.showText(text);
					content.endText();
				}
			}
			// The plain copy is saved before protect, so only the second save is encrypted.
			document.save(plain);
			// Default AccessPermission; the second test opens the file with either password.
			document.protect(new StandardProtectionPolicy("owner-secret", "user-secret", new AccessPermission()));
			document.save(secured);
		}
	}

	@Test
	void readsTextPagesAndPageCount() {
		String text = ReadPDF.getDocumentText(plain);
		assertTrue(text.contains("Page one") && text.contains("Page three"), text);
		// Pages 2 to 3 inclusive and 1-based, so the text of page one must be absent.
		String range = ReadPDF.getDocumentText(plain, 2, 3);
		assertTrue(range.contains("Page two") && range.contains("Page three") && !range.contains("Page one"), range);
		Map<String, String> map = ReadPDF.getDocumentMap(plain);
		assertEquals(Set.of("page1", "page2", "page3"), map.keySet());
		assertTrue(map.get("page2").contains("Page two"));
		assertEquals(Set.of("page2", "page3"), ReadPDF.getDocumentMap(plain, 2, 3).keySet());
		assertEquals(3, ReadPDF.getDocumentTotalNumberOfPages(plain));
	}

	@Test
	void securedDocumentOpensWithItsPassword() {
		assertTrue(ReadPDF.getDocumentText(secured, "user-secret").contains("Page two"));
		// Opened with the owner password and limited to page 3 alone.
		Map<String, String> pages = ReadPDF.getDocumentMap(secured, "owner-secret", 3, 3);
		assertEquals(Set.of("page3"), pages.keySet());
		assertFalse(pages.get("page3").contains("Page one"));
	}

	@Test
	void eachReadClosesItsDocument() {
		UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		// One read before the baseline, so files that are opened only on first use are already
		// counted.
		ReadPDF.getDocumentMap(plain);
		long openFiles = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 10; i++) {
			ReadPDF.getDocumentText(plain);
			ReadPDF.getDocumentMap(plain);
		}
		// Ten rounds of both reads must leave the count unchanged; a document left open on each
		// call would raise it.
		assertEquals(openFiles, os.getOpenFileDescriptorCount());
	}

	@Test
	void missingFileIsRefused() {
		// A missing file raises UnsupportedOperationException rather than an I/O exception.
		assertThrows(UnsupportedOperationException.class, () -> ReadPDF.getDocumentText(dir.resolve("none.pdf").toString()));
	}
}
