/*
 * Sends a datagram built from a key and a value, again and again, on a daemon thread, and offers
 * static helpers that build and parse such marked-up payload text. The constructor opens the
 * socket and numbers the thread name from a shared counter. run() sends to port 4445 every 1.5
 * seconds until the thread is interrupted, interrupt() clears the running flag, or a send fails.
 */
package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class LanAnnouncer extends Thread {
    private final String key;
    private final String value;
    private final DatagramSocket socket;
    private boolean running;
    private final static AtomicInteger threadCounter;
    private static final String unusedText3 = "";
    private static final Logger logger;
    
    @Override
    public void interrupt() {
        super.interrupt();
        // Clearing the flag as well lets the loop stop even when the interrupt lands in sleep
        // below, where the catch swallows it and resets the interrupt status.
        this.running = false;
    }
    
    public LanAnnouncer(final String key, final String s) throws IOException {
        // Each announcer gets a distinct name suffix from the shared counter, e.g. the third one
        // created ends in 3.
        super(ReportWriter.decodeText("") + LanAnnouncer.threadCounter.incrementAndGet());
        this.running = true;
        this.key = key;
        this.value = s;
        this.setDaemon(true);
        this.socket = new DatagramSocket();
    }
    
    @Override
    public void run() {
        // The payload is encoded once with the platform default charset and reused for every send.
        final byte[] bytes = buildPayload(this.key, this.value).getBytes();
        while (!this.isInterrupted() && this.running) {
            try {
                // The host name is resolved again on each pass, so a lookup failure also ends the
                // loop through the IOException branch.
                final InetAddress byName = InetAddress.getByName(ReportWriter.decodeText(""));
                final DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, byName, 4445);
                this.socket.send(datagramPacket);
            }
            catch (IOException ex) {
                this.logger.warn(Renderer3.xorDecode("") + ex.getMessage());
                // After any send or lookup error the thread stops broadcasting for good.
                break;
            }
            try {
                sleep(1500L);
            }
            catch (InterruptedException ex2) {}
        }
    }
    
    public static String extractFirstMarked(final String str) {
        final int index;
        // A missing opening marker returns a fallback string rather than null.
        if ((index = str.indexOf(ReportWriter.decodeText(""))) < 0) {
            return Renderer3.xorDecode("");
        }
        final int index2;
        // A missing closing marker gives -1, which is below the non-negative index, so the
        // fallback string is returned.
        if ((index2 = str.indexOf(ReportWriter.decodeText(""), index + Renderer3.xorDecode("").length())) < index) {
            return ReportWriter.decodeText("");
        }
        return str.substring(index + Renderer3.xorDecode("").length(), index2);
    }
    
    public static String buildPayload(final String s, final String s2) {
        // Joins the two inputs between marker strings in the order marker, key, marker, value,
        // marker.
        return Renderer3.xorDecode("") + s + ReportWriter.decodeText("") + s2 + Renderer3.xorDecode("");
    }
    
    public static String extractFirstValue(final String s) {
        final int index;
        // Unlike extractFirstMarked, this helper signals every failed search with null.
        if ((index = s.indexOf(ReportWriter.decodeText(""))) < 0) {
            return null;
        }
        if (s.indexOf(Renderer3.xorDecode(""), index + ReportWriter.decodeText("").length()) >= 0) {
            return null;
        }
        final int index2;
        if ((index2 = s.indexOf(Renderer3.xorDecode(""), index + ReportWriter.decodeText("").length())) < 0) {
            return null;
        }
        final int index3;
        if ((index3 = s.indexOf(Renderer3.xorDecode(""), index2 + ReportWriter.decodeText("").length())) < index2) {
            return null;
        }
        return s.substring(index2 + Renderer3.xorDecode("").length(), index3);
    }
    
    static {
        threadCounter = new AtomicInteger(0);
        logger = LogManager.getLogger();
    }
}
