/*
 * Holds a 32-bit RGBA image in a byte array whose sides are rounded up to powers of two, and
 * serves it to Slick as ImageData so Image views can be built on it. setPixel writes one pixel at
 * a time and only inside the requested width and height, so the padding stays zero.
 * getImageBufferData copies the whole array into a new buffer from BufferUtils.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.lwjgl.BufferUtils;

import org.newdawn.slick.Image;
import org.newdawn.slick.opengl.ImageData;

public final class PixelBuffer2 implements ImageData {
	
	/**
	 * Power-of-two sizes of the backing array, reported as texture size, while width and height
	 * are the usable area.
	 */
	private int paddedWidth;
	private int paddedHeight;
	private byte[] data;

	private int width;

	private int height;
	
	public byte[] getData() {
		return data;
	}
	@Override
	public int getTexWidth() {
		return this.paddedWidth;
	}
	public Image createView() {
		return new Image(this);
	}
	public Image createMipView(int count) {
		return new Image(this, count);
	}
	@Override
	public int getWidth() {
		return this.width;
	}
	@Override
	public int getDepth() {
		return 32;
	}
	@Override
	public int getTexHeight() {
		return this.paddedHeight;
	}
	@Override
	public int getHeight() {
		return this.height;
	}
	/**
	 * Starts from 2, so sizes 0, 1 and 2 all give 2; e.g. 100 gives 128 and 128 stays 128.
	 */
	private int roundUpToPowerOfTwo(int size) {
		int temp = 2;
		while(temp < size) {
			temp *= 2;
		}
		return temp;
	}
	public PixelBuffer2(int width, int height) {
		this.width = width;
		this.height = height;
		this.paddedWidth = this.roundUpToPowerOfTwo(width);
		this.paddedHeight = this.roundUpToPowerOfTwo(height);
		// Four bytes per pixel over the padded area; e.g. 100x50 gives 128 * 64 * 4 = 32768 bytes.
		this.data = new byte[this.paddedWidth * this.paddedHeight * 4];
		
	}
	public void setPixel(int x, int y, int r, int g, int b, int a) {
		if(x >= 0 && x < this.width && y >= 0 && y < this.height) {
			// Rows are paddedWidth pixels long, so (3, 2) in a 128-wide buffer starts at (3 + 256)
			// * 4 = 1036.
			int index = ( x + y * this.paddedWidth) * 4;
			// On big-endian hosts the red and blue bytes are written in swapped positions.
			if(ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
				this.data[index + 0] = (byte) b;
				this.data[index + 1] = (byte) g;
				this.data[index + 2] = (byte) r;
				this.data[index + 3] = (byte) a;
			}else {
				this.data[index + 0] = (byte) r;
                this.data[index + 1] = (byte) g;
                this.data[index + 2] = (byte) b;
                this.data[index + 3] = (byte) a;
			}
		}else {
			// Coordinates outside the usable area throw instead of writing into the padding.
			throw new RuntimeException(TextCodec.decode("") + x + StringCodec.decode("") + y
                    + TextCodec.decode(""));
		}
	}
	@Override
	public ByteBuffer getImageBufferData() {
		ByteBuffer buffer = BufferUtils.createByteBuffer(this.data.length);
		buffer.put(this.data);
		// flip sets the limit to the copied length and the position to 0, so readers see the whole
		// array.
		buffer.flip();
        return buffer;
	}
}
