/*
 * Axis-aligned box held as six public double bounds, used for overlap tests, point tests, segment
 * hit tests and sweep clipping. Methods that derive a new shape (offset, grow, expand, contract,
 * union, copy) build a fresh box through create and leave this one unchanged. setBounds, copyFrom
 * and move instead overwrite this box's fields, so every holder of the same instance sees the
 * change. The clipOffset methods work one axis at a time, using the other two axes to decide
 * whether the boxes line up. No method checks that a min is at most its max.
 */
package unnamed;

public final class BoundingBox{
	
	public BoundingBox setBounds(final double minX,final double minY,final double minZ,final double maxX,final double maxY,final double maxZ){
		this.minX=minX;
		this.minY=minY;
		this.minZ=minZ;
		this.maxX=maxX;
		this.maxY=maxY;
		this.maxZ=maxZ;
		return this;
	}
	
	/**
	 * Inclusive on both edges, unlike containsPoint, so a point exactly on a face edge still
	 * counts; a null point returns false, which lets clipLine pass each plane result straight in.
	 */
	private boolean isWithinXY(final Vec3 point){
		if((point==null))
			return false;
		if(!(point.x>=this.minX&&point.x<=this.maxX&&point.y>=this.minY&&point.y<=this.maxY))
			return false;
		return true;
	}
	
	public BoundingBox offset(final double dx,final double dy,final double dz){
		return(create(this.minX+dx,this.minY+dy,this.minZ+dz,this.maxX+dx,this.maxY+dy,this.maxZ+dz));
	}
	
	public double clipOffsetZ(final BoundingBox other,double dz){
		// Same rule as clipOffsetX, applied along Z with X and Y as the overlap axes.
		if(!(other.maxX>this.minX&&other.minX<this.maxX))
			return dz;
		if(!(other.maxY>this.minY&&other.minY<this.maxY))
			return dz;
		double d0;
		if((dz>0.0D)&&(other.maxZ<=this.minZ)&&(d0=this.minZ-other.maxZ)<dz)
			dz=d0;
		if((dz<0.0D)&&(other.minZ>=this.maxZ)&&(d0=this.maxZ-other.minZ)>dz)
			dz=d0;
		return dz;
	}
	
	public void copyFrom(final BoundingBox other){
		this.minX=other.minX;
		this.minY=other.minY;
		this.minZ=other.minZ;
		this.maxX=other.maxX;
		this.maxY=other.maxY;
		this.maxZ=other.maxZ;
	}
	
	public double averageSize(){
		// Mean of the three edge lengths: a 1 by 2 by 3 box gives 2.
		return((this.maxX-this.minX+(this.maxY-this.minY)+(this.maxZ-this.minZ))/3.0D);
	}
	
	public BoundingBox grow(final double dx,final double dy,final double dz){
		// Each axis extends only on the side its sign points to, giving a swept volume: with minX
		// 0, maxX 1 and dx -2 the new X range is -2 to 1, and a zero delta leaves both sides
		// alone.
		double minX=this.minX;
		double minY=this.minY;
		double minZ=this.minZ;
		double maxX=this.maxX;
		double maxY=this.maxY;
		double maxZ=this.maxZ;
		if(dx<0.0D)
			minX+=dx;
		if(dx>0.0D)
			maxX+=dx;
		if(dy<0.0D)
			minY+=dy;
		if(dy>0.0D)
			maxY+=dy;
		if(dz<0.0D)
			minZ+=dz;
		if(dz>0.0D)
			maxZ+=dz;
		return(create(minX,minY,minZ,maxX,maxY,maxZ));
	}
	
	public BoundingBox(final double minX,final double minY,final double minZ,final double maxX,final double maxY,final double maxZ){
		this.minX=minX;
		this.minY=minY;
		this.minZ=minZ;
		this.maxX=maxX;
		this.maxY=maxY;
		this.maxZ=maxZ;
	}
	
	public BoundingBox contract(final double x,final double y,final double z){
		// Moves both faces inward by the same amount with no bound check, so contracting a box of
		// width 1 by 1 on X swaps its X bounds.
		return(create(this.minX+x,this.minY+y,this.minZ+z,this.maxX-x,this.maxY-y,this.maxZ-z));
	}
	
	@Override
	public String toString(){
		return(TextUnscrambler.unscrambleText("")+this.minX+ResourceLocation.decodeXorString("")+this.minY+TextUnscrambler.unscrambleText("")+this.minZ+ResourceLocation.decodeXorString("")+this.maxX+TextUnscrambler.unscrambleText("")+this.maxY+ResourceLocation.decodeXorString("")+this.maxZ+TextUnscrambler.unscrambleText(""));
	}
	
	public boolean containsPoint(final Vec3 point){
		// Strict comparisons, so a point lying exactly on a face counts as outside.
		if(!((point.x>this.minX)&&(point.x<this.maxX)))
			return false;
		if(!((point.y>this.minY)&&(point.y<this.maxY)))
			return false;
		if(!((point.z>this.minZ)&&(point.z<this.maxZ)))
			return false;
		return true;
	}
	
	public double clipOffsetX(final BoundingBox other,double dx){
		// Only boxes whose Y and Z ranges strictly overlap can block X motion; boxes that merely
		// touch there get the delta back unchanged.
		if(!((other.maxY>this.minY)&&(other.minY<this.maxY)))
			return dx;
		if(!((other.maxZ>this.minZ)&&(other.minZ<this.maxZ)))
			return dx;
		double d0;
		// Moving up X, a box lying wholly below this.minX has its move cut to the gap: with
		// this.minX 5, other.maxX 3 and dx 4, the result is 2. Moving down mirrors it: this.maxX
		// 1, other.minX 2 and dx -3 give -1.
		if((dx>0.0D)&&(other.maxX<=this.minX)&&(d0=this.minX-other.maxX)<dx)
			dx=d0;
		if((dx<0.0D)&&(other.minX>=this.maxX)&&(d0=this.maxX-other.minX)>dx)
			dx=d0;
		return dx;
	}
	
	public BoundingBox union(final BoundingBox other){
		// Smallest box that encloses both.
		return(create(Math.min(this.minX,other.minX),Math.min(this.minY,other.minY),Math.min(this.minZ,other.minZ),Math.max(this.maxX,other.maxX),Math.max(this.maxY,other.maxY),Math.max(this.maxZ,other.maxZ)));
	}
	
	// Finds the face hit first by the segment from -> to; the side index is stored in the result, null when nothing is hit.
	public RenderSettings clipLine(Vec3 from,Vec3 to){
		// Each face plane yields one candidate point, which is kept below only if it falls within
		// that face's other two ranges.
		Vec3 vec3=from.clipToPlaneX(to,this.minX);
		Vec3 vec31=from.clipToPlaneX(to,this.maxX);
		Vec3 vec32=from.clipToPlaneY(to,this.minY);
		Vec3 vec33=from.clipToPlaneY(to,this.maxY);
		Vec3 vec34=from.clipToPlaneZ(to,this.minZ);
		Vec3 vec35=from.clipToPlaneZ(to,this.maxZ);
		if(!isWithinYZ(vec3))
			vec3=null;
		if(!isWithinYZ(vec31))
			vec31=null;
		if(!isWithinXZ(vec32))
			vec32=null;
		if(!isWithinXZ(vec33))
			vec33=null;
		if(!isWithinXY(vec34))
			vec34=null;
		if(!isWithinXY(vec35))
			vec35=null;
		Vec3 vec36=null;
		// Keeps the candidate nearest to from by squared distance; because the test is strict, a
		// tie keeps the face checked earlier.
		if((vec3!=null)&&((vec36==null)||from.distanceSquaredTo(vec3)<from.distanceSquaredTo(vec36)))
			vec36=vec3;
		if((vec31!=null)&&((vec36==null)||from.distanceSquaredTo(vec31)<from.distanceSquaredTo(vec36)))
			vec36=vec31;
		if((vec32!=null)&&((vec36==null)||from.distanceSquaredTo(vec32)<from.distanceSquaredTo(vec36)))
			vec36=vec32;
		if((vec33!=null)&&((vec36==null)||from.distanceSquaredTo(vec33)<from.distanceSquaredTo(vec36)))
			vec36=vec33;
		if((vec34!=null)&&((vec36==null)||from.distanceSquaredTo(vec34)<from.distanceSquaredTo(vec36)))
			vec36=vec34;
		if((vec35!=null)&&((vec36==null)||from.distanceSquaredTo(vec35)<from.distanceSquaredTo(vec36)))
			vec36=vec35;
		if(vec36==null)
			return null;
		// Side codes are minY 0, maxY 1, minZ 2, maxZ 3, minX 4, maxX 5, matched by reference to
		// the chosen point.
		int i=-1;
		if(vec36==vec3)
			i=4;
		if(vec36==vec31)
			i=5;
		if(vec36==vec32)
			i=0;
		if(vec36==vec33)
			i=1;
		if(vec36==vec34)
			i=2;
		if(vec36==vec35)
			i=3;
		return new RenderSettings(0,0,0,i,vec36);
	}
	
	private boolean isWithinYZ(final Vec3 point){
		if((point==null))
			return false;
		if(!(point.y>=this.minY&&point.y<=this.maxY&&point.z>=this.minZ&&point.z<=this.maxZ))
			return false;
		return true;
	}
	
	public BoundingBox expand(final double x,final double y,final double z){
		// Pushes each face outward by the same amount, unlike grow, which extends only one side
		// per axis.
		return(create(this.minX-x,this.minY-y,this.minZ-z,this.maxX+x,this.maxY+y,this.maxZ+z));
	}
	
	public boolean intersects(final BoundingBox other){
		// Strict on every axis, so boxes that only share a face do not intersect.
		if(!(other.maxX>this.minX&&other.minX<this.maxX))
			return false;
		if(!(other.maxY>this.minY&&other.minY<this.maxY))
			return false;
		if(!(other.maxZ>this.minZ&&other.minZ<this.maxZ))
			return false;
		return true;
	}
	
	public BoundingBox move(final double x,final double y,final double z){
		// Mutates in place and returns this for chaining, whereas offset returns a new box.
		this.minX+=x;
		this.minY+=y;
		this.minZ+=z;
		this.maxX+=x;
		this.maxY+=y;
		this.maxZ+=z;
		return this;
	}
	
	public BoundingBox copy(){
		return(create(this.minX,this.minY,this.minZ,this.maxX,this.maxY,this.maxZ));
	}
	
	public static BoundingBox create(final double minX,final double minY,final double minZ,final double maxX,final double maxY,final double maxZ){
		return new BoundingBox(minX,minY,minZ,maxX,maxY,maxZ);
	}
	
	private boolean isWithinXZ(final Vec3 point){
		if((point==null))
			return false;
		if(!(point.x>=this.minX&&point.x<=this.maxX&&point.z>=this.minZ&&point.z<=this.maxZ))
			return false;
		return true;
	}
	
	public double clipOffsetY(final BoundingBox other,double dy){
		if(!((other.maxX>this.minX)&&(other.minX<this.maxX)))
			return dy;
		if(!((other.maxZ>this.minZ)&&(other.minZ<this.maxZ)))
			return dy;
		double d0;
		if((dy>0.0D)&&(other.maxY<=this.minY)&&(d0=this.minY-other.maxY)<dy)
			dy=d0;
		if((dy<0.0D)&&(other.minY>=this.maxY)&&(d0=this.maxY-other.minY)>dy)
			dy=d0;
		return dy;
	}
	
	// Decodes from the last character backwards, alternating between two XOR keys.
	public static String decryptString(final String input){
		int xorKey=(4<<4) ^ ((2<<2) ^ 3);
		// Output has the same length as the input, and the index steps down two at a time, so for
		// an odd length index 0 takes the first key.
		char[] data=new char[input.length()];
		for(int i=data.length-1;i>=0;){
			data[i]=(char)(input.charAt(i--) ^ xorKey);
			if(i<0)break;
			data[i]=(char)(input.charAt(i--) ^ (4 ^ ((3 ^ 5) << 3)));
		}
		return new String(data);
	}
	
	/**
	 * Public and mutable: setBounds, copyFrom, move and any caller write them directly.
	 */
	public double minX;
	
	public double minY;
	
	public double minZ;
	
	public double maxX;
	
	public double maxY;
	
	public double maxZ;
	
	private final static String emptyString="";

	// Hidden strings are not decoded here.
	public static String decode(String s) {
		return s;
	}

	public BoundingBox stretch(final double dx,final double dy,final double dz){
		// Alias of grow, as addCoord is.
		return(this.grow(dx,dy,dz));
	}
	
	public RenderSettings calculateIntercept(Vec3 from,Vec3 to){
		// Forwards to clipLine, as intercept and rayTrace do.
		return(this.clipLine(from,to));
	}
	
	public RenderSettings intercept(Vec3 from,Vec3 to){
		return(this.clipLine(from,to));
	}
	
	public RenderSettings rayTrace(Vec3 from,Vec3 to){
		return(this.clipLine(from,to));
	}
	
	public double getAverageEdgeLength(){
		// Forwards to averageSize, as getSize does.
		return(this.averageSize());
	}
	
	public double getSize(){
		return(this.averageSize());
	}

	public BoundingBox addCoord(final double dx,final double dy,final double dz){
		return(this.grow(dx,dy,dz));
	}

	public BoundingBox inflate(final double x,final double y,final double z){
		// Alias of expand.
		return this.expand(x,y,z);
	}

	public void setBB(final BoundingBox other){
		// Alias of copyFrom.
		this.copyFrom(other);
	}
}
