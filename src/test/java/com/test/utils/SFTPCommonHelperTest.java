/*
 * Runs SFTPCommonHelper against a local SftpServerStub that serves a temp folder. Setup creates an
 * RSA key pair, writes a known_hosts line for the server under a temp folder used as user.home,
 * and writes a JSON config with three QA entries: password login, a wrong password, and key login.
 * connect comes before upload, download and read, and disconnect comes after them. The first test
 * runs this cycle twice, with securityAlgoCheck "false" and then "true". After all tests,
 * user.home is restored, the config file is removed and the server is stopped.
 */
package com.test.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;
import com.test.stubs.SftpServerStub;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SFTPCommonHelperTest {

	private static final String CONFIG = "sftp-test-config.json";
	private static final Path CONFIG_PATH = Paths.get(System.getProperty("user.dir"), "src", "test", "resources", CONFIG);
	private static final String USER_HOME = System.getProperty("user.home");

	@TempDir
	static Path dir;
	private static Path served;
	private static SftpServerStub server;

	@BeforeAll
	static void startServer() throws Exception {
		// The served folder is the server's root, so the remote path "/x" maps to served/x.
		served = Files.createDirectories(dir.resolve("served"));
		KeyPair key = KeyPair.genKeyPair(new JSch(), KeyPair.RSA, 2048);
		key.writePrivateKey(dir.resolve("id_rsa").toString());
		key.writePublicKey(dir.resolve("authorized_keys").toString(), "tester");
		server = new SftpServerStub("tester", "s3cret", dir.resolve("authorized_keys"), served);
		Files.createDirectories(dir.resolve(".ssh"));
		// The server's own key line goes into known_hosts under the temp home set just below, so a
		// client that reads known_hosts from user.home accepts this server.
		Files.writeString(dir.resolve(".ssh/known_hosts"), server.knownHostsLine() + "\n");
		// This changes user.home for the whole JVM; stopServer restores it.
		System.setProperty("user.home", dir.toString());
		String entry = "{\"host\":\"127.0.0.1\",\"port\":\"" + server.getPort() + "\",\"username\":\"tester\",%s}";
		// %s fills in each entry's credentials: "sftp" gets the password and an empty
		// certificatePath, "wrong" gets a bad password, and "key" gets only the private key path.
		Files.writeString(CONFIG_PATH, "{\"QA\":{\"sftp\":" + String.format(entry, "\"password\":\"s3cret\",\"certificatePath\":\"\"")
				+ ",\"wrong\":" + String.format(entry, "\"password\":\"nope\"") + ",\"key\":"
				+ String.format(entry, "\"certificatePath\":\"" + dir.resolve("id_rsa") + "\"") + "}}");
	}

	@AfterAll
	static void stopServer() throws Exception {
		System.setProperty("user.home", USER_HOME);
		Files.deleteIfExists(CONFIG_PATH);
		server.close();
	}

	@Test
	void movesAndReadsFilesWithEitherKeyExchange() throws Exception {
		// Leading, trailing and doubled spaces plus newlines, to show how read joins lines.
		Path local = Files.writeString(dir.resolve("local.txt"), "  first line \nsecond  \n");
		Files.writeString(served.resolve("server.txt"), "on the server");
		Files.writeString(served.resolve("server.csv"), "not a text file");
		for (String securityAlgoCheck : new String[] { "false", "true" }) {
			Path copy = dir.resolve("copy-" + securityAlgoCheck + ".txt");
			SFTPCommonHelper.connect(CONFIG, "QA", "sftp", securityAlgoCheck);
			SFTPCommonHelper.upload(local.toString(), "/uploaded.txt");
			SFTPCommonHelper.download("/uploaded.txt", copy.toString());
			assertEquals(Files.readString(local), Files.readString(copy));
			Map<String, Object> texts = SFTPCommonHelper.read("/", "*.txt");
			// read maps file names to text for *.txt files only, skipping server.csv. Each line is
			// trimmed and followed by one space: "  first line \nsecond  \n" gives "first line
			// second ".
			assertEquals(Map.of("uploaded.txt", "first line second ", "server.txt", "on the server "), texts);
			SFTPCommonHelper.disconnect();
			// Removing the upload leaves the same folder contents for the second pass and for the
			// other tests.
			Files.delete(served.resolve("uploaded.txt"));
		}
	}

	@Test
	void wrongPasswordLeavesTheServerUntouched() throws Exception {
		Path local = Files.writeString(dir.resolve("refused.txt"), "refused");
		// A refused login throws IllegalStateException; the upload that follows also throws and
		// puts nothing on the server.
		assertThrows(IllegalStateException.class, () -> SFTPCommonHelper.connect(CONFIG, "QA", "wrong", "false"));
		assertThrows(IllegalStateException.class, () -> SFTPCommonHelper.upload(local.toString(), "/refused.txt"));
		assertFalse(Files.exists(served.resolve("refused.txt")));
	}

	@Test
	void certificateLogsInWithoutPassword() throws Exception {
		Path local = Files.writeString(dir.resolve("by-key.txt"), "by key");
		SFTPCommonHelper.connect(CONFIG, "QA", "key", "false");
		SFTPCommonHelper.upload(local.toString(), "/by-key.txt");
		SFTPCommonHelper.disconnect();
		// deleteIfExists returns true only if the upload landed in the served folder.
		assertTrue(Files.deleteIfExists(served.resolve("by-key.txt")));
	}

	@Test
	void missingRemotePathsAreReported() {
		SFTPCommonHelper.connect(CONFIG, "QA", "sftp", "false");
		// A missing remote folder or file gives IllegalStateException.
		assertThrows(IllegalStateException.class, () -> SFTPCommonHelper.read("/missing/", "*.txt"));
		assertThrows(IllegalStateException.class, () -> SFTPCommonHelper.download("/missing.txt", dir.resolve("none.txt").toString()));
		SFTPCommonHelper.disconnect();
	}
}
