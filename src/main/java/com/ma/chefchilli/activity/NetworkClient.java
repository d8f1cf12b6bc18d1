/*
 * Wraps HttpURLConnection for form POSTs and GETs that return the body as UTF-8 text. post and
 * fetchText open the connection, set both timeouts, send any body and hand the connection to
 * readReply, which checks the status before reading; each disconnects in finally, even when an
 * exception escapes. readAll is shared by reply reading and by callers that need a whole stream as
 * bytes.
 */
package com.ma.chefchilli.activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP calls of the ebook and crowdsourcing tasks. Each call blocks, so callers run it off the
 * UI thread. A reply other than 2xx throws an IOException, as does a network failure.
 */
public class NetworkClient {
	/**
	 * Milliseconds, used for both the connect and the read timeout, so a silent server fails after
	 * about 30 seconds at each stage.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * POSTs formBody as it is, as an application/x-www-form-urlencoded body, and returns the
	 * reply body.
	 */
	public String post(String url, String formBody) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The body is encoded first so its byte length, not its character count, is declared;
			// "é" is one character but two UTF-8 bytes.
			byte[] body = formBody.getBytes("UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			// Closing the output stream ends the request body before the response code is read.
			out.close();
			return readReply(connection);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * POSTs formBody with the field category added, e.g. "token=T" and "ebooks-xml" send
	 * "token=T&category=ebooks-xml".
	 */
	public String postWithCategory(String url, String formBody, String category) throws IOException {
		// Only category is encoded here; formBody must arrive already URL-encoded.
		return post(url, formBody + "&category=" + URLEncoder.encode(category, "UTF-8"));
	}

	/**
	 * GETs url and returns the reply body as UTF-8 text.
	 */
	public static String fetchText(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			return readReply(connection);
		} finally {
			connection.disconnect();
		}
	}

	private static String readReply(HttpURLConnection connection) throws IOException {
		int code = connection.getResponseCode();
		// Any status outside 200 to 299, for example 404 or 500, throws before the body is read,
		// so callers never receive an error page as text.
		if (code < 200 || code > 299) {
			throw new IOException("HTTP " + code + " from " + connection.getURL());
		}
		return new String(readAll(connection.getInputStream()), "UTF-8");
	}

	/**
	 * Reads in to its end and closes it: a reply body, or a photo file to upload.
	 */
	static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads in 8192-byte chunks until read returns -1 at end of stream; a 20000-byte body
			// takes at least three reads, such as 8192, 8192 and 3616 bytes.
			for (int read; (read = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, read);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
