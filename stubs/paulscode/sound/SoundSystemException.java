// Stand-in for the outside sound library: a wrong setting of the sound system.
package paulscode.sound;

/**
 * Only the message constructor is kept; the library's exception also carries an error type, read
 * with getType.
 */
public class SoundSystemException extends Exception {
    public SoundSystemException(String message) {
        super(message);
    }
}
