package com.calberen.finance;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import roboguice.util.Ln;

/**
 * Builds a multipart/form-data body in memory: each put appends one part delimited by the
 * boundary, and getEntity appends the closing delimiter to a copy and wraps it with the matching
 * content type. I/O failures are logged rather than thrown. Because getEntity copies the body,
 * more parts can still be added after it is called.
 */
public class MultipartRequestParams {
	/**
	 * The boundary comes from the creation time and is shared by every part and by the
	 * Content-Type header.
	 */
	private final String boundary = "----Boundary" + System.currentTimeMillis();
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public void put(String key, String value) {
		try {
			write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value + "\r\n");
		} catch (IOException e) {
			Ln.e(e);
		}
	}

	public void put(String key, File file) {
		try {
			// The file's own name becomes the part's filename; the 4-argument put closes the
			// stream it opens.
			put(key, new FileInputStream(file), file.getName());
		} catch (IOException e) {
			Ln.e(e);
		}
	}

	public void put(String key, InputStream stream, String name) {
		put(key, stream, name, "application/octet-stream");
	}

	public void put(String key, InputStream stream, String name, String contentType) {
		try {
			write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\"" + name
					+ "\"\r\nContent-Type: " + contentType + "\r\n\r\n");
			byte[] buffer = new byte[4096];
			int n;
			// Copies in 4 KB chunks until read returns -1.
			while ((n = stream.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			stream.close();
			// A CRLF ends the part's content before the next boundary line.
			write("\r\n");
		} catch (IOException e) {
			Ln.e(e);
		}
	}

	public HttpEntity getEntity() {
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		try {
			body.writeTo(all);
			// The closing "--boundary--" goes only into the copy, so body itself stays open for
			// further parts.
			all.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			Ln.e(e);
		}
		ByteArrayEntity entity = new ByteArrayEntity(all.toByteArray());
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}

	private void write(String text) throws IOException {
		body.write(text.getBytes("UTF-8"));
	}
}
