package com.ma.mime.content;

/**
 * Describes the content of a MIME entity.
 *
 */
public interface ContentDescriptor {

    /**
     * Obtains the MIME type of the content.
     *
     */
    String getMimeType();

    /**
     * Obtains the character set of the content.
     *
     * @return the character set name if available, or <code>null</code>
     *         otherwise.
     */
    String getCharset();

    /**
     * Obtains the Transfer-Encoding used to transmit the content.
     *
     * @return the transfer encoding if available, or <code>null</code>
     *         otherwise.
     */
    String getTransferEncoding();

    /**
     * Returns the length of the content.
     */
    long getContentLength();
}
