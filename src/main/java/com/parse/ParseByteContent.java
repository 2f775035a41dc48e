/*
 * HTTP body held in memory: the String constructor encodes the text as UTF-8, and the parent
 * receives the byte count as the content length. getContent returns one stream built once, while
 * writeTo always writes the whole array.
 */
package com.parse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A streamable entity containing the bytes provided in the constructor.
 */
class ParseByteContent extends com.parse.http.ParseHttpBody {

  protected final byte[] bytes;
  protected final InputStream stream;

  public ParseByteContent(String content, String mimeType)
      throws UnsupportedEncodingException {
    this(content.getBytes("UTF-8"), mimeType);
  }

  public ParseByteContent(byte[] bytes, String mimeType) {
    super(mimeType, bytes.length);
    this.bytes = bytes;
    // A single stream is shared, so bytes read through getContent are consumed for later readers;
    // writeTo is unaffected.
    stream = new ByteArrayInputStream(bytes);
  }

  @Override
  public InputStream getContent() {
    return stream;
  }

  @Override
  public void writeTo(OutputStream outstream) throws IOException {
    if (outstream == null) {
      throw new IllegalArgumentException("Output stream may not be null");
    }
    outstream.write(bytes);
  }
}
