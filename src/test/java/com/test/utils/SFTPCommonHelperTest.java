package com.test.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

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
		served = Files.createDirectories(dir.resolve("served"));
		server = new SftpServerStub("tester", "s3cret", served);
		Files.createDirectories(dir.resolve(".ssh"));
		Files.writeString(dir.resolve(".ssh/known_hosts"), server.knownHostsLine() + "\n");
		System.setProperty("user.home", dir.toString());
		String entry = "{\"host\":\"127.0.0.1\",\"port\":\"" + server.getPort() + "\",\"username\":\"tester\",\"password\":\"%s\","
				+ "\"certificatePath\":\"\"}";
		Files.writeString(CONFIG_PATH, "{\"QA\":{\"sftp\":" + String.format(entry, "s3cret") + ",\"wrong\":"
				+ String.format(entry, "nope") + "}}");
	}

	@AfterAll
	static void stopServer() throws Exception {
		System.setProperty("user.home", USER_HOME);
		Files.deleteIfExists(CONFIG_PATH);
		server.close();
	}

	@Test
	void movesAndReadsFilesWithEitherKeyExchange() throws Exception {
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
			assertEquals(Map.of("uploaded.txt", "first line second ", "server.txt", "on the server "), texts);
			SFTPCommonHelper.disconnect();
			Files.delete(served.resolve("uploaded.txt"));
		}
	}

	@Test
	void wrongPasswordLeavesTheServerUntouched() throws Exception {
		Path local = Files.writeString(dir.resolve("refused.txt"), "refused");
		SFTPCommonHelper.connect(CONFIG, "QA", "wrong", "false");
		SFTPCommonHelper.upload(local.toString(), "/refused.txt");
		assertFalse(Files.exists(served.resolve("refused.txt")));
	}
}
