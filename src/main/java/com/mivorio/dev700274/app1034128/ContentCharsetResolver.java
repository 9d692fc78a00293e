/*
 * Returns the charset parameter from a connection's Content-Type header. It falls back to
 * defaultCharset when the connection is null, the header has no charset, or the value is empty.
 */
package com.mivorio.dev700274.app1034128;

import java.net.URLConnection;

final class ContentCharsetResolver {
    static String resolveCharset(final URLConnection connection, final String defaultCharset) {
        String charset = null;
        if (connection != null) {
            // Content-Encoding names a compression, not a charset, so only Content-Type is read.
            final String contentType = connection.getContentType();
            if (contentType != null) {
                final String[] values = contentType.split(";");
                for (final String value : values) {
                    final String stripped = value.trim();
                    // Example: 'text/html; Charset=UTF-8' splits into two parts. The second,
                    // trimmed and compared in lowercase, yields 'UTF-8' with its original case
                    // kept.
                    if (stripped.toLowerCase().startsWith("charset=")) {
                        charset = stripped.substring("charset=".length());
                        break;
                    }
                }
            }
            if ((charset == null) || "".equals(charset)) {
                charset = null;
            }
        }
        if (charset == null) {
            charset = defaultCharset;
        }
        return charset;
    }
}
