/*
 * Network packet carrying an origin, a size factor, a list of integer block positions and three
 * float offsets. write and read use the same field order: three origin floats, the size factor, an
 * int count, three bytes per piece, then offsetWest, offsetTop and offsetBottom. Pieces travel as
 * offsets from the origin truncated to ints, so each must lie within one byte of it.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Structure extends Packet {
    private List pieces;
    private double originZ;
    private double originY;
    private float offsetTop;
    private float offsetBottom;
    private float offsetWest;
    private static final String EMPTY = "";
    private float sizeFactor;
    private double originX;

    public void accept(PacketVisitor arg0) {
    	arg0.visit(this);
    }

    /**
     * Example: originX 10.7 truncates to 10, so a piece at x 12 is sent as byte 2 and read back as
     * 2 + 10 = 12. Origins are sent as floats, so double precision is lost on the way.
     */
    @Override
    public void write(ForwardingByteBuf l) throws IOException {
        l.writeFloat((float)this.originX);
        l.writeFloat((float)this.originY);
        l.writeFloat((float)this.originZ);
        l.writeFloat(this.sizeFactor);
        l.writeInt(this.pieces.size());
        int i = (int)this.originX;
        int j = (int)this.originY;
        int k = (int)this.originZ;
        Iterator<IntVec3> iterator = this.pieces.iterator();

        while(iterator.hasNext()) {
            IntVec3 intvec3 = iterator.next();
            int l1 = intvec3.posX - i;
            int i2 = intvec3.posY - j;
            int j2 = intvec3.posZ - k;
            l.writeByte(l1);
            l.writeByte(i2);
            l.writeByte(j2);
        }

        l.writeFloat(this.offsetWest);
        l.writeFloat(this.offsetTop);
        l.writeFloat(this.offsetBottom);
    }

    public Structure(double x, double y, double z, float sizeFactor, List pieces, Vec3 motion) {
        this.originX = x;
        this.originY = y;
        this.originZ = z;
        this.sizeFactor = sizeFactor;
        // Copied so that later changes to the caller's list do not alter the packet.
        this.pieces = new ArrayList(pieces);
        // With null motion the three offsets stay 0.
        if (motion != null) {
            this.offsetWest = (float)motion.x;
            this.offsetTop = (float)motion.y;
            this.offsetBottom = (float)motion.z;
        }

    }

    public float getOffsetTop() {
        return this.offsetTop;
    }

    /**
     * Empty constructor for packets filled by read.
     */
    public Structure() {
    }

    public float getSizeFactor() {
        return this.sizeFactor;
    }

    public double getOriginY() {
        return this.originY;
    }

    public float getOffsetWest() {
        return this.offsetWest;
    }

    @Override
    public void read(ForwardingByteBuf l) throws IOException {
        this.originX = (double)l.readFloat();
        this.originY = (double)l.readFloat();
        this.originZ = (double)l.readFloat();
        this.sizeFactor = l.readFloat();
        int j = l.readInt();
        // A negative count is rejected before any piece is read.
        if (j < 0) {
            throw new IOException("Invalid piece count: " + j);
        }
        this.pieces = new ArrayList();
        int k = (int)this.originX;
        int l1 = (int)this.originY;
        int i2 = (int)this.originZ;

        for(int j2 = 0; j2 < j; ++j2) {
            int k2 = l.readByte() + k;
            int l2 = l.readByte() + l1;
            int i3 = l.readByte() + i2;
            this.pieces.add(new IntVec3(k2, l2, i3));
        }

        this.offsetWest = l.readFloat();
        this.offsetTop = l.readFloat();
        this.offsetBottom = l.readFloat();
    }

    public float getOffsetBottom() {
        return this.offsetBottom;
    }

    public List getPieces() {
        return this.pieces;
    }

	@Override
	public void accept(WorldListener arg0) {
		// Forwards to the visitor overload; a listener that is not a PacketVisitor makes the cast
		// throw.
		this.accept((PacketVisitor) arg0);
	}

    public double getOriginX() {
        return this.originX;
    }

    public double getOriginZ() {
        return this.originZ;
    }
}
