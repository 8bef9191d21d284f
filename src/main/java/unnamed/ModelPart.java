/*
 * Node of a hierarchical box model drawn with legacy OpenGL. Boxes are added with the current
 * texture offset, recorded into a display list on the first draw call, and that list is replayed
 * on every later call. render translates by the unscaled pivot, applies the scaled offset and the
 * rotations, draws the list, recurses into the children under the same transform, and then
 * restores the matrix. postRender applies the same transform without drawing or undoing it, and
 * renderTransformed draws without the pivot or the children. Each part adds itself to its model's
 * members list when constructed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

public final class ModelPart {

	public boolean mirrored;
	/**
	 * Stays null until the first addChild; every traversal checks for null.
	 */
	public List children;
	public final String boxName;

	/**
	 * Offsets are multiplied by the render scale, whereas the pivot is applied unscaled and only
	 * in render.
	 */
	public float offsetX;
	public float offsetY;
	public float offsetZ;

	public float pivotX;
	public float pivotY;
	public float pivotZ;

	/**
	 * Rotations are in radians and are converted to degrees for glRotatef, e.g. PI/2 becomes 90.
	 */
	public float rotateX;
	public float rotateY;
	public float rotateZ;

	/**
	 * Once set, this flag is never cleared here, so the list keeps only the boxes present at the
	 * first draw, with that draw's scale baked in.
	 */
	private boolean compiled;
	private int displayList;

	public boolean hidden;
	public boolean visible = true;

	/**
	 * Copied into each box when it is created, so changing the offset affects only boxes added
	 * afterwards.
	 */
	private int textureU;
	private int textureV;

	private AbstractPool parentModel;

	/**
	 * Defaults that the constructor replaces with the model's maxEntries and batchSize.
	 */
	public float textureWidth = 64.0F;
	public float textureHeight = 32.0F;

	public List boxes = new ArrayList();

	private static final String emptyText = "";

	public void setPosition(float x, float y, float z) {
		this.offsetX = x;
		this.offsetY = y;
		this.offsetZ = z;
	}

	public void addChild(ModelPart child) {
		if (this.children == null) {
			this.children = new ArrayList();
		}

		this.children.add(child);
	}

	public ModelPart addBox(float x, float y, float z, int width, int height, int depth) {
		this.boxes.add(new ModelCuboid(this, this.textureU, this.textureV, x, y, z, width, height, depth, 0.0F));
		return this;
	}

	public ModelPart setTextureSize(int width, int height) {
		this.textureWidth = (float)width;
		this.textureHeight = (float)height;
		return this;
	}

	private void compileList(float scale) {
		this.displayList = DisplayListCache.createList(1);
		// 4864 is GL_COMPILE, so the boxes are recorded into the list rather than drawn now.
		GL11.glNewList(this.displayList, 4864);
		VertexBuilder worldrenderer = VertexBuilder.defaultBuilder;

		for (int i = 0; i < this.boxes.size(); ++i) {
			((ModelCuboid)this.boxes.get(i)).render(worldrenderer, scale);
		}

		GL11.glEndList();
		this.compiled = true;
	}

	public ModelPart setTextureOffset(int u, int v) {
		this.textureU = u;
		this.textureV = v;
		return this;
	}

	public void addInflatedBox(float x, float y, float z, int width, int height, int depth, float inflate) {
		this.boxes.add(new ModelCuboid(this, this.textureU, this.textureV, x, y, z, width, height, depth, inflate));
	}

	/**
	 * Draws only this part's list, ignoring the pivot and the children; the rotation calls come in
	 * Y, X, Z order, whereas render and postRender use Z, Y, X.
	 */
	public void renderTransformed(float scale) {
		if (!this.hidden && this.visible) {
			if (!this.compiled) {
				this.compileList(scale);
			}

			GL11.glPushMatrix();
			GL11.glTranslatef(this.offsetX * scale, this.offsetY * scale, this.offsetZ * scale);

			if (this.rotateY != 0.0F) {
				GL11.glRotatef(this.rotateY * (180F / (float)Math.PI), 0.0F, 1.0F, 0.0F);
			}

			if (this.rotateX != 0.0F) {
				GL11.glRotatef(this.rotateX * (180F / (float)Math.PI), 1.0F, 0.0F, 0.0F);
			}

			if (this.rotateZ != 0.0F) {
				GL11.glRotatef(this.rotateZ * (180F / (float)Math.PI), 0.0F, 0.0F, 1.0F);
			}

			GL11.glCallList(this.displayList);
			GL11.glPopMatrix();
		}
	}

	public ModelPart(AbstractPool model) {
		// Chains to the named constructor with a null name.
		this(model, null);
	}

	public ModelPart(AbstractPool model, int u, int v) {
		this(model);
		this.setTextureOffset(u, v);
	}

	public ModelPart(AbstractPool model, String name) {
		this.parentModel = model;
		// Registration happens here, so every part that is created is listed in its model.
		model.members.add(this);
		this.boxName = name;
		this.setTextureSize(model.maxEntries, model.batchSize);
	}

	public void render(float scale) {
		if (!this.hidden && this.visible) {
			if (!this.compiled) {
				this.compileList(scale);
			}

			// The pivot is undone by the closing translate at the end rather than by a matrix
			// push, so this path adds no stack depth.
			GL11.glTranslatef(this.pivotX, this.pivotY, this.pivotZ);

			// Without rotation, the offset is applied and reversed with plain translations, which
			// avoids a push and pop; with a zero offset it is skipped entirely.
			if (this.rotateX == 0.0F && this.rotateY == 0.0F && this.rotateZ == 0.0F) {
				if (this.offsetX != 0.0F || this.offsetY != 0.0F || this.offsetZ != 0.0F) {
					GL11.glTranslatef(this.offsetX * scale, this.offsetY * scale, this.offsetZ * scale);
					GL11.glCallList(this.displayList);

					if (this.children != null) {
						for (int i = 0; i < this.children.size(); ++i) {
							((ModelPart)this.children.get(i)).render(scale);
						}
					}

					GL11.glTranslatef(-this.offsetX * scale, -this.offsetY * scale, -this.offsetZ * scale);
				} else {
					GL11.glCallList(this.displayList);

					if (this.children != null) {
						for (int j = 0; j < this.children.size(); ++j) {
							((ModelPart)this.children.get(j)).render(scale);
						}
					}
				}
			} else {
				// Rotated parts use a push and pop, because an opposite translation alone cannot
				// undo a rotation.
				GL11.glPushMatrix();
				GL11.glTranslatef(this.offsetX * scale, this.offsetY * scale, this.offsetZ * scale);

				if (this.rotateZ != 0.0F) {
					GL11.glRotatef(this.rotateZ * (180F / (float)Math.PI), 0.0F, 0.0F, 1.0F);
				}

				if (this.rotateY != 0.0F) {
					GL11.glRotatef(this.rotateY * (180F / (float)Math.PI), 0.0F, 1.0F, 0.0F);
				}

				if (this.rotateX != 0.0F) {
					GL11.glRotatef(this.rotateX * (180F / (float)Math.PI), 1.0F, 0.0F, 0.0F);
				}

				GL11.glCallList(this.displayList);

				if (this.children != null) {
					for (int k = 0; k < this.children.size(); ++k) {
						((ModelPart)this.children.get(k)).render(scale);
					}
				}

				GL11.glPopMatrix();
			}

			GL11.glTranslatef(-this.pivotX, -this.pivotY, -this.pivotZ);
		}
	}

	// Walks the string from its end, XOR-ing characters alternately with two masks.
	public static String xorString(String input) {
		char c0 = 3 ^ 5;
		char c1 = (3 ^ 5) << 4 ^ (2 << 2 ^ 1);
		char[] achar = new char[input.length()];

		int length = input.length();
		int index = length - 1;
		// Each pass XORs the character at index with 64 (4 << 4, since << binds tighter than ^)
		// and the one at index - 1 with c0, which is 6. For length 3, indexes 2 and 0 get 64 and
		// index 1 gets 6; an empty input returns an empty string.
		for (; index >= 0; --index) {
			int b0 = index - 1;
			char c2 = input.charAt(index);
			achar[index] = (char)(c2 ^ 4 << 4);

			if (b0 < 0) {
				break;
			}

			achar[b0] = (char)(input.charAt(b0) ^ c0);
			--index;
		}

		return new String(achar);
	}

	/**
	 * Leaves the transform applied so the caller can draw attached geometry in this part's space;
	 * the pivot is not applied, and the caller has to save and restore the matrix itself.
	 */
	public void postRender(float scale) {
		if (!this.hidden && this.visible) {
			if (!this.compiled) {
				this.compileList(scale);
			}

			if (this.rotateX == 0.0F && this.rotateY == 0.0F && this.rotateZ == 0.0F) {
				if (this.offsetX != 0.0F || this.offsetY != 0.0F || this.offsetZ != 0.0F) {
					GL11.glTranslatef(this.offsetX * scale, this.offsetY * scale, this.offsetZ * scale);
				}
			} else {
				GL11.glTranslatef(this.offsetX * scale, this.offsetY * scale, this.offsetZ * scale);

				if (this.rotateZ != 0.0F) {
					GL11.glRotatef(this.rotateZ * (180F / (float)Math.PI), 0.0F, 0.0F, 1.0F);
				}

				if (this.rotateY != 0.0F) {
					GL11.glRotatef(this.rotateY * (180F / (float)Math.PI), 0.0F, 1.0F, 0.0F);
				}

				if (this.rotateX != 0.0F) {
					GL11.glRotatef(this.rotateX * (180F / (float)Math.PI), 1.0F, 0.0F, 0.0F);
				}
			}
		}
	}

	public ModelPart addNamedBox(String name, float x, float y, float z, int width, int height, int depth) {
		// The full name is the part name, a separator and the box name. getEntry must return an
		// entry for it, since its fields are read without a check, and its chunkX and chunkZ
		// become the texture offset that later boxes also use.
		name = this.boxName + ByteReader.xorDecode("") + name;
		GridPos textureOffset = this.parentModel.getEntry(name);
		this.setTextureOffset(textureOffset.chunkX, textureOffset.chunkZ);
		this.boxes.add((new ModelCuboid(this, this.textureU, this.textureV, x, y, z, width, height, depth, 0.0F)).setTextureName(name));
		return this;
	}

}
