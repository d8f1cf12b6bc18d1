package com.ma.mime.content;

import java.io.OutputStream;

/**
 * A self contained, reusable MIME content body.  A ContentBody contains the
 * content and the meta-data for MIME entities.
 */
public interface ContentBody extends ContentDescriptor  {
	/**
	 * Writes the data from this content body to the given output stream.
	 *
	 * @param out The output stream where to write to.
	 */
	void writeTo(OutputStream out);

	
	/**
	 * return the file name.
	 * 
	 * @return file name.
	 */
	
	String getFilename();


}
