/*
 * The name is set once in the constructor and read through the public field or getRecordName. The
 * item type is fixed to MISC.
 */
package unnamed;

// A record carrying the name of the music it plays; one to a stack.
public class RecordItem extends Item {

    public final String recordName;

    public RecordItem(String recordName) {
        this.recordName = recordName;
        this.stackSize = 1;
        this.setType(KeywordToken.MISC);
    }

    public String getRecordName() {
        return this.recordName;
    }
}
