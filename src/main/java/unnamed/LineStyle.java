/*
 * A Slick font effect that strokes each glyph's outline in a set color, width and end cap,
 * exchanging these settings as ConfigurableEffect values. A Stroke given to setStroke takes over
 * from width and cap.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.Glyph;
import org.newdawn.slick.font.effects.ConfigurableEffect;
import org.newdawn.slick.font.effects.EffectUtil;

public class LineStyle implements ConfigurableEffect{

	private Color color = Color.black;
	private float width = 2;
	private int cap = BasicStroke.CAP_SQUARE;
	private Stroke stroke;
	
	public LineStyle(){}
	
	public LineStyle(int width, Color color){
		this.width = width;
		this.color = color;
	}
	
	@Override
	public void setValues(List properties) {
		for (Iterator iter = properties.iterator(); iter.hasNext();) {
			ConfigurableEffect.Value property = (ConfigurableEffect.Value) iter.next();
			if(property.getName().equals(Wrapper.decodeString(""))){
				color = (Color) property.getObject();
			}else if(property.getName().equals(ComponentHolder.decodeString(""))){
				width = (Float) property.getObject();
			}else if(property.getName().equals(Wrapper.decodeString(""))){
				cap = Integer.parseInt((String) property.getObject());
			}	
		}
	}
	
	@Override
	public List getValues() {
		List propertyList = new ArrayList();
		propertyList.add(EffectUtil.colorValue(Wrapper.decodeString(""), color));
		propertyList.add(EffectUtil.floatValue(ComponentHolder.decodeString(""), width, 0.1f, 999.0f, Wrapper.decodeString("")));
		propertyList.add(EffectUtil.optionValue(ComponentHolder.decodeString(""), String.valueOf(cap), new String[][]
			{
				{Wrapper.decodeString(""), ComponentHolder.decodeString("")},
				{Wrapper.decodeString(""), ""},
				{ComponentHolder.decodeString(""), Wrapper.decodeString("")}
			}, ComponentHolder.decodeString("")));
		return propertyList;
	}
	
	@Override
	public String toString() {
		return ComponentHolder.decodeString("");
	} 

	@Override
	public void draw(BufferedImage image, Graphics2D graphics, UnicodeFont context, Glyph glyph) {
		// Draws on a copy of the graphics so the stroke and color don't carry over to later
		// drawing, and disposes the copy once the outline is drawn.
		Graphics2D g2 = (Graphics2D) graphics.create();
		if(stroke != null) g2.setStroke(stroke); else g2.setStroke(getStroke());
		g2.setColor(color);
		g2.draw(glyph.getShape());
		g2.dispose();
	}
	
	public float getWidth() {
		return width;
	}
	
	/**
	 * Takes an int even though width is a float, so fractional widths come only through setValues.
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	
	public Color getColor() {
		return color;
	}
	
	public void setColor(Color color) {
		this.color = color;
	}
	
	public int getCap(){
		return cap;
	}
	
	public void setCap(int cap){
		this.cap = cap;
	}
	
	public void setStroke(Stroke stroke){
		this.stroke = stroke;
	}
	
	public Stroke getStroke() {
		// Builds a new BasicStroke with bevel joins on each call while none is set, so changes to
		// width and cap show on the next draw.
		if(stroke == null) return new BasicStroke(width, BasicStroke.JOIN_BEVEL, cap); else return stroke;
	}
	
	
	
}
