package unnamed;

public final class ModelHelmet extends SimpleModel {

	public ModelHelmet() {
		this.lid = new ModelRendererTurbo(this, 0, 0).setTextureSize(128, 64);
		this.lid.addInflatedBox(0, -5F, -14F, 30, 5, 14, 0F);
		this.lid.offsetX = 1F;
		this.lid.offsetY = 7F;
		this.lid.offsetZ = 15F;
		this.clasp = new ModelRendererTurbo(this, 0, 0).setTextureSize(128, 64);
		this.clasp.addInflatedBox(-1F, -2F, -15F, 2, 4, 1, 0F);
		this.clasp.offsetX = 16F;
		this.clasp.offsetY = 7F;
		this.clasp.offsetZ = 15F;
		this.brim = new ModelRendererTurbo(this, 0, 19).setTextureSize(128, 64);
		this.brim.addInflatedBox(0, 0, 0, 30, 10, 14, 0F);
		this.brim.offsetX = 1F;
		this.brim.offsetY = 6F;
		this.brim.offsetZ = 1F;
	}

}
