/*
 * Runs a thread that reads lines from a socket and hands each one to a connection handler until
 * the stream ends. If the handler throws, the stack trace is printed line by line through the
 * handler, and reading goes on. A read timeout sends a line with the current time in seconds, then
 * reading resumes. When reading stops, the socket is closed and, unless close() was called first,
 * the handler is told about the disconnect.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public final class SocketReaderThread extends Thread {
	private boolean running;
	private BufferedReader reader;
	private ConnectionHandler handler;
	private Socket socket;
	private BufferedWriter writer;
	public static final int BUFFER_SIZE = 512;
	private boolean closed;

	public void close() {
		try {
			// Setting the flag before closing lets run() skip the disconnect notice, since closing
			// the socket makes its blocked read end.
			this.closed = true;
			this.socket.close();
		} catch (Exception e) {
		}
	}

	// Decodes from the last character backwards, alternating between two XOR keys
	public static String xorDecode(String encoded) {
		int unusedKey = (3 ^ 5) << 4 ^ 5;
		int length = encoded.length();
		char[] chars = new char[length];
		int secondKey = (3 ^ 5) << 4 ^ 1 << 1;
		int firstKey = 2 ^ 5;
		int index = length - 1;

		// Walks from the last character back to the first, XORing the last with firstKey, the one
		// before it with secondKey, and so on; for length 3, indexes 2 and 0 use firstKey and
		// index 1 uses secondKey.
		while (index >= 0) {
			chars[index] = (char) (encoded.charAt(index) ^ firstKey);
			index--;
			if (index < 0) {
				break;
			}

			chars[index] = (char) (encoded.charAt(index) ^ secondKey);
			index--;
		}

		return new String(chars);
	}

	public boolean isRunning() {
		return this.running;
	}

	public void writeLine(String line) {
		LineSender.send(this.handler, this.writer, line);
	}

	public SocketReaderThread(ConnectionHandler handler, Socket socket, BufferedReader reader, BufferedWriter writer) {
		this.reader = null;
		this.writer = null;
		this.running = true;
		this.closed = false;
		this.handler = null;
		this.socket = null;
		this.handler = handler;
		this.socket = socket;
		this.reader = reader;
		this.writer = writer;
		this.setName(this.getClass() + BoundingBox.decryptString(""));
	}

	@Override
	public void run() {
		try {
			boolean reading = true;

			while (reading) {
				try {
					String line = null;

					while ((line = this.reader.readLine()) != null) {
						try {
							this.handler.handleLine(line);
						} catch (Throwable t) {
							StringWriter stringWriter = new StringWriter();
							PrintWriter printWriter = new PrintWriter(stringWriter);
							t.printStackTrace(printWriter);
							printWriter.flush();
							StringTokenizer tokenizer = new StringTokenizer(stringWriter.toString(), "\r\n");
							// Holding the handler's lock keeps this block of lines together
							// against other code that also locks the handler.
							synchronized (this.handler) {
								this.handler.printLine(StringCipherA.decodeString(""));
								this.handler.printLine(BoundingBox.decryptString(""));
								this.handler.printLine(StringCipherA.decodeString(""));
								this.handler.printLine(BoundingBox.decryptString(""));
								this.handler.printLine(StringCipherA.decodeString(""));

								while (tokenizer.hasMoreTokens()) {
									this.handler.printLine((new StringBuilder(BoundingBox.decryptString(""))).append(tokenizer.nextToken()).toString());
								}
							}
						}
					}

					// A null line means the peer closed the stream, which ends the outer loop;
					// other exceptions end it silently through the outer catch.
					if (line == null) {
						reading = false;
					}
				} catch (InterruptedIOException e) {
					// A timeout does not end the thread; the outer loop goes back to reading after
					// sending this line.
					this.writeLine((new StringBuilder(StringCipherA.decodeString(""))).append(System.currentTimeMillis() / 1000L).toString());
				}
			}
		} catch (Exception e) {
		}

		try {
			this.socket.close();
		} catch (Exception e) {
		}

		// running turns false only here, so after a deliberate close() isRunning() keeps returning
		// true.
		if (!this.closed) {
			this.handler.printLine(BoundingBox.decryptString(""));
			this.running = false;
			this.handler.onDisconnected();
		}
	}
}
