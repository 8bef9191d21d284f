/*
 * Draws the first-person view of the held item or the bare arm, and full-view overlays for when
 * the player is burning, inside an opaque block or inside a material. renderItemInFirstPerson sets
 * up lighting, view sway and the item tint, then takes one of three paths: the MAP_COLOR_UPDATER
 * item held with both arms over a textured quad, any other stack through renderItemModel, or the
 * bare arm. renderItemModel draws either a block model or a flat icon that renderItemSides
 * extrudes into a thin slab, plus an optional two-layer glint. updateEquippedItem runs once per
 * tick and moves equipProgress, which the render methods interpolate with prevEquipProgress.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public final class ItemInHandRenderer {
   private static final String EMPTY = "";
   private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation(GlResource.decodeString(""));
   /**
    * Supplies the player, world, texture manager and game renderer; every method here reads the
    * player through it rather than holding its own reference.
    */
   private DrawContext context;
   private BlockRenderer blockModelRenderer = new BlockRenderer();
   private static final ResourceLocation FIRE_TEXTURE = new ResourceLocation(ChainedIOException.decodeString(""));
   private static final ResourceLocation GLINT_TEXTURE = new ResourceLocation(ChainedIOException.decodeString(""));
   /**
    * The stack actually drawn, which can differ from the inventory's current item while the hand
    * is lowering for a swap; it is replaced only once equipProgress falls below 0.1.
    */
   private ItemStack4 equippedItem;
   /**
    * 1 means the item is fully raised and 0 fully lowered; updateEquippedItem moves it at most 0.4
    * per tick toward 0 or 1, so it stays within [0, 1].
    */
   private float equipProgress;
   private float prevEquipProgress;
   /**
    * Starts at -1 so the first comparison with the inventory's current slot fails for any slot
    * index of 0 or more, forcing an initial equip animation.
    */
   private int lastSlot = -1;

   public ItemInHandRenderer(DrawContext arg0) {
      this.context = arg0;
   }

   /**
    * Each prev/current pair is blended linearly by partialTicks, so 0 yields the previous tick's
    * values and 1 the current ones.
    */
   public void renderItemInFirstPerson(float partialTicks) {
      // Interpolated equip progress; prev 0.4, current 0.8 and partialTicks 0.5 give 0.6, which
      // later lowers the item by (1 - 0.6) * 0.6 = 0.24.
      float var2 = this.prevEquipProgress + (this.equipProgress - this.prevEquipProgress) * partialTicks;
      PlayerEntity2 var3 = this.context.player;
      float var4 = var3.prevRotationPitch + (var3.rotationPitch - var3.prevRotationPitch) * partialTicks;
      // The push/pop lasts only around enableStandardLighting, so the lights are placed in the
      // player's look orientation while the modelview matrix is restored before anything is drawn.
      GL11.glPushMatrix();
      GL11.glRotatef(var4, 1.0F, 0.0F, 0.0F);
      GL11.glRotatef(var3.prevRotationYaw + (var3.rotationYaw - var3.prevRotationYaw) * partialTicks, 0.0F, 1.0F, 0.0F);
      LightingHelper.enableStandardLighting();
      GL11.glPopMatrix();
      PlayerEntity2 var5 = var3;
      // var6 and var7 are interpolated arm angles; the following rotations tilt by a tenth of the
      // gap to the current view angle, e.g. pitch 30 and arm 20 give a 1 degree tilt. They sit
      // outside any push/pop, so they stay on the caller's matrix.
      float var6 = var3.prevX + (var3.renderArmPitch - var5.prevX) * partialTicks;
      float var7 = var5.prevY + (var5.renderArmYaw - var5.prevY) * partialTicks;
      GL11.glRotatef((var3.rotationPitch - var6) * 0.1F, 1.0F, 0.0F, 0.0F);
      GL11.glRotatef((var3.rotationYaw - var7) * 0.1F, 0.0F, 1.0F, 0.0F);
      ItemStack4 var22;
      // Translucent items get alpha blending (source alpha, one minus source alpha); the same test
      // near the end of the method switches blending back off.
      if ((var22 = this.equippedItem) != null && var22.getItem() instanceof TranslucentItem) {
         GL11.glEnable(3042);
         RenderHelper.blendFuncSeparate(770, 771, 1, 0);
      }

      // split the packed light value into its two lightmap coordinates
      int var8 = this.context.world.getCombinedLight(MathHelper.floorToInt(var3.posX), MathHelper.floorToInt(var3.posY), MathHelper.floorToInt(var3.posZ), 0);
      // Example: a combined value of 240 * 65536 + 160 gives 160 for the first coordinate and 240
      // for the second.
      int var9 = var8 % 65536;
      var8 /= 65536;
      RenderHelper.setLightmapCoords(RenderHelper.texture1Unit, (float)var9, (float)var8);
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      ItemStack4 var24;
      if (var22 != null) {
         Item var25 = var22.getItem();
         var24 = var22;
         // The pass-0 colour is packed as 0xRRGGBB; 0xFF8000 becomes red 1.0, green about 0.502,
         // blue 0.0.
         var8 = var25.getColorForPass(var22, 0);
         var6 = (float)(var8 >> 16 & 255) / 255.0F;
         var7 = (float)(var8 >> 8 & 255) / 255.0F;
         float var35 = (float)(var8 & 255) / 255.0F;
         GL11.glColor4f(var6, var7, var35, 1.0F);
      } else {
         GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
         var24 = var22;
      }

      // Exactly one of three paths runs: this item held in both hands, any other stack, or the
      // empty hand.
      if (var24 != null && var22.getItem() == Items.MAP_COLOR_UPDATER) {
         GL11.glPushMatrix();
         float var40 = 0.8F;
         // Swing bob: with swing progress p, the shifts use sin(pi * p) and sin(pi * sqrt(p)); at
         // p = 0 they are all zero, at p = 0.25 sqrt gives 0.5 and the sideways shift reaches
         // -0.4.
         float var44 = var3.getSwingProgress(partialTicks);
         float var28 = MathHelper.sinLookup(var44 * 3.1415927F);
         float var10 = MathHelper.sinLookup(MathHelper.sqrtFloat(var44) * 3.1415927F);
         GL11.glTranslatef(-var10 * 0.4F, MathHelper.sinLookup(MathHelper.sqrtFloat(var44) * 3.1415927F * 2.0F) * 0.2F, -var28 * 0.2F);
         // Pitch drives how far the item sits up: 1 - pitch / 45 + 0.1 is clamped to [0, 1], so
         // pitch 0 gives 1 and pitch 49.5 or more gives 0.
         float var34 = 1.0F - var4 / 45.0F + 0.1F;
         if (var34 < 0.0F) {
            var34 = 0.0F;
         }

         if (var34 > 1.0F) {
            var34 = 1.0F;
         }

         // Eases var34 through a half cosine: var34 = 1 gives 1 (lowered by 0.5 and rolled 85
         // degrees), var34 = 0 gives 0 (raised and flat).
         var28 = -MathHelper.cosLookup(var34 * 3.1415927F) * 0.5F + 0.5F;
         // (1 - var2) * 1.2 drops the item further while it is being equipped.
         GL11.glTranslatef(0.0F, 0.0F * var40 - (1.0F - var2) * 1.2F - var28 * 0.5F + 0.04F, -0.9F * var40);
         GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
         GL11.glRotatef(var28 * -85.0F, 0.0F, 0.0F, 1.0F);
         GL11.glEnable(32826);
         int var11 = 0;
         // The skin must be bound before the loop, because renderFirstPersonArm draws with
         // whatever texture is current.
         this.context.getTextureManager().bindTexture(var3.getSkinLocation());
         int var12 = var11;

         // Runs twice with var13 = -1 then +1, so each arm gets the mirrored offset and rotations
         // of the other.
         for(var11 = var12; var12 < 2; var12 = var11) {
            int var13 = var11 * 2 - 1;
            GL11.glPushMatrix();
            GL11.glTranslatef(-0.0F, -0.6F, 1.1F * (float)var13);
            GL11.glRotatef((float)(-45 * var13), 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(-90.0F, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(59.0F, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef((float)(-65 * var13), 0.0F, 1.0F, 0.0F);
            EntityRenderer var14;
            // The player's renderer is cast directly; a renderer of another type would throw
            // ClassCastException here.
            PlayerHeldItemLayer var15 = (PlayerHeldItemLayer)(var14 = EntityRenderDispatcher.instance.getRenderer(this.context.player));
            GL11.glScalef(1.0F, 1.0F, 1.0F);
            var15.renderFirstPersonArm(this.context.player);
            GL11.glPopMatrix();
            ++var11;
            ++var12;
         }

         float var33 = var3.getSwingProgress(partialTicks);
         var28 = MathHelper.sinLookup(var33 * var33 * 3.1415927F);
         var10 = MathHelper.sinLookup(MathHelper.sqrtFloat(var33) * 3.1415927F);
         GL11.glRotatef(-var28 * 20.0F, 0.0F, 1.0F, 0.0F);
         GL11.glRotatef(-var10 * 20.0F, 0.0F, 0.0F, 1.0F);
         GL11.glRotatef(-var10 * 80.0F, 1.0F, 0.0F, 0.0F);
         // After the 0.38 scale and a 1/64 scale, the 0..128 quad coordinates map to 2 units of
         // the 0.38-scaled space, placed from -1 to 1 by the translate in between.
         var6 = 0.38F;
         GL11.glScalef(var6, var6, var6);
         GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
         GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
         GL11.glTranslatef(-1.0F, -1.0F, 0.0F);
         var6 = 0.015625F;
         GL11.glScalef(var6, var6, var6);
         this.context.getTextureManager().bindTexture(BACKGROUND_TEXTURE);
         VertexBuilder var36 = VertexBuilder.defaultBuilder;
         GL11.glNormal3f(0.0F, 0.0F, -1.0F);
         var36.beginQuads();
         // Reused as a 7-unit margin, so the background quad spans -7 to 135, 142 units per side.
         var8 = 7;
         var36.addVertexWithUV((double)(0 - var8), (double)(128 + var8), 0.0, 0.0, 1.0);
         var36.addVertexWithUV((double)(128 + var8), (double)(128 + var8), 0.0, 1.0, 1.0);
         var36.addVertexWithUV((double)(128 + var8), (double)(0 - var8), 0.0, 1.0, 0.0);
         var36.addVertexWithUV((double)(0 - var8), (double)(0 - var8), 0.0, 0.0, 0.0);
         var36.draw();
         // The stack's map data is passed to the weather renderer with false only when it exists.
         MapData var39 = Items.MAP_COLOR_UPDATER.getOrCreateMapData(var22, this.context.world);
         if (var39 != null) {
            this.context.gameRenderer.getWeatherRenderer().setMapDirty(var39, false);
         }

         GL11.glPopMatrix();
         var24 = var22;
      } else if (var24 != null) {
         GL11.glPushMatrix();
         float var40 = 0.8F;
         // While an item is in use, BLOCK and EAT actions raise the item toward the mouth; other
         // actions skip this offset.
         if (var3.getItemInUseCount() > 0) {
            EffectCategory var41;
            if ((var41 = var24.getUseAction()) == EffectCategory.BLOCK || var41 == EffectCategory.EAT) {
               // var46 is the remaining use time and var48 the used fraction; max 32, count 16,
               // partialTicks 0 give var46 17 and var48 = 1 - 17/32 = 0.46875.
               float var46 = (float)var3.getItemInUseCount() - partialTicks + 1.0F;
               float var48 = 1.0F - var46 / (float)var24.getMaxItemUseDuration();
               float var27 = 1.0F - var48;
               // Cubing, cubing again and subtracting the cube from 1 gives var6 = 1 - (1 -
               // var48)^27, which is 0 at the start and already about 1 by the example's 0.47.
               var27 = var27 * var27 * var27;
               var6 = var27 * var27 * var27;
               var6 = 1.0F - var6 * var6 * var6;
               // The bob of |cos(var46 / 4 * pi)| * 0.1 applies only once more than a fifth of the
               // use time has passed.
               GL11.glTranslatef(0.0F, MathHelper.absFloat(MathHelper.cosLookup(var46 / 4.0F * 3.1415927F) * 0.1F) * (float)(var48 > 0.2D ? 1 : 0), 0.0F);
               GL11.glTranslatef(var6 * 0.6F, -var6 * 0.5F, 0.0F);
               GL11.glRotatef(var6 * 90.0F, 0.0F, 1.0F, 0.0F);
               GL11.glRotatef(var6 * 10.0F, 1.0F, 0.0F, 0.0F);
               GL11.glRotatef(var6 * 30.0F, 0.0F, 0.0F, 1.0F);
            }
         } else {
            // Swing bob used only when no item is in use, so using an item replaces rather than
            // adds to it.
            float var45 = var3.getSwingProgress(partialTicks);
            float var47 = MathHelper.sinLookup(var45 * 3.1415927F);
            float var28 = MathHelper.sinLookup(MathHelper.sqrtFloat(var45) * 3.1415927F);
            GL11.glTranslatef(-var28 * 0.4F, MathHelper.sinLookup(MathHelper.sqrtFloat(var45) * 3.1415927F * 2.0F) * 0.2F, -var47 * 0.2F);
         }

         // Base hand position, lowered by up to 0.6 while equipProgress is below 1.
         GL11.glTranslatef(0.7F * var40, -0.65F * var40 - (1.0F - var2) * 0.6F, -0.9F * var40);
         GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
         GL11.glEnable(32826);
         // Swing rotation: yaw follows sin(pi * p * p), which starts slowly, while roll and pitch
         // follow sin(pi * sqrt(p)), which starts fast.
         float var43 = var3.getSwingProgress(partialTicks);
         float var28 = MathHelper.sinLookup(var43 * var43 * 3.1415927F);
         float var10 = MathHelper.sinLookup(MathHelper.sqrtFloat(var43) * 3.1415927F);
         GL11.glRotatef(-var28 * 20.0F, 0.0F, 1.0F, 0.0F);
         GL11.glRotatef(-var10 * 20.0F, 0.0F, 0.0F, 1.0F);
         GL11.glRotatef(-var10 * 80.0F, 1.0F, 0.0F, 0.0F);
         var6 = 0.4F;
         GL11.glScalef(var6, var6, var6);
         if (var3.getItemInUseCount() > 0) {
            EffectCategory var42;
            // DRINK and BOW each get their own held pose; other use actions add nothing here.
            if ((var42 = var24.getUseAction()) == EffectCategory.DRINK) {
               GL11.glTranslatef(-0.5F, 0.2F, 0.0F);
               GL11.glRotatef(30.0F, 0.0F, 1.0F, 0.0F);
               GL11.glRotatef(-80.0F, 1.0F, 0.0F, 0.0F);
               GL11.glRotatef(60.0F, 0.0F, 1.0F, 0.0F);
            } else {
               if (var42 == EffectCategory.BOW) {
                  GL11.glRotatef(-18.0F, 0.0F, 0.0F, 1.0F);
                  GL11.glRotatef(-12.0F, 0.0F, 1.0F, 0.0F);
                  GL11.glRotatef(-8.0F, 1.0F, 0.0F, 0.0F);
                  GL11.glTranslatef(-0.9F, 0.2F, 0.0F);
                  // draw-back progress of the item in use, capped at 1
                  float var29 = (float)var24.getMaxItemUseDuration() - ((float)var3.getItemInUseCount() - partialTicks + 1.0F);
                  float var30 = var29 / 20.0F;
                  float var31 = (var30 * var30 + var30 * 2.0F) / 3.0F;
                  if (var31 > 1.0F) {
                     var31 = 1.0F;
                  }

                  // Above 0.1 draw, a small sine tremble grows with the remaining draw strength.
                  if (var31 > 0.1F) {
                     GL11.glTranslatef(0.0F, MathHelper.sinLookup((var29 - 0.1F) * 1.3F) * 0.01F * (var31 - 0.1F), 0.0F);
                  }

                  // Rotating in, shifting to a pivot, stretching along z by up to 20% and undoing
                  // it all in reverse order lengthens the item about that pivot without leaving
                  // any net rotation.
                  GL11.glTranslatef(0.0F, 0.0F, var31 * 0.1F);
                  GL11.glRotatef(-335.0F, 0.0F, 0.0F, 1.0F);
                  GL11.glRotatef(-50.0F, 0.0F, 1.0F, 0.0F);
                  GL11.glTranslatef(0.0F, 0.5F, 0.0F);
                  GL11.glScalef(1.0F, 1.0F, 1.0F + var31 * 0.2F);
                  GL11.glTranslatef(0.0F, -0.5F, 0.0F);
                  GL11.glRotatef(50.0F, 0.0F, 1.0F, 0.0F);
                  GL11.glRotatef(335.0F, 0.0F, 0.0F, 1.0F);
               }
            }
         }

         // isFull3D items are turned 180 degrees about Y before drawing.
         if (var24.getItem().isFull3D()) {
            GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
         }

         // The first pass keeps the pass-0 tint set earlier; the second pass is retinted with the
         // pass-1 colour before drawing.
         if (var24.getItem().hasMultipleRenderPasses()) {
            this.renderItemModel(var3, var24, 0);
            var8 = var24.getItem().getColorForPass(var24, 1);
            var6 = (float)(var8 >> 16 & 255) / 255.0F;
            var7 = (float)(var8 >> 8 & 255) / 255.0F;
            float var35 = (float)(var8 & 255) / 255.0F;
            GL11.glColor4f(1.0F * var6, 1.0F * var7, 1.0F * var35, 1.0F);
            this.renderItemModel(var3, var24, 1);
         } else {
            this.renderItemModel(var3, var24, 0);
         }

         GL11.glPopMatrix();
      } else {
         // An invisible player with an empty hand gets nothing drawn at all.
         if (!var3.isInvisible()) {
            GL11.glPushMatrix();
            float var40 = 0.8F;
            float var38 = var3.getSwingProgress(partialTicks);
            float var26 = MathHelper.sinLookup(var38 * 3.1415927F);
            float var28 = MathHelper.sinLookup(MathHelper.sqrtFloat(var38) * 3.1415927F);
            // The empty hand swings with larger factors (0.3, 0.4, 0.4) than a held item.
            GL11.glTranslatef(-var28 * 0.3F, MathHelper.sinLookup(MathHelper.sqrtFloat(var38) * 3.1415927F * 2.0F) * 0.4F, -var26 * 0.4F);
            GL11.glTranslatef(0.8F * var40, -0.75F * var40 - (1.0F - var2) * 0.6F, -0.9F * var40);
            GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
            GL11.glEnable(32826);
            float var43 = var3.getSwingProgress(partialTicks);
            var28 = MathHelper.sinLookup(var43 * var43 * 3.1415927F);
            float var10 = MathHelper.sinLookup(MathHelper.sqrtFloat(var43) * 3.1415927F);
            GL11.glRotatef(var10 * 70.0F, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(-var28 * 20.0F, 0.0F, 0.0F, 1.0F);
            this.context.getTextureManager().bindTexture(var3.getSkinLocation());
            GL11.glTranslatef(-1.0F, 3.6F, 3.5F);
            GL11.glRotatef(120.0F, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(200.0F, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(-135.0F, 0.0F, 1.0F, 0.0F);
            GL11.glScalef(1.0F, 1.0F, 1.0F);
            GL11.glTranslatef(5.6F, 0.0F, 0.0F);
            EntityRenderer var32;
            // Cast the same way as in the two-arm path and subject to the same type requirement.
            PlayerHeldItemLayer var37 = (PlayerHeldItemLayer)(var32 = EntityRenderDispatcher.instance.getRenderer(this.context.player));
            GL11.glScalef(1.0F, 1.0F, 1.0F);
            var37.renderFirstPersonArm(this.context.player);
            GL11.glPopMatrix();
         }
      }

      if (var24 != null && var22.getItem() instanceof TranslucentItem) {
         GL11.glDisable(3042);
      }

      // Rescaled normals are disabled whichever path enabled them, and lighting is turned off to
      // pair with enableStandardLighting.
      GL11.glDisable(32826);
      LightingHelper.disableLighting();
   }

   /**
    * Draws two 0.9-alpha quads with icon 1 of ICON_SOURCE, one per side; the argument is not read.
    */
   private void renderArms(float arg0) {
      VertexBuilder var8 = VertexBuilder.defaultBuilder;
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.9F);
      GL11.glEnable(3042);
      RenderHelper.blendFuncSeparate(770, 771, 1, 0);
      float var2 = 1.0F;
      int var3 = 0;
      int var4 = var3;

      // var3 * 2 - 1 is -1 then +1, so the quads shift x by +0.24 then -0.24 and turn by -10 then
      // +10 degrees.
      for(var3 = var4; var4 < 2; var4 = var3) {
         GL11.glPushMatrix();
         Icon var5;
         Icon var6 = var5 = KeywordTokens.ICON_SOURCE.getIcon(1);
         this.context.getTextureManager().bindTexture(AnimatedSprite.blocksTexture);
         float var9 = var5.getMinU();
         float var10 = var5.getMaxU();
         float var11 = var5.getMinV();
         float var12 = var6.getMaxV();
         // Each quad spans -0.5 to 0.5 in x and y at z = -0.5; the maximum U sits on the left
         // vertex, so the texture is mirrored horizontally.
         float var7 = (0.0F - var2) / 2.0F;
         float var13 = var7 + var2;
         float var14 = 0.0F - var2 / 2.0F;
         float var15 = var14 + var2;
         float var16 = -0.5F;
         GL11.glTranslatef(-(float)(var3 * 2 - 1) * 0.24F, -0.3F, 0.0F);
         GL11.glRotatef((float)(var3 * 2 - 1) * 10.0F, 0.0F, 1.0F, 0.0F);
         var8.beginQuads();
         var8.addVertexWithUV((double)var7, (double)var14, (double)var16, (double)var10, (double)var12);
         var8.addVertexWithUV((double)var13, (double)var14, (double)var16, (double)var9, (double)var12);
         var8.addVertexWithUV((double)var13, (double)var15, (double)var16, (double)var9, (double)var11);
         // Incrementing here only affects the next pass's offset, since this pass already used
         // var3.
         ++var3;
         var8.addVertexWithUV((double)var7, (double)var15, (double)var16, (double)var10, (double)var11);
         var8.draw();
         GL11.glPopMatrix();
         ++var4;
      }

      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      GL11.glDisable(3042);
   }

   /**
    * Alpha testing is off for all overlays and turned back on at the end; the order is burning
    * quads, in-block overlay, then material overlay.
    */
   public void renderHandsWithItems(float partialTicks) {
      GL11.glDisable(3008);
      if (this.context.player.isBurning()) {
         this.renderArms(partialTicks);
      }

      // The block at the floored player position is looked up; if it is not air, eight nearby
      // points are probed for another block.
      if (this.context.player.isInsideOpaqueBlock()) {
         PlayerEntity2 var5 = this.context.player;
         int var3 = MathHelper.floorToInt(var5.posX);
         int var4 = MathHelper.floorToInt(var5.posY);
         int var10 = MathHelper.floorToInt(var5.posZ);
         BlockBase var11 = this.context.world.getBlockState(var3, var4, var10);
         BlockBase var8;
         if (!this.context.world.getBlockState(var3, var4, var10).isAir()) {
            int var6 = 0;
            // var8 starts as the player's own block and keeps it if no probed point qualifies.
            int var7 = var6;
            var8 = var11;

            // probe the eight corners around the player for a block to show
            for(var6 = var7; var7 < 8; var6 = var7) {
               // Bits 0, 1 and 2 of var7 choose -0.5 or +0.5 on x, y and z, scaled by 0.9 of the
               // width or 0.2 of the height; var7 = 5 gives +0.45w, -0.1h and +0.45w. The offsets
               // are added to the floored cell, not the exact position.
               float var14 = ((float)((var7 >> 0) % 2) - 0.5F) * var5.width * 0.9F;
               float var15 = ((float)(var7 >> 1) % 2 - 0.5F) * var5.height * 0.2F;
               float var13 = ((float)((var7 >> 2) % 2) - 0.5F) * var5.width * 0.9F;
               int var9 = MathHelper.floorFloatToInt((float)var3 + var14);
               int var1 = MathHelper.floorFloatToInt((float)var4 + var15);
               int var2 = MathHelper.floorFloatToInt((float)var10 + var13);
               // Each qualifying point overwrites var8, so the last of the eight that qualifies
               // decides the block shown.
               if (this.context.world.getBlockState(var9, var1, var2).isAir()) {
                  var8 = this.context.world.getBlockState(var9, var1, var2);
               }

               ++var7;
            }
         } else {
            // Here the player's own block is drawn at once, and the check below may draw it again.
            var8 = var11;
            this.renderSwingOverlay(partialTicks, var11.getIcon(2));
         }

         // Blocks whose getWorld() equals OVERLAY_EXEMPT get no overlay; the others show their
         // icon for side 2.
         if (var8.getWorld() != BlockSettings.OVERLAY_EXEMPT) {
            this.renderSwingOverlay(partialTicks, var8.getIcon(2));
         }
      }

      if (this.context.player.isInsideOfMaterial(BlockSettings.OVERLAY_MATERIAL)) {
         this.renderFireOverlay(partialTicks);
      }

      GL11.glEnable(3008);
   }

   /**
    * Draws a half-transparent quad covering the view at z = -0.5, darkened by the player's
    * brightness.
    */
   private void renderFireOverlay(float partialTicks) {
      this.context.getTextureManager().bindTexture(FIRE_TEXTURE);
      VertexBuilder var2 = VertexBuilder.defaultBuilder;
      float var3 = this.context.player.getBrightness(partialTicks);
      GL11.glColor4f(var3, var3, var3, 0.5F);
      GL11.glEnable(3042);
      RenderHelper.blendFuncSeparate(770, 771, 1, 0);
      GL11.glPushMatrix();
      // UVs span 4, so the texture repeats four times across the quad.
      float var4 = 4.0F;
      float var5 = -1.0F;
      float var6 = 1.0F;
      float var7 = -1.0F;
      float var8 = 1.0F;
      float var9 = -0.5F;
      // Yaw and pitch offset the UVs by 1/64 per degree so the texture slides as the player turns;
      // yaw 32 moves it half a repeat, and yaw 64 a whole repeat, which looks the same.
      float var10 = -this.context.player.rotationYaw / 64.0F;
      float var11 = this.context.player.rotationPitch / 64.0F;
      var2.beginQuads();
      var2.addVertexWithUV((double)var5, (double)var7, (double)var9, (double)(var4 + var10), (double)(var4 + var11));
      var2.addVertexWithUV((double)var6, (double)var7, (double)var9, (double)(0.0F + var10), (double)(var4 + var11));
      var2.addVertexWithUV((double)var6, (double)var8, (double)var9, (double)(0.0F + var10), (double)(0.0F + var11));
      var2.addVertexWithUV((double)var5, (double)var8, (double)var9, (double)(var4 + var10), (double)(0.0F + var11));
      var2.draw();
      GL11.glPopMatrix();
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      GL11.glDisable(3042);
   }

   /**
    * arg2 is the render pass; the matrix is pushed here and popped on every exit, including the
    * early return.
    */
   public void renderItemModel(Mob arg0, ItemStack4 arg1, int arg2) {
      GL11.glPushMatrix();
      EntityTaskManager var4 = this.context.getTextureManager();
      Item var5;
      BlockBase var6 = BlockBase.getBlockFromItem(var5 = arg1.getItem());
      // Blocks with non-zero light opacity get blending and face culling enabled around their
      // draw.
      if (arg1 != null && var6 != null && var6.getLightOpacity() != 0) {
         GL11.glEnable(3042);
         GL11.glEnable(2884);
         RenderHelper.blendFuncSeparate(770, 771, 1, 0);
      }

      ItemStack4 var32;
      // The block model path needs a zero getItemEnchantability value, a DelegatingTile item and a
      // block render type that BlockRenderer accepts; anything else is drawn as a flat icon.
      if (arg1.getItemEnchantability() == 0 && var5 instanceof DelegatingTile && BlockRenderer.shouldRenderBlockModel(var6.getRenderType())) {
         var4.dispatch(var4.getTextureSprite(0));
         if (arg1 != null && var6 != null && var6.getLightOpacity() != 0) {
            // Depth writes are off while such a block is drawn, so it does not hide what is drawn
            // after it.
            GL11.glDepthMask(false);
            var32 = arg1;
            this.blockModelRenderer.renderSingleBlock(var6, arg1.getDamage(), 1.0F);
            GL11.glDepthMask(true);
         } else {
            this.blockModelRenderer.renderSingleBlock(var6, arg1.getDamage(), 1.0F);
            var32 = arg1;
         }
      } else {
         Icon var10;
         // A null model leaves nothing to draw, and the matrix must still be popped before
         // returning.
         if ((var10 = arg0.getItemModel(arg1, arg2)) == null) {
            GL11.glPopMatrix();
            return;
         }

         var4.dispatch(var4.getTextureSprite(arg1.getItemEnchantability()));
         TextureUtil.saveTextureState(false, false, 1.0F);
         VertexBuilder var7 = VertexBuilder.defaultBuilder;
         float var8 = var10.getMinU();
         float var9 = var10.getMaxU();
         float var11 = var10.getMinV();
         float var12 = var10.getMaxV();
         float var13 = 0.0F;
         float var16 = 0.3F;
         GL11.glEnable(32826);
         // Lifts by 0.3, scales by 1.5, turns and shifts by -15/16 and -1/16 into a held pose,
         // then extrudes the icon to 1/16 thickness.
         GL11.glTranslatef(-var13, -var16, 0.0F);
         float var14 = 1.5F;
         GL11.glScalef(var14, var14, var14);
         GL11.glRotatef(50.0F, 0.0F, 1.0F, 0.0F);
         GL11.glRotatef(335.0F, 0.0F, 0.0F, 1.0F);
         GL11.glTranslatef(-0.9375F, -0.0625F, 0.0F);
         // maxU is passed as renderItemSides' minU and minU as its maxU, so the icon is mirrored
         // horizontally.
         renderItemSides(var7, var9, var11, var8, var12, var10.getColumns(), var10.getRows(), 0.0625F);
         // Glint is drawn only on pass 0, so multi-pass items get it once.
         if (arg1.hasEffect() && arg2 == 0) {
            // Depth test EQUAL limits the glint to pixels the item just wrote; blending source
            // colour with one brightens them, and lighting is off so the purple tint stays
            // uniform.
            GL11.glDepthFunc(514);
            GL11.glDisable(2896);
            var4.dispatch(GLINT_TEXTURE);
            GL11.glEnable(3042);
            RenderHelper.blendFuncSeparate(768, 1, 1, 0);
            float var15 = 0.76F;
            GL11.glColor4f(0.5F * var15, 0.25F * var15, 0.8F * var15, 1.0F);
            // The following transforms go to the texture matrix, so they scroll and turn the
            // glint's UVs, not the geometry.
            GL11.glMatrixMode(5890);
            GL11.glPushMatrix();
            var14 = 0.125F;
            GL11.glScalef(var14, var14, var14);
            // Each layer is scaled to 1/8 and scrolled 8 units per period; time mod 3000 = 1500
            // gives a shift of 4. The second layer uses period 4873 and the opposite direction.
            var8 = (float)(DrawContext.getTime() % 3000L) / 3000.0F * 8.0F;
            GL11.glTranslatef(var8, 0.0F, 0.0F);
            GL11.glRotatef(-50.0F, 0.0F, 0.0F, 1.0F);
            // 256 columns and rows give fine slices for the UV range 0 to 1.
            renderItemSides(var7, 0.0F, 0.0F, 1.0F, 1.0F, 256, 256, 0.0625F);
            GL11.glPopMatrix();
            GL11.glPushMatrix();
            GL11.glScalef(var14, var14, var14);
            var8 = (float)(DrawContext.getTime() % 4873L) / 4873.0F * 8.0F;
            GL11.glTranslatef(-var8, 0.0F, 0.0F);
            GL11.glRotatef(10.0F, 0.0F, 0.0F, 1.0F);
            renderItemSides(var7, 0.0F, 0.0F, 1.0F, 1.0F, 256, 256, 0.0625F);
            GL11.glPopMatrix();
            // Switching back to the modelview matrix and restoring depth test LEQUAL, lighting and
            // blending undoes the glint state before the sprite is dispatched again.
            GL11.glMatrixMode(5888);
            GL11.glDisable(3042);
            GL11.glEnable(2896);
            GL11.glDepthFunc(515);
         }

         GL11.glDisable(32826);
         var32 = arg1;
         // Dispatched again because the glint switched the bound texture.
         var4.dispatch(var4.getTextureSprite(arg1.getItemEnchantability()));
         TextureUtil.restoreTextureState();
      }

      if (var32 != null && var6 != null && var6.getLightOpacity() != 0) {
         GL11.glDisable(3042);
      }

      GL11.glPopMatrix();
   }

   /**
    * Builds a 1x1 slab of depth scale: front and back faces, then one thin strip per column on the
    * -x and +x sides and per row on the +y and -y sides, each in its own quads batch.
    */
   public static void renderItemSides(VertexBuilder arg0, float minU, float minV, float maxU, float maxV, int columns, int rows, float scale) {
      VertexBuilder var8;
      (var8 = arg0).beginQuads();
      var8.setNormal(0.0F, 0.0F, 1.0F);
      var8.addVertexWithUV(0.0D, 0.0D, 0.0D, (double)minU, (double)maxV);
      var8.addVertexWithUV(1.0D, 0.0D, 0.0D, (double)maxU, (double)maxV);
      var8.addVertexWithUV(1.0D, 1.0D, 0.0D, (double)maxU, (double)minV);
      var8.addVertexWithUV(0.0D, 1.0D, 0.0D, (double)minU, (double)minV);
      var8.draw();
      VertexBuilder var9;
      (var9 = var8).beginQuads();
      // The back face sits at z = -scale with reversed winding and a -z normal.
      var9.setNormal(0.0F, 0.0F, -1.0F);
      var9.addVertexWithUV(0.0D, 1.0D, 0.0F - scale, (double)minU, (double)minV);
      var9.addVertexWithUV(1.0D, 1.0D, 0.0F - scale, (double)maxU, (double)minV);
      var9.addVertexWithUV(1.0D, 0.0D, 0.0F - scale, (double)maxU, (double)maxV);
      var9.addVertexWithUV(0.0D, 0.0D, 0.0F - scale, (double)minU, (double)maxV);
      var9.draw();
      // Half a texel offset: with 16 columns, minU 0 and maxU 1, var10 = -1/32, so strip i samples
      // U = i/16 + 1/32, the centre of texel i.
      float var10 = 0.5F * (minU - maxU) / (float)columns;
      // Rows count from maxV down: with 16 rows, minV 0 and maxV 1, var11 = 1/32 and row j samples
      // V = 1 - j/16 - 1/32.
      float var11 = 0.5F * (maxV - minV) / (float)rows;
      VertexBuilder var12;
      (var12 = var9).beginQuads();
      var12.setNormal(-1.0F, 0.0F, 0.0F);
      int var5 = 0;
      int var6 = var5;

      // Each -x strip sits at the column's left edge x = i / columns and spans the full height and
      // depth with a single U.
      for(var5 = var6; var6 < columns; var5 = var6) {
         float var13 = (float)var5 / (float)columns;
         float var14 = minU + (maxU - minU) * var13 - var10;
         var12.addVertexWithUV((double)var13, 0.0D, (double)(0.0F - scale), (double)var14, (double)maxV);
         var12.addVertexWithUV((double)var13, 0.0D, 0.0F, (double)var14, (double)maxV);
         var12.addVertexWithUV((double)var13, 1.0D, 0.0F, (double)var14, (double)minV);
         var6 = var5 + 1;
         var12.addVertexWithUV((double)var13, 1.0D, (double)(0.0F - scale), (double)var14, (double)minV);
      }

      var12.draw();
      VertexBuilder var15;
      (var15 = var12).beginQuads();
      var15.setNormal(1.0F, 0.0F, 0.0F);
      var5 = 0;
      var6 = var5;

      // +x strips sit at the column's right edge, i / columns + 1 / columns, sharing the same
      // sampled U as the -x strip.
      for(var5 = var6; var6 < columns; var5 = var6) {
         float var16 = (float)var5 / (float)columns;
         float var17 = minU + (maxU - minU) * var16 - var10;
         float var18 = var16 + 1.0F / (float)columns;
         var15.addVertexWithUV((double)var18, 1.0D, (double)(0.0F - scale), (double)var17, (double)minV);
         var15.addVertexWithUV((double)var18, 1.0D, 0.0F, (double)var17, (double)minV);
         var15.addVertexWithUV((double)var18, 0.0D, 0.0F, (double)var17, (double)maxV);
         var6 = var5 + 1;
         var15.addVertexWithUV((double)var18, 0.0D, (double)(0.0F - scale), (double)var17, (double)maxV);
      }

      var15.draw();
      VertexBuilder var19;
      (var19 = var15).beginQuads();
      var19.setNormal(0.0F, 1.0F, 0.0F);
      var5 = 0;
      var6 = var5;

      // +y strips sit at the top edge of each row, j / rows + 1 / rows.
      for(var5 = var6; var6 < rows; var5 = var6) {
         float var20 = (float)var5 / (float)rows;
         float var21 = maxV + (minV - maxV) * var20 - var11;
         float var22 = var20 + 1.0F / (float)rows;
         var19.addVertexWithUV(0.0D, (double)var22, 0.0D, (double)minU, (double)var21);
         var19.addVertexWithUV(1.0D, (double)var22, 0.0D, (double)maxU, (double)var21);
         var19.addVertexWithUV(1.0D, (double)var22, (double)(0.0F - scale), (double)maxU, (double)var21);
         var6 = var5 + 1;
         var19.addVertexWithUV(0.0D, (double)var22, (double)(0.0F - scale), (double)minU, (double)var21);
      }

      var19.draw();
      VertexBuilder var23;
      (var23 = var19).beginQuads();
      var23.setNormal(0.0F, -1.0F, 0.0F);
      var5 = 0;
      var6 = var5;

      // -y strips sit at the bottom edge of each row, y = j / rows.
      for(var5 = var6; var6 < rows; var5 = var6) {
         float var24 = (float)var5 / (float)rows;
         float var25 = maxV + (minV - maxV) * var24 - var11;
         var23.addVertexWithUV(1.0D, (double)var24, 0.0D, (double)maxU, (double)var25);
         var23.addVertexWithUV(0.0D, (double)var24, 0.0D, (double)minU, (double)var25);
         var23.addVertexWithUV(0.0D, (double)var24, (double)(0.0F - scale), (double)minU, (double)var25);
         var6 = var5 + 1;
         var23.addVertexWithUV(1.0D, (double)var24, (double)(0.0F - scale), (double)maxU, (double)var25);
      }

      var23.draw();
   }

   /**
    * Draws the given block icon as a quad covering the view at z = -0.5, tinted dark grey at 0.5
    * alpha, with U mirrored; the colour is reset to white afterwards.
    */
   private void renderSwingOverlay(float arg0, Icon arg1) {
      this.context.getTextureManager().bindTexture(AnimatedSprite.blocksTexture);
      VertexBuilder var3 = VertexBuilder.defaultBuilder;
      GL11.glColor4f(0.1F, 0.1F, 0.1F, 0.5F);
      GL11.glPushMatrix();
      float var4 = -1.0F;
      float var5 = 1.0F;
      float var6 = -1.0F;
      float var7 = 1.0F;
      float var8 = -0.5F;
      float var9 = arg1.getMinU();
      float var10 = arg1.getMaxU();
      float var11 = arg1.getMinV();
      float var12 = arg1.getMaxV();
      var3.beginQuads();
      var3.addVertexWithUV((double)var4, (double)var6, (double)var8, (double)var10, (double)var12);
      var3.addVertexWithUV((double)var5, (double)var6, (double)var8, (double)var9, (double)var12);
      var3.addVertexWithUV((double)var5, (double)var7, (double)var8, (double)var9, (double)var11);
      var3.addVertexWithUV((double)var4, (double)var7, (double)var8, (double)var10, (double)var11);
      var3.draw();
      GL11.glPopMatrix();
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
   }

   /**
    * Only the current value drops to 0, so the next frame interpolates down from prevEquipProgress
    * and the following ticks raise it again.
    */
   public void resetEquipProgress() {
      this.equipProgress = 0.0F;
   }

   /**
    * Same effect as resetEquipProgress.
    */
   public void resetEquipProgressAll() {
      this.equipProgress = 0.0F;
   }

   /**
    * Called once per tick: prevEquipProgress is copied first so rendering can interpolate across
    * the tick.
    */
   public void updateEquippedItem() {
      this.prevEquipProgress = this.equipProgress;
      PlayerEntity2 var1 = this.context.player;
      ItemStack4 var2 = var1.inventory.getCurrentItem();
      // The hand stays raised when the slot and stack reference are unchanged, or when both stacks
      // are null.
      boolean var3 = this.lastSlot == var1.inventory.currentSlot && var2 == this.equippedItem;
      if (this.equippedItem == null && var2 == null) {
         var3 = true;
      }

      // A different stack of the same item and damage is adopted at once, so it does not trigger a
      // lower-and-raise animation.
      if (var2 != null && this.equippedItem != null && var2 != this.equippedItem && var2.getItem() == this.equippedItem.getItem() && var2.getDamage() == this.equippedItem.getDamage()) {
         this.equippedItem = var2;
         var3 = true;
      }

      // Moves toward 1 when staying and toward 0 when swapping, by at most 0.4: from 1 a swap
      // gives 0.6, 0.2, then 0.0.
      float var4 = 0.4F;
      float var5 = (var3 ? 1.0F : 0.0F) - this.equipProgress;
      if (var5 < -var4) {
         var5 = -var4;
      }

      if (var5 > var4) {
         var5 = var4;
      }

      this.equipProgress += var5;
      // Once below 0.1 the new stack and slot are stored, so the next tick matches and the hand
      // rises 0.4, 0.8, 1.0.
      if (this.equipProgress < 0.1F) {
         this.equippedItem = var2;
         this.lastSlot = var1.inventory.currentSlot;
      }

   }
}
