/*
 * Builds a three-part model on a 128 by 64 texture: a 30 by 5 by 14 body box, a 30 by 10 by 14
 * tail box at texture offset (0, 19) and a small 2 by 4 by 1 head box.
 */
package unnamed;

public final class ModelHelmet extends SimpleModel {

	public ModelHelmet() {
		this.body = new ModelPart(this, 0, 0).setTextureSize(128, 64);
		this.body.addInflatedBox(0, -5F, -14F, 30, 5, 14, 0F);
		this.body.offsetX = 1F;
		this.body.offsetY = 7F;
		this.body.offsetZ = 15F;
		this.head = new ModelPart(this, 0, 0).setTextureSize(128, 64);
		this.head.addInflatedBox(-1F, -2F, -15F, 2, 4, 1, 0F);
		this.head.offsetX = 16F;
		this.head.offsetY = 7F;
		this.head.offsetZ = 15F;
		this.tail = new ModelPart(this, 0, 19).setTextureSize(128, 64);
		this.tail.addInflatedBox(0, 0, 0, 30, 10, 14, 0F);
		this.tail.offsetX = 1F;
		this.tail.offsetY = 6F;
		this.tail.offsetZ = 1F;
	}

}
