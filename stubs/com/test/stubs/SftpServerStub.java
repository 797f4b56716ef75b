/*
 * Stand-in for the SFTP server that SFTPCommonHelper talks to, for the tests only: a small server on
 * Apache MINA SSHD that listens on 127.0.0.1 on a free port, accepts one user by password or by a key of
 * an authorized_keys file, serves one folder, generates its host key, and also offers the
 * diffie-hellman-group1-sha1 key exchange.
 */
package com.test.stubs;

import java.io.IOException;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.common.kex.KeyExchangeFactory;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

public class SftpServerStub implements AutoCloseable {

	private final SshServer server = SshServer.setUpDefaultServer();

	public SftpServerStub(String user, String password, Path authorizedKeys, Path folder) throws IOException {
		server.setHost("127.0.0.1");
		server.setPort(0);
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
		AuthorizedKeysAuthenticator keys = new AuthorizedKeysAuthenticator(authorizedKeys);
		server.setPublickeyAuthenticator((name, key, session) -> user.equals(name) && keys.authenticate(name, key, session));
		server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		server.setFileSystemFactory(new VirtualFileSystemFactory(folder));
		List<KeyExchangeFactory> keyExchanges = new ArrayList<>(server.getKeyExchangeFactories());
		keyExchanges.add(ServerBuilder.DH2KEX.apply(BuiltinDHFactories.dhg1));
		server.setKeyExchangeFactories(keyExchanges);
		server.start();
	}

	public int getPort() {
		return server.getPort();
	}

	/** The known_hosts line that lets a client trust this server's host key. */
	public String knownHostsLine() throws IOException, GeneralSecurityException {
		return "[127.0.0.1]:" + getPort() + " "
				+ PublicKeyEntry.toString(server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
	}

	@Override
	public void close() throws IOException {
		server.stop();
	}
}
