package com.parse.h2.codec;

public abstract class BaseNCodec {

    /**
     * Buffer holding the encoded or decoded output.
     */
    protected byte[] buffer;

    /**
     * Position where next character should be written in the buffer.
     */
    protected int pos;

    /**
     * Position where next character should be read from the buffer.
     */
    private int readPos;

    /**
     * Boolean flag to indicate the EOF has been reached.
     */
    protected boolean eof;

    /**
     * Variable tracks how many characters have been written to the current line.
     */
    protected int currentLinePos;

    /**
     * Tracks the position within the current block.
     */
    protected int modulus;

    private final int unencodedBlockSize;
    private final int encodedBlockSize;
    protected final int lineLength;
    private final int lineSeparatorLength;

    /**
     * Note <code>lineLength</code> is rounded down to the nearest multiple of the encoded block size. If
     * <code>chunkSeparatorLength</code> is zero, then chunking is disabled.
     * @param unencodedBlockSize the size of an unencoded block (e.g. Base64 = 3)
     * @param encodedBlockSize the size of an encoded block (e.g. Base64 = 4)
     * @param lineLength if &gt; 0, use chunking with a length <code>lineLength</code>
     * @param lineSeparatorLength the chunk separator length, if relevant
     */
    protected BaseNCodec(final int unencodedBlockSize, final int encodedBlockSize,
                         final int lineLength, final int lineSeparatorLength) {
        this.unencodedBlockSize = unencodedBlockSize;
        this.encodedBlockSize = encodedBlockSize;
        this.lineLength = (lineLength > 0 && lineSeparatorLength > 0) ? (lineLength / encodedBlockSize) * encodedBlockSize : 0;
        this.lineSeparatorLength = lineSeparatorLength;
    }

    /**
     * Reset the buffer to the initial state.
     */
    private void reset() {
        buffer = null;
        pos = 0;
        readPos = 0;
        currentLinePos = 0;
        modulus = 0;
        eof = false;
    }

    /**
     * Doubles our buffer.  If we don't have a buffer, lazy-initialize it.
     */
    private void resizeBuffer() {
        if (buffer == null) {
            buffer = new byte[getDefaultBufferSize()];
            pos = 0;
            readPos = 0;
        } else {
            byte[] b = new byte[buffer.length * 2];
            System.arraycopy(buffer, 0, b, 0, buffer.length);
            buffer = b;
        }
    }

    /**
     * Returns the amount of buffered data available for reading.
     *
     * @return The amount of buffered data available for reading.
     */
    int available() {
        return buffer != null ? pos - readPos : 0;
    }

    /**
     * Returns the default buffer size. Can be overridden.
     *
     * @return the default buffer size.
     */
    protected int getDefaultBufferSize() {
        return DEFAULT_BUFFER_SIZE;
    }

    /**
     * Tests a given byte array to see if it contains any characters within the alphabet or PAD.
     *
     * Intended for use in checking line-ending arrays
     *
     * @param arrayOctet byte array to test
     * @return <code>true</code> if any byte is a valid character in the alphabet or PAD;
     *         <code>false</code> otherwise
     */
    protected boolean containsBase64Data(final byte[] arrayOctet) {
        if (arrayOctet == null) {
            return false;
        }
        for (int i = 0; i < arrayOctet.length; i++) {
            if ('=' == arrayOctet[i] || isInAlphabet(arrayOctet[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Encodes the UTF-8 bytes of a String.
     *
     * @param pArray a String object containing string data
     * @return the encoded representation of the UTF-8 bytes of the input
     *
     */
    public byte[] encode(String pArray) {
        return encode(StringUtils.getBytesUtf8(pArray));
    }


    /**
     * Encodes a byte[] containing binary data, into a byte[] containing characters in the alphabet.
     *
     * @param pArray a byte array containing binary data
     * @return A byte array containing only characters in the alphabet.
     */
    public byte[] encode(byte[] pArray) {
        reset();
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        encode(pArray, 0, pArray.length);
        encode(pArray, 0, -1);
        final byte[] buf = new byte[pos];
        readResults(buf, 0, buf.length);
        return buf;
    }

    /**
     * Decodes a byte[] containing characters in the Base-N alphabet.
     *
     * @param pArray A byte array containing Base-N character data
     * @return a byte array containing binary data
     */
    public byte[] decode(byte[] pArray) {
        reset();
        if (pArray == null || pArray.length == 0) {
            return pArray;
        }
        decode(pArray, 0, pArray.length);
        decode(pArray, 0, -1);
        final byte[] result = new byte[pos - readPos];
        readResults(result, 0, result.length);
        return result;
    }

    /**
     * Grows the buffer if it cannot hold newSize more bytes past pos.
     *
     * @param newSize The number of bytes that should fit after pos.
     */
    protected void ensureBufferSize(final int newSize) {
        if (buffer == null || buffer.length < pos + newSize) {
            resizeBuffer();
        }
    }

    /**
     * Returns whether or not the <code>octet</code> is in the Base-N alphabet.
     *
     * @param octet The value to test
     * @return <code>true</code> if the value is defined in the Base-N alphabet, <code>false</code> otherwise.
     */
    protected abstract boolean isInAlphabet(byte octet);

    /**
     * Calculates the amount of space needed to encode the supplied array.
     *
     * @param pArray byte[] array which will later be encoded
     *
     * @return amount of space needed to encoded the supplied array.
     *  Returns a long since a max-len array will require > Integer.MAX_VALUE
     */
    public long getEncodedLength(final byte[] pArray) {
        //Calculate non-chunked size - rounded up to allow for padding
        long len = ((pArray.length + unencodedBlockSize - 1) / unencodedBlockSize) * (long) encodedBlockSize;
        if (lineLength > 0) { // We're using chunking
            //Round up to nearest multiple
            len += ((len + lineLength - 1) / lineLength) * lineSeparatorLength;
        }
        return len;
    }

    /**
     * Defines the default buffer size - currently {@value #DEFAULT_BUFFER_SIZE}
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * Encodes the given Bytes.
     * @param in  The data
     * @param inPos Position of the first byte to encode
     * @param inAvail The number of bytes available
     */
    abstract void encode(byte[] in, int inPos, int inAvail);

    /**
     * Decodes the given Bytes.
     * @param in The data
     * @param inPos The first byte to decode
     * @param inAvail The number of bytes available
     */
    abstract void decode(byte[] in, int inPos, int inAvail);

    /**
     * Extracts buffered data into the provided byte[] array, starting
     * at position bPos, up to a maximum of bAvail bytes.  Returns how
     * many bytes were actually extracted.
     *
     * @param b
     *            byte[] array to extract the buffered data into.
     * @param bPos
     *            position in byte[] array to start extraction at.
     * @param bAvail
     *            amount of bytes we're allowed to extract. We may extract
     *            fewer (if fewer are available).
     * @return The number of bytes successfully extracted into the provided byte[] array.
     */
    int readResults(byte[] b, int bPos, int bAvail) {
        if (buffer != null) {
            final int len = Math.min(available(), bAvail);
            System.arraycopy(buffer, readPos, b, bPos, len);
            readPos += len;
            if (readPos >= pos) {
                buffer = null; // everything buffered has been read
            }
            return len;
        }
        return eof ? -1 : 0;
    }

}
