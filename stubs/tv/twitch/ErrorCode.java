// Stand-in for the outside broadcast SDK: result codes; no broadcast service is reachable,
// so every code here reports a failure.
package tv.twitch;

public enum ErrorCode {
    TTV_EC_OS_TOO_OLD(1),
    TTV_EC_SOUNDFLOWER_NOT_INSTALLED(2);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Always false in this stub, whereas the SDK returns true for its success code.
     */
    public static boolean succeeded(ErrorCode code) {
        return false;
    }

    public static String getString(ErrorCode code) {
        return String.valueOf(code);
    }
}
