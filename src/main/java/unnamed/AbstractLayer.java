/*
 * Draws a living entity with OpenGL, with the per-frame work in doRender. It interpolates body
 * yaw, head yaw, pitch and limb swing between ticks and sets up the model-view matrix. It then
 * draws the main model (renderModel), up to four slot passes on the optional pass model
 * (innerModel) with optional glint, and colour overlays for hurt, death or a subclass tint.
 * Subclasses steer this through hooks that by default do nothing or return values that turn a
 * feature off. Cull face and the second texture unit are turned off for the draw and back on after
 * the catch, so the matrix push is popped even when an Exception is logged; name tags come last,
 * outside that matrix.
 */
package unnamed;

import java.util.Random;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public abstract class AbstractLayer extends EntityRenderer {
   private static final String EMPTY = "";
   private static final Logger LOGGER = LogManager.getLogger();
   /**
    * Texture bound for the two enchantment glint passes; its path comes from decodeString.
    */
   private static final ResourceLocation GLINT_TEXTURE =
      new ResourceLocation(DistanceComparator3.decodeString(""));
   /**
    * Optional pass model drawn per slot; it stays null until one of the setters runs.
    */
   public AbstractPool innerModel;
   public AbstractPool renderModel;

   /**
    * Fractional age, e.g. 40 ticks at partialTicks 0.25 gives 40.25.
    */
   public float getAgeInTicks(Mob entity, float partialTicks) {
      return (float) entity.ticksExisted + partialTicks;
   }

   // a pass model (armour) takes the main model's pose flags before it is drawn
   public void updateModelState(AbstractPool target) {
      target.swingProgress = this.renderModel.swingProgress;
      target.visible = this.renderModel.visible;
      target.enabled = this.renderModel.enabled;
   }

   public void renderItemSetup(AbstractPool target) {
      this.updateModelState(target);
   }

   /**
    * Stages run in a fixed order: copy pose flags, interpolate angles, transform, draw the main
    * model, draw slot passes and glint, draw overlays, restore GL state, then draw the name.
    */
   public void doRender(Mob entity, double x, double y, double z, float yaw, float partialTicks) {
      GL11.glPushMatrix();
      // GL_CULL_FACE off so both sides of faces are drawn; it is turned back on after the try
      // block.
      GL11.glDisable(2884);
      // The pass model gets the same swing, riding and child flags so both models pose alike.
      this.renderModel.swingProgress = this.getBodyPitch(entity, partialTicks);
      if (this.innerModel != null) {
         this.innerModel.swingProgress = this.renderModel.swingProgress;
      }

      this.renderModel.visible = entity.isRiding();
      if (this.innerModel != null) {
         this.innerModel.visible = this.renderModel.visible;
      }

      this.renderModel.enabled = entity.isChild();
      if (this.innerModel != null) {
         this.innerModel.enabled = this.renderModel.enabled;
      }

      try {
         float bodyYaw = this.lerpAngle(entity.prevBodyYaw, entity.bodyYaw, partialTicks);
         float headYaw = this.lerpAngle(entity.prevHeadYaw, entity.headYaw, partialTicks);
         // When riding a Mob, the body follows the head but stays within 85 degrees of the
         // vehicle's body yaw.
         if (entity.isRiding() && entity.ridingEntity instanceof Mob) {
            Mob vehicle = (Mob) entity.ridingEntity;
            float vehicleBodyYaw = this.lerpAngle(vehicle.prevBodyYaw, vehicle.bodyYaw, partialTicks);
            float yawDiff;
            // Example: head 100, vehicle 0 gives diff 100, clamped to 85, body 15; since 85² =
            // 7225 > 2500 (i.e. |diff| > 50), body becomes 15 + 17 = 32.
            if ((yawDiff = MathHelper.wrapDegreesFloat(headYaw - vehicleBodyYaw)) < -85.0F) {
               yawDiff = -85.0F;
            }

            if (yawDiff >= 85.0F) {
               yawDiff = 85.0F;
            }

            bodyYaw = headYaw - yawDiff;
            if (yawDiff * yawDiff > 2500.0F) {
               bodyYaw += yawDiff * 0.2F;
            }
         }

         // Pitch uses plain linear interpolation with no wrap, unlike the yaws.
         float pitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
         this.translateToPosition(entity, x, y, z);
         float ageInTicks;
         this.applyRotations(entity, ageInTicks = this.getAgeInTicks(entity, partialTicks), bodyYaw, partialTicks);
         // Model units are sixteenths of a block.
         float scale = 0.0625F;
         // GL_RESCALE_NORMAL keeps lighting normals unit length under the scales below.
         GL11.glEnable(32826);
         GL11.glScalef(-1.0F, -1.0F, 1.0F);
         this.preRenderModel(entity, partialTicks);
         // Moves 24 model units (1.5 blocks) plus 1/128 in the flipped frame set up above.
         GL11.glTranslatef(0.0F, -24.0F * scale - 0.0078125F, 0.0F);
         float limbSwingAmount = entity.prevLimbSwingAmount + (entity.limbSwingAmount - entity.prevLimbSwingAmount) * partialTicks;
         // Steps limbSwing back by the part of this tick not yet reached, e.g. swing 10, amount
         // 0.8, partialTicks 0.5 gives 9.6.
         float limbSwing = entity.limbSwing - entity.limbSwingAmount * (1.0F - partialTicks);
         if (entity.isChild()) {
            limbSwing *= 3.0F;
         }

         if (limbSwingAmount > 1.0F) {
            limbSwingAmount = 1.0F;
         }

         GL11.glEnable(3008);
         this.renderModel.applyOffset(entity, limbSwing, limbSwingAmount, partialTicks);
         // Net head yaw is passed as head yaw minus body yaw, e.g. 40 - 32 = 8.
         this.renderLayer(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);

         // Slots 0 to 3 are drawn only when getSlotFlags is positive; the default of -1 skips
         // every slot.
         for (int slot = 0; slot < 4; ++slot) {
            int flags;
            if ((flags = this.getSlotFlags(entity, slot, partialTicks)) > 0) {
               this.innerModel.applyOffset(entity, limbSwing, limbSwingAmount, partialTicks);
               this.innerModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);
               // The high nibble must equal 0x10 for a second pass after prepareSlot; e.g. flags
               // 0x1F gives a second pass and, through its low nibble 15, glint too.
               if ((flags & 240) == 16) {
                  this.prepareSlot(entity, slot, partialTicks);
                  this.innerModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);
               }

               if ((flags & 15) == 15) {
                  // enchantment glint passes
                  float glintTime = (float) entity.ticksExisted + partialTicks;
                  this.bindTexture(GLINT_TEXTURE);
                  GL11.glEnable(3042);
                  float glintBrightness = 0.5F;
                  GL11.glColor4f(glintBrightness, glintBrightness, glintBrightness, 1.0F);
                  // GL_EQUAL depth with depth writes off keeps the glint on pixels the pass model
                  // has already drawn.
                  GL11.glDepthFunc(514);
                  GL11.glDepthMask(false);

                  for (int pass = 0; pass < 2; ++pass) {
                     GL11.glDisable(2896);
                     float glintStrength = 0.76F;
                     GL11.glColor4f(0.5F * glintStrength, 0.25F * glintStrength, 0.8F * glintStrength, 1.0F);
                     // GL_SRC_COLOR with GL_ONE adds the glint colour on top of what is there.
                     GL11.glBlendFunc(768, 1);
                     // Works on the texture matrix so the glint texture scrolls without moving the
                     // geometry.
                     GL11.glMatrixMode(5890);
                     GL11.glLoadIdentity();
                     // Scroll rate is 0.02 per tick on pass 0 and 0.08 on pass 1, e.g. age 100
                     // gives offsets 2 and 8.
                     float offset = glintTime * (0.001F + (float) pass * 0.003F) * 20.0F;
                     GL11.glScalef(0.33333334F, 0.33333334F, 0.33333334F);
                     // Pass 0 is turned 30 degrees and pass 1 -30, so the two layers cross.
                     GL11.glRotatef(30.0F - (float) pass * 60.0F, 0.0F, 0.0F, 1.0F);
                     GL11.glTranslatef(0.0F, offset, 0.0F);
                     GL11.glMatrixMode(5888);
                     this.innerModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);
                  }

                  GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                  // The texture matrix goes back to identity so later draws are not scrolled, and
                  // depth, lighting and blend return to normal.
                  GL11.glMatrixMode(5890);
                  GL11.glDepthMask(true);
                  GL11.glLoadIdentity();
                  GL11.glMatrixMode(5888);
                  GL11.glEnable(2896);
                  GL11.glDisable(3042);
                  GL11.glDepthFunc(515);
               }

               GL11.glDisable(3042);
               GL11.glEnable(3008);
            }
         }

         // Restores depth writes for the overlay stage.
         GL11.glDepthMask(true);
         this.beforeArmorRender(entity, partialTicks);
         float brightness;
         // The tint is read as ARGB; the default of 0 has alpha 0, so no tint pass is drawn.
         int color = this.getRenderFlags(entity, brightness = entity.getBrightness(partialTicks), partialTicks);
         // Texturing is turned off on the second texture unit; it is turned back on after the
         // catch.
         RenderHelper.activeTexture(RenderHelper.texture1Unit);
         GL11.glDisable(3553);
         RenderHelper.activeTexture(RenderHelper.texture0Unit);
         // Overlays draw only for a tint with nonzero alpha, or while hurt or dying.
         if ((color >> 24 & 0xFF) > 0 || entity.hurtTime > 0 || entity.deathTime > 0) {
            // Untextured, alpha-blended and GL_EQUAL depth, so overlays tint only pixels already
            // drawn.
            GL11.glDisable(3553);
            GL11.glDisable(3008);
            GL11.glEnable(3042);
            GL11.glBlendFunc(770, 771);
            GL11.glDepthFunc(514);
            if (entity.hurtTime > 0 || entity.deathTime > 0) {
               // red tint while hurt or dying
               GL11.glColor4f(brightness, 0.0F, 0.0F, 0.4F);
               this.renderModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);

               // Here slots with flags of 0 or more are tinted, while the main slot loop needs
               // flags above 0.
               for (int slot = 0; slot < 4; ++slot) {
                  if (this.resolveSlotFlags(entity, slot, partialTicks) >= 0) {
                     GL11.glColor4f(brightness, 0.0F, 0.0F, 0.4F);
                     this.innerModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);
                  }
               }
            }

            if ((color >> 24 & 0xFF) > 0) {
               // Unpacks ARGB, e.g. 0x80FF0000 gives red 1, green 0, blue 0 and alpha 128/255,
               // about 0.5.
               float red = (float) (color >> 16 & 0xFF) / 255.0F;
               float green = (float) (color >> 8 & 0xFF) / 255.0F;
               float blue = (float) (color & 0xFF) / 255.0F;
               float alpha = (float) (color >> 24 & 0xFF) / 255.0F;
               GL11.glColor4f(red, green, blue, alpha);
               this.renderModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);

               for (int slot = 0; slot < 4; ++slot) {
                  if (this.resolveSlotFlags(entity, slot, partialTicks) >= 0) {
                     GL11.glColor4f(red, green, blue, alpha);
                     this.innerModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, headYaw - bodyYaw, pitch, scale);
                  }
               }
            }

            // Returns depth test, blend, alpha test and texturing to their normal state.
            GL11.glDepthFunc(515);
            GL11.glDisable(3042);
            GL11.glEnable(3008);
            GL11.glEnable(3553);
         }

         GL11.glDisable(32826);
      } catch (Exception e) {
         // Logged and swallowed so the state restore and matrix pop below still run.
         LOGGER.error(TouchInputBuffer.decodeString(""), e);
      }

      RenderHelper.activeTexture(RenderHelper.texture1Unit);
      GL11.glEnable(3553);
      RenderHelper.activeTexture(RenderHelper.texture0Unit);
      GL11.glEnable(2884);
      GL11.glPopMatrix();
      // Drawn after the pop, so the name uses the raw x, y and z and not the model's rotations.
      this.renderNameIfClose(entity, x, y, z);
   }

   public AbstractLayer(AbstractPool model, float shadowSize) {
      this.renderModel = model;
      this.shadowSize = shadowSize;
   }

   public void prepareSlot(Mob entity, int slot, float partialTicks) {
   }

   public void beforeArmorRender(Mob entity, float partialTicks) {
   }

   /**
    * Default marks every slot as empty; subclasses return flags to draw pass models.
    */
   public int getSlotFlags(Mob entity, int slot, float partialTicks) {
      return -1;
   }

   /**
    * Draws one arrow per stuck arrow at random points on random model boxes. The Random is seeded
    * with the entity id, so the points stay the same from frame to frame.
    */
   public void renderDebris(Mob entity, float partialTicks) {
      int count;
      if ((count = entity.getArrowCount()) > 0) {
         SeekingEntity arrow = new SeekingEntity(entity.world, entity.posX, entity.posY, entity.posZ);
         Random random = new Random(entity.getEntityId());
         LightingHelper.disableLighting();

         for (int index = 0; index < count; ++index) {
            GL11.glPushMatrix();
            ModelPart part;
            // Picks a random part, then one of its boxes; postRender moves into that part's frame
            // at 1/16 scale.
            ModelCuboid box = (ModelCuboid) (part = this.renderModel.pickRandom(random)).boxes.get(random.nextInt(part.boxes.size()));
            part.postRender(0.0625F);
            float fractionX = random.nextFloat();
            float fractionY = random.nextFloat();
            float fractionZ = random.nextFloat();
            // Point inside the box from fractions in [0,1), e.g. minX -4, maxX 4, fraction 0.75
            // gives 2/16.
            GL11.glTranslatef((box.minX + (box.maxX - box.minX) * fractionX) / 16.0F, (box.minY + (box.maxY - box.minY) * fractionY) / 16.0F, (box.minZ + (box.maxZ - box.minZ) * fractionZ) / 16.0F);
            // Fractions mapped to [-1,1) and negated give a direction from the point toward the
            // box centre, used for the arrow's yaw and pitch in degrees.
            float dirX = fractionX * 2.0F - 1.0F;
            float dirY = fractionY * 2.0F - 1.0F;
            float dirZ = fractionZ * 2.0F - 1.0F;
            float lookX = dirX * -1.0F;
            float lookY = dirY * -1.0F;
            float lookZ = dirZ * -1.0F;
            float horizontal = MathHelper.sqrtFloat(lookX * lookX + lookZ * lookZ);
            arrow.prevRotationYaw = arrow.rotationYaw = (float) (Math.atan2(lookX, lookZ) * 180.0D / 3.141592653589793D);
            arrow.prevRotationPitch = arrow.rotationPitch = (float) (Math.atan2((double) lookY, (double) horizontal) * 180.0D / 3.141592653589793D);
            double offsetX = 0.0D;
            double offsetY = 0.0D;
            double offsetZ = 0.0D;
            float arrowYaw = 0.0F;
            // Offsets are zero because the matrix already sits at the chosen point.
            this.renderManager.render(arrow, offsetX, offsetY, offsetZ, arrowYaw, partialTicks);
            GL11.glPopMatrix();
         }

         LightingHelper.enableStandardLighting();
      }
   }

   /**
    * Largest death tilt in degrees; applyRotations scales it by the death progress.
    */
   public float getMaxTilt(Mob entity) {
      return 90.0F;
   }

   /**
    * A name is shown only with the GUI on, for entities other than renderManager.renderConfig,
    * visible to the player and not ridden.
    */
   public boolean shouldRenderLayer(Mob entity) {
      return DrawContext.isGuiEnabled() && entity != this.renderManager.renderConfig && !entity.isInvisibleTo(DrawContext.getInstance().player) && entity.riddenByEntity == null;
   }

   public float getBodyPitch(Mob entity, float partialTicks) {
      return entity.getSwingProgress(partialTicks);
   }

   public void setInnerModel(AbstractPool model) {
      this.innerModel = model;
   }

   /**
    * All of these setters pass straight to setInnerModel.
    */
   public void setRenderPassModel(AbstractPool model) {
      this.setInnerModel(model);
   }

   public void setPassModel(AbstractPool model) {
      this.setInnerModel(model);
   }

   public void setSecondaryModel(AbstractPool model) {
      this.setInnerModel(model);
   }

   public void setSettings(AbstractPool model) {
      this.setInnerModel(model);
   }

   public void setModel(AbstractPool model) {
      this.setInnerModel(model);
   }

   public void renderModel(AbstractPool model) {
      this.setInnerModel(model);
   }

   public void translateToPosition(Mob entity, double x, double y, double z) {
      GL11.glTranslatef((float) x, (float) y, (float) z);
   }

   public void renderNameIfClose(Mob entity, double x, double y, double z) {
      // The alpha threshold is reset to 0.1 whether or not a name is drawn.
      GL11.glAlphaFunc(516, 0.1F);
      if (this.shouldRenderLayer(entity)) {
         // About 0.0267, i.e. 1/60 times 1.6.
         float scale = 0.016666668F * 1.6F;
         double distanceSq = entity.getDistanceSqToEntity(this.renderManager.renderConfig);
         float maxDistance = 512.0F;
         // Compares squared values to skip a square root: names show within 512 blocks (512² =
         // 262144).
         if (distanceSq < maxDistance * maxDistance) {
            this.renderNameTag(entity, x, y, z, entity.getDisplayName().getFormattedText(), scale, distanceSq);
         }
      }

   }

   public int getRenderFlags(Mob entity, float brightness, float partialTicks) {
      return 0;
   }

   public void renderNameTag(Mob entity, double x, double y, double z, String name, float scale, double distanceSq) {
      this.renderLabel(entity, name, x, y, z, 64);
   }

   /**
    * Used by the overlay loops; by default gives the same result as getSlotFlags.
    */
   public int resolveSlotFlags(Mob entity, int slot, float partialTicks) {
      return this.getSlotFlags(entity, slot, partialTicks);
   }

   /**
    * Wraps the difference into [-180, 180) so the turn takes the short way, e.g. from 350 to 10
    * gives delta 20, and progress 0.5 gives 360, which is left unwrapped.
    */
   private float lerpAngle(float from, float to, float progress) {
      float delta;
      for (delta = to - from; delta < -180.0F; delta += 360.0F) {
      }

      while (delta >= 180.0F) {
         delta -= 360.0F;
      }

      return from + progress * delta;
   }

   public void preRenderModel(Mob entity, float partialTicks) {
   }

   public void applyRotations(Mob entity, float ageInTicks, float bodyYaw, float partialTicks) {
      // Turns the model to face the interpolated body yaw.
      GL11.glRotatef(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);
      if (entity.deathTime > 0) {
         float tilt;
         // Tilt grows as the square root of death time and caps at 1 from about 13.5 ticks on;
         // e.g. deathTime 6 gives sqrt(0.4) ≈ 0.63, about 57 of 90 degrees.
         if ((tilt = MathHelper.sqrtFloat(((float) entity.deathTime + partialTicks - 1.0F) / 20.0F * 1.6F)) > 1.0F) {
            tilt = 1.0F;
         }

         GL11.glRotatef(tilt * this.getMaxTilt(entity), 0.0F, 0.0F, 1.0F);
      } else {
         String name;
         // A formatting-stripped name equal to either decoded name flips the model upside down: it
         // moves up by height + 0.1, then turns 180 degrees about Z. A PlayerEntity3 with
         // isCapeHidden true is left upright.
         if ((name = ChatConstants.stripFormatting(entity.getName())).equals(TouchInputBuffer.decodeString("")) || name.equals(DistanceComparator3.decodeString(""))) {
            if (!(entity instanceof PlayerEntity3) || !((PlayerEntity3) entity).isCapeHidden()) {
               GL11.glTranslatef(0.0F, entity.height + 0.1F, 0.0F);
               GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
            }
         }
      }
   }

   @Override
   public void renderEntity(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      // Callers must pass a Mob; any other Entity fails the cast.
      this.doRender((Mob) entity, x, y, z, yaw, partialTicks);
   }

   public void renderLayer(Mob entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // Three cases: a visible entity draws normally, one invisible to others but not to the
      // player draws faint, and one the player can't see goes to drawLayer.
      this.bindEntityTexture(entity);
      if (!entity.isInvisible()) {
         this.renderModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
      } else if (!entity.isInvisibleTo(DrawContext.getInstance().player)) {
         GL11.glPushMatrix();
         // 15% alpha with depth writes off makes the body see-through without hiding things behind
         // it.
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.15F);
         GL11.glDepthMask(false);
         GL11.glEnable(3042);
         GL11.glBlendFunc(770, 771);
         // A threshold of 1/255 lets the faint pixels through the alpha test; it returns to 0.1
         // afterwards.
         GL11.glAlphaFunc(516, 0.003921569F);
         this.renderModel.applyBrush(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
         GL11.glDisable(3042);
         GL11.glAlphaFunc(516, 0.1F);
         GL11.glPopMatrix();
         GL11.glDepthMask(true);
      } else {
         this.renderModel.drawLayer(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
      }

   }
}
