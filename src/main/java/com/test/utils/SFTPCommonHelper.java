package com.test.utils;

import com.aventstack.extentreports.Status;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;
import com.test.dbutils.DbUtils;
import com.test.files.interaction.ReadJSON;
import com.test.logging.Logging;
import com.test.tdm.utils.ConvertJSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All methods share one static session and static connection fields. Connect must therefore run
 * before download, read or upload, and parallel threads would share this state.
 */
public class SFTPCommonHelper {

	private SFTPCommonHelper() {
		throw new IllegalStateException("Utility class");
	}

	private static final Logger logger = LoggerFactory.getLogger(DbUtils.class);
	private static Session session = null;
	public static String host="";
	public static String user="";
	public static String certificatePatht="";
	public static String passwordt="";
	public static String port="";
	/**
	 * Opens the sftp session with the connection details read from the config file
	 *
	 * @param pathfilename
	 *            : the path of the JSON config file
	 * @param environment
	 *            : the environment entry in the config file
	 * @param key
	 *            : the key holding the server connection details
	 * @param securityAlgoCheck
	 *            : "true" to use the diffie-hellman-group1-sha1 key exchange
	 */
	public static void connect(String pathfilename, String environment ,String key, String securityAlgoCheck) {
		Logging.logReporter(Status.INFO, "Connecting to server-Read config File");
		JSONObject jsonFile = new JSONObject(ReadJSON.parse(pathfilename));
		JSONObject env = jsonFile.getJSONObject(environment);
		// The entries host, username, password, certificatePath and port are read as strings, so a
		// non-string JSON value fails the cast.
		Map<String, Object> serverConnectionDetails = ConvertJSON.toMap(ReadJSON.getObject(env, key));
		host=(String)serverConnectionDetails.get("host"); 
		user=(String)serverConnectionDetails.get("username");
		passwordt=(String)serverConnectionDetails.get("password");
		certificatePatht=(String)serverConnectionDetails.get("certificatePath"); 
		port=(String)serverConnectionDetails.get("port");
		// Port must be a numeric string; null or other text throws NumberFormatException before
		// any connection attempt.
		int portint=Integer.parseInt(port);
		JSch jsch = new JSch();
		try {
			
		
			// The key file is added only for a non-empty path; otherwise only a password can
			// authenticate.
			if (certificatePatht != null && !certificatePatht.isEmpty()) {
				jsch.addIdentity(certificatePatht);
				Logging.logReporter(Status.DEBUG, "Certificate is entered");
			}
			// Server host keys are checked against the current user's ~/.ssh/known_hosts file.
			jsch.setKnownHosts(System.getProperty("user.home") + "/.ssh/known_hosts");
			session = jsch.getSession(user, host, portint);
			Logging.logReporter(Status.DEBUG, "Username, host and port are entered");
			session.setConfig("PreferredAuthentications", "publickey,password");
			// Any value other than "true", ignoring case and including null, keeps the default key
			// exchange list.
			if ("true".equalsIgnoreCase(securityAlgoCheck))
					session.setConfig("kex", "diffie-hellman-group1-sha1");
			if(!(passwordt == null || passwordt.isEmpty())){
				session.setPassword(passwordt);
				Logging.logReporter(Status.DEBUG, "Entered password");
			}
			session.connect();
			Logging.logReporter(Status.DEBUG, "Connected to SFTP Session");
		} catch (JSchException ex) {

			Logging.logReporter(Status.DEBUG, "Something went wrong when trying to connect to SFTP Session" + ex);
			// Rethrown unchecked so callers need no JSch exception handling.
			throw new IllegalStateException("Something went wrong when trying to connect to SFTP Session", ex);
		}
	}

	/**
	 * Closes the session of sftp
	 */
	public static void disconnect() {
		// Does nothing if connect never ran; the field still refers to the closed session
		// afterwards.
		if (session != null) {
			try {
				session.disconnect();
				Logging.logReporter(Status.DEBUG, "Closed session");
			} catch (RuntimeException e) {
				Logging.logReporter(Status.DEBUG, "Could not disconnect properly from sftp server:" + e);
			}

		}
	}


	/**
	 * Get the source and put it in destination
	 *
	 * @param source
	 *            : the remote path to download
	 * @param destination
	 *            : the local path where the file will be stored
	 */
	public static void download(String source, String destination) {
		Channel channel = null;
		try {
			// Each transfer opens and closes its own channel on the shared session, and
			// disconnects the channel before rethrowing on failure.
			channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp sftpChannel = (ChannelSftp) channel;
			sftpChannel.get(source, destination);
			Logging.logReporter(Status.DEBUG, "Got file from" + source);
			sftpChannel.exit();
		} catch (JSchException | SftpException ex) {
			if (channel != null) {
				channel.disconnect();
			}
			Logging.logReporter(Status.DEBUG, "Could not download file from sftp server:" + ex);
			throw new IllegalStateException("Could not download file from sftp server", ex);
		}

	}

	/**
	 * Get the folder's files, read them, store them and return them
	 *
	 * @param path
	 *            : path to the folder
	 * @param fileName
	 *            : the file name or pattern inside the folder
	 * @return : the text of each file, keyed by file name
	 */
	public static Map<String, Object> read (String path, String fileName) {
		Map<String, Object> fileTxt = new HashMap<>();
		Channel channel = null;
		try {
			channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp sftpChannel = (ChannelSftp) channel;
			@SuppressWarnings("unchecked")
			Vector<ChannelSftp.LsEntry> list = sftpChannel.ls(path + fileName);

			for (ChannelSftp.LsEntry entry : list) {
				String name = entry.getFilename();

				InputStream stream = sftpChannel.get(path + entry.getFilename());
				String txt="";
				try (BufferedReader br = new BufferedReader(new InputStreamReader(stream))) {
					String line;
					while ((line = br.readLine()) != null) {
						// Lines are trimmed and joined by single spaces, so "a \n b" becomes "a b
						// " and line breaks are lost.
						txt=txt+ line.trim()+ " ";
					}
				}
				fileTxt.put(name, txt);
			}
			sftpChannel.exit();

		} catch (JSchException | SftpException | IOException e) {
			if (channel != null) {
				channel.disconnect();
			}
			Logging.logReporter(Status.DEBUG, "Could not Read from File:" + e);
			throw new IllegalStateException("Could not Read from File", e);
		}
		return fileTxt;
	}

	/**
	 * Upload the source and put it in destination
	 *
	 * @param source
	 *            : the local path to upload
	 * @param destination
	 *            : the remote path where the file will be stored
	 */
	public static void upload(String source, String destination) {
		Channel channel = null;
		try {

			channel = session.openChannel("sftp");
			channel.connect();
			ChannelSftp sftpChannel = (ChannelSftp) channel;
			sftpChannel.put(source, destination);
			Logging.logReporter(Status.DEBUG, "Upload file: " + source + "into: " + destination);
			sftpChannel.exit();
		} catch (JSchException | SftpException ex) {
			if (channel != null) {
				channel.disconnect();
			}
			Logging.logReporter(Status.DEBUG, "Could not upload file to sftp server:" + ex);
			throw new IllegalStateException("Could not upload file to sftp server", ex);
		}

	}

}
