package unnamed;

import org.lwjgl.opengl.GL11;

// A glowing core inside two turning glass frames, standing on a flat base.
public final class EnderCrystalModel extends AbstractPool {
   private final ModelPart frame;
   private final ModelPart core;
   private final ModelPart base;

   public EnderCrystalModel() {
      this.frame = new ModelPart(this, 0, 0);
      this.frame.addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
      this.core = new ModelPart(this, 32, 0);
      this.core.addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
      this.base = new ModelPart(this, 0, 16);
      this.base.addBox(-6.0F, 0.0F, -6.0F, 12, 4, 12);
   }

   // ageInTicks turns the frames, limbSwingAmount bobs them up and down
   @Override
   public void applyBrush(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch, float scale) {
      GL11.glPushMatrix();
      GL11.glScalef(2.0F, 2.0F, 2.0F);
      GL11.glTranslatef(0.0F, -0.5F, 0.0F);
      this.base.render(scale);
      GL11.glRotatef(ageInTicks, 0.0F, 1.0F, 0.0F);
      GL11.glTranslatef(0.0F, 0.8F + limbSwingAmount * 0.2F, 0.0F);
      GL11.glRotatef(60.0F, 0.7071F, 0.0F, 0.7071F);
      this.frame.render(scale);
      GL11.glScalef(0.875F, 0.875F, 0.875F);
      GL11.glRotatef(60.0F, 0.7071F, 0.0F, 0.7071F);
      GL11.glRotatef(ageInTicks, 0.0F, 1.0F, 0.0F);
      this.frame.render(scale);
      GL11.glScalef(0.875F, 0.875F, 0.875F);
      GL11.glRotatef(60.0F, 0.7071F, 0.0F, 0.7071F);
      GL11.glRotatef(ageInTicks, 0.0F, 1.0F, 0.0F);
      this.core.render(scale);
      GL11.glPopMatrix();
   }
}
