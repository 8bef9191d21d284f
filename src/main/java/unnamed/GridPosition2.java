/*
 * Immutable pair of int cell coordinates with value equality, conversion to cell-centre
 * coordinates and packing into one long.
 */
package unnamed;

public final class GridPosition2{
	
	// Decodes from the last character backwards, alternating between two XOR keys.
	public static String decryptString(final String input){
		int xorKey=((2 ^ 5) << 4) ^ ((2 << 2) ^ 1);
		char[] data=new char[input.length()];
		for(int i=data.length-1;i>=0;){
			data[i]=(char)(input.charAt(i--) ^ xorKey);
			if(i<0)break;
			data[i]=(char)(input.charAt(i--) ^ ((3 ^ 5) << 3) ^ (3 ^ 5));
		}
		return new String(data);
	}
	
	public int getWidth(){
		// Cell index times 16 plus 8, the centre of a 16-wide cell: x 2 gives 40 and x -1 gives
		// -8.
		return(((this.x<<4))+8);
	}
	
	public IntVec3 atHeight(final int height){
		// The y cell coordinate supplies the third component, not the second.
		return new IntVec3(this.getWidth(),height,this.getHeight());
	}
	
	@Override
	public String toString(){
		return(Broadcaster.decodeString("")+this.x+GameWindow.decodeString("")+this.y+Broadcaster.decodeString(""));
	}
	
	public int getHeight(){
		return(((this.y<<4))+8);
	}
	
	public GridPosition2(int x,int y){
		this.x=x;
		this.y=y;
	}
	
	public static long packCoords(int x_,int y_){
		// Masking stops a negative x from sign-extending into the y half: x -1 with y 0 packs to
		// just the low 32 bits set.
		return(((x_&4294967295L))|((y_&4294967295L)<<32));
	}
	
	@Override
	public boolean equals(Object object){
		if(this==object)return true;
		if(!((object instanceof GridPosition2)))return false;
		GridPosition2 GridPosition2=(GridPosition2)object;
		return this.x==GridPosition2.x&&this.y==GridPosition2.y;
	}
	
	@Override
	public int hashCode(){
		final int val1=this.x*1664525+1013904223;
		// y is XORed with a constant before the shared multiply-add so that equal x and y do not
		// cancel to zero.
		final int val2=(this.y^0xDEADBEEF)*1664525+1013904223;
		return val1^val2;
	}
	
	public final int y;
	
	public final int x;
	
	private final static String emptyString="";
}
