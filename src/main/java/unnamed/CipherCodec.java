/*
 * Runs bytes from Netty buffers through a javax.crypto Cipher with update only, so the cipher
 * state carries over between calls and no final block is produced. encode appends the output to a
 * caller's buffer, while encodeAlloc returns a new heap buffer. Both copy their input through
 * readInput. The scratch arrays only grow and are shared by every call on one instance, so calls
 * must not overlap.
 */
package unnamed;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import javax.crypto.Cipher;
import javax.crypto.ShortBufferException;

public final class CipherCodec {
    private byte[] inBuffer;
    private byte[] outBuffer;
    private final Cipher cipher;
    private static final String EMPTY_STRING;

    static {
        EMPTY_STRING = "";
    }

    /**
     * Consumes all readable bytes into the reused array, growing it only when too small; only the
     * first readableBytes entries belong to this call.
     */
    private byte[] readInput(final ByteBuf in) {
        final int readableBytes = in.readableBytes();
        if (this.inBuffer.length < readableBytes) {
            this.inBuffer = new byte[readableBytes];
        }
        in.readBytes(this.inBuffer, 0, readableBytes);
        return this.inBuffer;
    }

    public CipherCodec(final Cipher cipher) {
        this.inBuffer = new byte[0];
        this.outBuffer = new byte[0];
        this.cipher = cipher;
    }

    public void encode(final ByteBuf in, final ByteBuf out) throws ShortBufferException {
        // Read before readInput, which advances the reader index and would leave this count at
        // zero.
        final int readableBytes = in.readableBytes();
        final byte[] input = this.readInput(in);
        final int outputSize = this.cipher.getOutputSize(readableBytes);
        if (this.outBuffer.length < outputSize) {
            this.outBuffer = new byte[outputSize];
        }
        out.writeBytes(this.outBuffer, 0, this.cipher.update(input, 0, readableBytes, this.outBuffer));
    }

    public ByteBuf encodeAlloc(final ChannelHandlerContext ctx, final ByteBuf in) throws ShortBufferException {
        final int readableBytes = in.readableBytes();
        final byte[] input = this.readInput(in);
        final ByteBuf heapBuffer = ctx.alloc().heapBuffer(this.cipher.getOutputSize(readableBytes));
        final ByteBuf out;
        // The cipher writes straight into the heap buffer's backing array at its array offset, and
        // the byte count it returns becomes the writer index.
        heapBuffer.writerIndex(this.cipher.update(input, 0, readableBytes, (out = heapBuffer).array(), out.arrayOffset()));
        return heapBuffer;
    }

    // XORs the characters from the end backwards, alternating between two keys
    public static String decodeXor(String input) {
        final int unusedKey = 3 << 3 ^ (2 ^ 5);
        int index = input.length();
        final char[] data = new char[index];
        int last = 2 << 3 ^ 2;
        int second = 0;
        index--;
        second = index;
        int first = (2 ^ 5) << 3 ^ 2;
        // With first = 58 and last = 18, a three-character input is handled at index 2 with 58,
        // index 1 with 18, and index 0 with 58. The break ends odd lengths and the loop test ends
        // even ones.
        for (int cursor = second; cursor >= 0; cursor = index, index = second) {
            data[index] = (char)(input.charAt(index)^first);
            index--;
            second = index;
            if (index < 0) {
                break;
            }
            data[index] = (char)(input.charAt(index) ^ last);
            index--;
            second = index;
        }
        input = new String(data);
        return input;
    }
}
