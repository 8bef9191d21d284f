/*
 * Renders a player-type mob in layers. The superclass draws the base model, then this class adds
 * armour, a head item or skull, a pair of extra head parts for one username, a cape and the item
 * in the right hand; it also adds a score line above the name tag and adjusts rotation and
 * position for players asleep in bed. Each override taking a Mob or Entity casts it to
 * AbstractTexturedPlayer and forwards to a player-typed method. The three BipedModel fields are
 * shared state: renderPlayerArmsAndHeldItems sets pose flags on all three before super.doRender
 * and resets them afterwards, so anything drawn during that call sees the held-item and sneak
 * poses.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import org.lwjgl.opengl.GL11;

public final class PlayerHeldItemLayer extends AbstractLayer {

    private static final ResourceLocation EMPTY_TEXTURE = new ResourceLocation(StringCipher.decryptString(""));
    private static final String EMPTY_TEXT = "";

    /**
     * Armour models chosen per slot by renderPlayerHeldItemSlotIndex, built with the constructor
     * arguments 0.5F and 1.0F; renderPlayerArmsAndHeldItems gives them the same pose flags as
     * model.
     */
    private BipedModel halfScaleModel;
    private BipedModel fullScaleModel;

    /**
     * Field initializers run after the superclass constructor, so this reads renderModel as it
     * stands once super(...) has returned, before the two armour models are built.
     */
    private BipedModel model = (BipedModel) renderModel;

    public PlayerHeldItemLayer() {
        super(new BipedModel(0.0F), 0.5F);
        fullScaleModel = new BipedModel(1.0F);
        halfScaleModel = new BipedModel(0.5F);
    }

    /**
     * Slot numbers are reversed against armour stack indices: slot 0 reads stack 3 and slot 3
     * reads stack 0. Nothing happens when the stack is empty or its item is not a PowerWireTile;
     * otherwise a labelled texture for that item and slot is bound and the colour is reset to
     * white.
     */
    public void renderPlayerHeldItemSlot(AbstractTexturedPlayer entityArg, int slot, float ticks) {
        ItemStack4 stack;
        Item item;
        if ((stack = entityArg.inventory.getArmorStack(3 - slot)) != null && (item = stack.getItem()) instanceof PowerWireTile) {
            bindTexture(HeldItemRenderer3.getModelWithLabel((PowerWireTile) item, slot, WorldDecorator.decodeString("")));
            GL11.glColor3f(1.0F, 1.0F, 1.0F);
        }
    }

    /**
     * Returns -1 when there is nothing to draw, 1 for a plain piece, 15 for a plain piece with an
     * enchantment list, 16 for a dyeable piece and 31 for a dyeable piece with an enchantment
     * list. On any non-negative result the chosen model has been textured, posed and tinted for
     * this slot.
     */
    public int renderPlayerHeldItemSlotIndex(AbstractTexturedPlayer entityArg, int slot, float ticks) {
        ItemStack4 stack;
        Item item;
        if ((stack = entityArg.inventory.getArmorStack(3 - slot)) != null && (item = stack.getItem()) instanceof PowerWireTile) {
            final PowerWireTile armorItem = (PowerWireTile) item;

            bindTexture(HeldItemRenderer3.getCachedModel(armorItem, slot));

            // slot 2 uses the thinner model, the others the full-size one
            BipedModel model = slot == 2 ? halfScaleModel : fullScaleModel;
            // Slot 0 shows head and headwear, slot 1 the body and both arms, slot 2 the body and
            // both legs, and slot 3 the legs alone; any other slot number leaves every part
            // hidden.
            model.head.visible = slot == 0;
            model.headwear.visible = slot == 0;
            model.body.visible = slot == 1 || slot == 2;
            model.rightArm.visible = slot == 1;
            model.leftArm.visible = slot == 1;
            model.rightLeg.visible = slot == 2 || slot == 3;
            model.leftLeg.visible = slot == 2 || slot == 3;
            renderItemSetup(model);
            // Copied from the main model so the armour shares its swing and the other animation
            // values.
            model.swingProgress = renderModel.swingProgress;
            model.maxEntries = renderModel.maxEntries;
            model.batchSize = renderModel.batchSize;

            if (armorItem.getKind() == ArmorMaterial.DYEABLE) {
                int colour = armorItem.getPowerLevel(stack);

                // Unpacks 0xRRGGBB into GL floats; for example 0xA06540 gives 160/255≈0.63,
                // 101/255≈0.40 and 64/255≈0.25.
                GL11.glColor3f((colour >> 16 & 255) / 255.0F, (colour >> 8 & 255) / 255.0F, (colour & 255) / 255.0F);

                if (stack.hasEnchantmentList()) {
                    return 31;
                }

                return 16;
            } else {
                GL11.glColor3f(1.0F, 1.0F, 1.0F);

                if (stack.hasEnchantmentList()) {
                    return 15;
                }

                return 1;
            }
        }

        return -1;
    }

    @Override
    public void beforeArmorRender(Mob arg0, float arg1) {
        renderPlayerLayers((AbstractTexturedPlayer) arg0, arg1);
    }

    public void renderPlayerLayers(AbstractTexturedPlayer entityArg, float ticks) {
        // GL colour is global state and later passes in this method set tints, so the base pass
        // starts from white.
        GL11.glColor3f(1.0F, 1.0F, 1.0F);
        super.beforeArmorRender(entityArg, ticks);

        super.renderDebris(entityArg, ticks);

        ItemStack4 stack;
        // Stack 3 is the one slot 0 reads, which is the slot that shows the head, so this item is
        // drawn on the head.
        if ((stack = entityArg.inventory.getArmorStack(3)) != null) {
            GL11.glPushMatrix();

            // 0.0625F is 1/16, the scale passed to every model part call in this class.
            model.head.postRender(0.0625F);

            if (stack.getItem() instanceof DelegatingTile) {
                // Only block items whose render type isBlockFlipped get the shift, quarter turn
                // and 0.625 scale; the negative Y and Z factors mirror the block. Other block
                // items are drawn with the head transform alone.
                if (BlockRenderer.isBlockFlipped(BlockBase.getBlockFromItem(stack.getItem()).getRenderType())) {
                    float v = 0.625F;
                    GL11.glTranslatef(0.0F, -0.25F, 0.0F);
                    GL11.glRotatef(90.0F, 0.0F, 1.0F, 0.0F);
                    GL11.glScalef(v, -v, -v);
                }

                this.renderManager.itemRenderer.renderItemModel(entityArg, stack, 0);
            } else if (stack.getItem() == Items.SKULL) {
                // 1.0625 is 17/16; as with the block case, the Y and Z axes are mirrored.
                float v = 1.0625F;
                GL11.glScalef(v, -v, -v);
                GameProfile profile = null;

                if (stack.hasTagCompound()) {
                    CompoundTag tag = stack.getTagCompound();

                    // Tag types 10 and 8 are the NBT compound and string types. A compound key is
                    // read as a full profile; failing that, a non-empty string key gives a profile
                    // with a null id and that name. With no tag or neither key, the profile stays
                    // null.
                    if (tag.hasKeyOfType(StringCipher.decryptString(""), 10)) {
                        profile = GameProfileCodec.readGameProfile(tag.getCompound(WorldDecorator.decodeString("")));
                    } else if (tag.hasKeyOfType(StringCipher.decryptString(""), 8) &&
                            !TextUtils.isNullOrEmpty(tag.getStringValue(WorldDecorator.decodeString("")))) {
                        profile = new GameProfile(null, tag.getStringValue(StringCipher.decryptString("")));
                    }
                }

                // The -0.5 offsets on X and Z centre the one-unit skull on the head's origin.
                SkullRenderer.INSTANCE.renderSkull(-0.5F, 0.0F, -0.5F, 1, 180.0F, stack.getSkullType(), profile);
            }

            GL11.glPopMatrix();
        }

        // The extra head parts are drawn for just one username, and only when that player has a
        // skin; the skin texture is bound once for both passes.
        if (entityArg.getUsername().equals(WorldDecorator.decodeString("")) && entityArg.hasSkin()) {
            int capeYaw = 0;
            bindTexture(entityArg.getSkinOrDefault());

            // one pass for each side of the head
            for (; capeYaw < 2; capeYaw++) {
                // The head's yaw relative to the body, both interpolated by ticks. For ticks 0.5,
                // a head yaw going from 10 to 30 (giving 20) and a body yaw going from 0 to 10
                // (giving 5), the result is 15 degrees.
                float yawModifier = entityArg.prevHeadYaw + (entityArg.headYaw - entityArg.prevHeadYaw) * ticks - (
                        entityArg.prevRotationYaw + (entityArg.rotationYaw - entityArg.prevRotationYaw) * ticks
                );
                float f4 = entityArg.prevRotationPitch + (entityArg.rotationPitch - entityArg.prevRotationPitch) * ticks;
                GL11.glPushMatrix();
                GL11.glRotatef(yawModifier, 0.0F, 1.0F, 0.0F);
                GL11.glRotatef(f4, 1.0F, 0.0F, 0.0F);
                // capeYaw 0 gives an X offset of -0.375 and capeYaw 1 gives +0.375. Rotating in,
                // translating, then undoing the pitch and yaw in reverse order moves the part by
                // the head-relative offset but leaves it facing the body's direction.
                GL11.glTranslatef(0.375F * (capeYaw * 2 - 1), 0.0F, 0.0F);
                GL11.glTranslatef(0.0F, -0.375F, 0.0F);
                GL11.glRotatef(-f4, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(-yawModifier, 0.0F, 1.0F, 0.0F);
                // 1.3333334 is 4/3, a uniform enlargement for the drawn head part.
                float f5 = 1.3333334F;
                GL11.glScalef(f5, f5, f5);
                model.renderHead(0.0625F);
                GL11.glPopMatrix();
            }
        }

        float f7;
        if (entityArg.hasCape() && !entityArg.isInvisibleCape() && !entityArg.isCapeHidden()) {
            bindTexture(entityArg.getCapeTexture());
            GL11.glPushMatrix();
            GL11.glTranslatef(0.0F, 0.0F, 0.125F);
            // Each axis is one interpolated position pair minus the other (lastTickPos against
            // prevTickPos) at the same ticks value; these three differences drive the cape's
            // swing.
            double prevCapeX = entityArg.posX + (entityArg.prevPosX - entityArg.posX) * ticks - (
                    entityArg.lastTickPosX + (entityArg.prevTickPosX - entityArg.lastTickPosX) * ticks
            );
            double prevCapeY = entityArg.posY + (entityArg.prevPosY - entityArg.posY) * ticks - (
                    entityArg.lastTickPosY + (entityArg.prevTickPosY - entityArg.lastTickPosY) * ticks
            );
            double prevCapeZ = entityArg.posZ + (entityArg.prevPosZ - entityArg.posZ) * ticks - (
                    entityArg.lastTickPosZ + (entityArg.prevTickPosZ - entityArg.lastTickPosZ) * ticks
            );
            float pingPongProgress =
                    entityArg.prevRotationYaw + (entityArg.rotationYaw - entityArg.prevRotationYaw) * ticks;
            // Converts the interpolated body yaw from degrees to radians and takes its sine and
            // negated cosine, which project the X/Z difference onto the body's own axes below.
            double d1 = MathHelper.sinLookup(pingPongProgress * 3.1415927F / 180.0F);
            double d2 = -MathHelper.cosLookup(pingPongProgress * 3.1415927F / 180.0F);
            // A Y difference of 0.5 gives 5 degrees; the clamps keep the value between -6 and 32,
            // so 4.0 would give 40 and be cut to 32.
            float capePingPong = (float) prevCapeY * 10.0F;

            if (capePingPong < -6.0F) {
                capePingPong = -6.0F;
            }

            if (capePingPong > 32.0F) {
                capePingPong = 32.0F;
            }

            // Forward and sideways parts of the X/Z difference, scaled by 100. At yaw 0, d1 is 0
            // and d2 is -1, so f7 is -prevCapeZ*100 and capeRotateZ is -prevCapeX*100. Negative f7
            // is cut to 0, so that term can only add to the tilt.
            f7 = (float) (prevCapeX * d1 + prevCapeZ * d2) * 100.0F;
            float capeRotateZ = (float) (prevCapeX * d2 - prevCapeZ * d1) * 100.0F;

            if (f7 < 0.0F) {
                f7 = 0.0F;
            }

            // Adds a bob from the limb-swing phase scaled by the interpolated camera yaw: with f14
            // 0.1 and a sine of 1, the tilt grows by 3.2 degrees.
            float f14 = entityArg.prevCameraYaw + (entityArg.cameraYaw - entityArg.prevCameraYaw) * ticks;
            capePingPong += MathHelper.sinLookup(
                    (entityArg.prevLimbSwing + (entityArg.limbSwing - entityArg.prevLimbSwing) * ticks) * 6.0F
            ) * 32.0F * f14;

            if (entityArg.isSneaking()) {
                capePingPong += 25.0F;
            }

            // Total X tilt is 6 + f7/2 + capePingPong; for example f7 20 and capePingPong 5 give
            // 21 degrees. The Z and Y turns use half the sideways value with opposite signs, and
            // the final 180 degrees about Y turns the part to face away from the body.
            GL11.glRotatef(6.0F + (f7 / 2.0F) + capePingPong, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(capeRotateZ / 2.0F, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(-capeRotateZ / 2.0F, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(180.0F, 0.0F, 1.0F, 0.0F);
            model.renderEar(0.0625F);
            GL11.glPopMatrix();
        }

        if ((stack = entityArg.inventory.getCurrentItem()) != null) {
            GL11.glPushMatrix();
            model.rightArm.postRender(0.0625F);
            GL11.glTranslatef(-0.0625F, 0.4375F, 0.0625F);

            // While a hook is active a new STICK stack is drawn in place of the held item; the
            // inventory stack is not replaced.
            if (entityArg.activeHook != null) {
                stack = new ItemStack4(Items.STICK);
            }

            EffectCategory action = null;

            // action stays null unless the container timer is positive, so the BOW pose further
            // down applies only while the item is in use.
            if (entityArg.getContainerTimer() > 0) {
                action = stack.getUseAction();
            }

            // The branches are tested in order: flipped block items, then the bow, then any
            // full-3D item, then everything else. Each sets its own scale in f7, which is reused
            // here after the cape code.
            if (stack.getItem() instanceof DelegatingTile && BlockRenderer.isBlockFlipped(BlockBase
                    .getBlockFromItem(stack.getItem()).getRenderType())) {
                // 0.5 × 0.75 gives a scale of 0.375, with X and Y mirrored.
                f7 = 0.5F;
                GL11.glTranslatef(0.0F, 0.1875F, -0.3125F);
                f7 *= 0.75F;
                GL11.glRotatef(20.0F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
                GL11.glScalef(-f7, -f7, f7);
            } else if (stack.getItem() == Items.BOW) {
                f7 = 0.625F;
                GL11.glTranslatef(0.0F, 0.125F, 0.3125F);
                GL11.glRotatef(-20.0F, 0.0F, 1.0F, 0.0F);
                GL11.glScalef(f7, -f7, f7);
                GL11.glRotatef(-100.0F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
            } else if (stack.getItem().isFull3D()) {
                f7 = 0.625F;

                // isSpecial items are first turned 180 degrees about Z and lowered by 0.125 before
                // the common full-3D transform.
                if (stack.getItem().isSpecial()) {
                    GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
                    GL11.glTranslatef(0.0F, -0.125F, 0.0F);
                }

                if (entityArg.getContainerTimer() > 0 && action == EffectCategory.BOW) {
                    GL11.glTranslatef(0.05F, 0.0F, -0.1F);
                    GL11.glRotatef(-50.0F, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(-10.0F, 1.0F, 0.0F, 0.0F);
                    GL11.glRotatef(-60.0F, 0.0F, 0.0F, 1.0F);
                }

                GL11.glTranslatef(0.0F, 0.1875F, 0.0F);
                GL11.glScalef(f7, -f7, f7);
                GL11.glRotatef(-100.0F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(45.0F, 0.0F, 1.0F, 0.0F);
            } else {
                // Flat items use the smallest scale, 0.375, and are turned to lie along the hand.
                f7 = 0.375F;
                GL11.glTranslatef(0.25F, 0.1875F, -0.1875F);
                GL11.glScalef(f7, f7, f7);
                GL11.glRotatef(60.0F, 0.0F, 0.0F, 1.0F);
                GL11.glRotatef(-90.0F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(20.0F, 0.0F, 0.0F, 1.0F);
            }

            int colour;
            int layer;

            if (stack.getItem().hasMultipleRenderPasses()) {
                // two render passes, each tinted with its own layer colour
                for (int layer_i = layer = 0; layer_i <= 1; layer_i = layer) {
                    colour = stack.getItem().getLayerColor(stack, layer);
                    float colourR = (colour >> 16 & 255) / 255.0F;
                    float colourG = (colour >> 8 & 255) / 255.0F;
                    float colourB = (colour & 255) / 255.0F;
                    GL11.glColor4f(colourR, colourG, colourB, 1.0F);
                    this.renderManager.itemRenderer.renderItemModel(entityArg, stack, layer++);
                }
            } else {
                // A single pass uses the layer-0 colour, with alpha fixed at 1.
                colour = stack.getItem().getLayerColor(stack, 0);
                float colourR = (colour >> 16 & 255) / 255.0F;
                float colourG = (colour >> 8 & 255) / 255.0F;
                float colourB = (colour & 255) / 255.0F;
                GL11.glColor4f(colourR, colourG, colourB, 1.0F);
                this.renderManager.itemRenderer.renderItemModel(entityArg, stack, 0);
            }

            // Matches the push at the start of the held-item block, so later rendering gets the
            // arm-relative matrix back off the stack.
            GL11.glPopMatrix();
        }
    }

    @Override
    public ResourceLocation getEntityTexture(Entity entityArg) {
        return getPlayerTexture((AbstractTexturedPlayer) entityArg);
    }

    public ResourceLocation getPlayerTexture(AbstractTexturedPlayer entityplayerArg) {
        return entityplayerArg.getSkinOrDefault();
    }

    /**
     * Step for step the same as renderFirstPersonArm, but for a PlayerEntity: the pose is set up
     * with zero inputs and then only the right arm is drawn.
     */
    public void renderSkullLayer(PlayerEntity arg0) {
        GL11.glColor3f(1.0F, 1.0F, 1.0F);
        model.swingProgress = 0.0F;
        model.drawLayer(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, arg0);
        model.rightArm.render(0.0625F);
    }

    @Override
    public void doRender(Mob arg0, double arg1, double arg2, double arg3, float arg4, float arg5) {
        renderPlayerArmsAndHeldItems((AbstractTexturedPlayer) arg0, arg1, arg2, arg3, arg4, arg5);
    }

    public void renderPlayerArmsAndHeldItems(AbstractTexturedPlayer arg0, double arg1, double arg2, double arg3,
            float arg4, float arg5) {
        GL11.glColor3f(1.0F, 1.0F, 1.0F);

        ItemStack4 itemStack = arg0.inventory.getCurrentItem();
        // Every shared model gets heldItemRight 1 when holding an item and 0 otherwise; a BOW use
        // action below raises it to 3, and a BLOCK use action sets isSneak instead.
        fullScaleModel.heldItemRight = halfScaleModel.heldItemRight = model.heldItemRight = itemStack != null ? 1 : 0;

        if (itemStack != null && arg0.getContainerTimer() > 0) {
            EffectCategory action = itemStack.getUseAction();

            if (action == EffectCategory.BOW) {
                fullScaleModel.heldItemRight = halfScaleModel.heldItemRight = model.heldItemRight = 3;
            } else if (action == EffectCategory.BLOCK) {
                fullScaleModel.isSneak = halfScaleModel.isSneak = model.isSneak = true;
            }
        }

        // isChild follows the sneaking state on all three models for the length of this render.
        fullScaleModel.isChild = halfScaleModel.isChild = model.isChild = arg0.isSneaking();
        // With arg2 64.0 and a yOffset of 1.62 the model is drawn at 62.38; a sneaking player that
        // is not a PlayerEntity2 drops a further 0.125, to 62.255.
        double worldHeight = arg2 - arg0.yOffset;

        if (arg0.isSneaking() && !(arg0 instanceof PlayerEntity2)) {
            worldHeight -= 0.125D;
        }

        super.doRender(arg0, arg1, worldHeight, arg3, arg4, arg5);

        // Restores the defaults after the superclass render so these pose flags do not carry over
        // to the next entity drawn with the same models.
        fullScaleModel.isSneak = halfScaleModel.isSneak = model.isSneak = false;
        fullScaleModel.isChild = halfScaleModel.isChild = model.isChild = false;
        fullScaleModel.heldItemRight = halfScaleModel.heldItemRight = model.heldItemRight = 0;
    }

    @Override
    public void renderNameTag(Mob arg0, double arg1, double arg2, double arg3, String arg4,
            float arg5, double arg6) {
        renderNameTag((AbstractTexturedPlayer) arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public void renderNameTag(AbstractTexturedPlayer arg0, double arg1, double arg2, double arg3, String arg4, float arg5, double arg6) {
        ServerRegistry scoreboard;
        Setting objective;
        // The score line appears only when arg6 is below 100 and the scoreboard has an objective
        // in slot 2. In bed, the line is lowered by 1.5; either way it is drawn with a maximum
        // distance of 64.
        if (arg6 < 100.0D && (objective = (scoreboard = arg0.getServerRegistry()).getSlot(2)) != null) {
            ItemStack3 score = scoreboard.getScore(arg0.getUsername(), objective);

            if (arg0.isInBed()) {
                renderNameTagLine(arg0, score.getScore() + StringCipher.decryptString("") + objective.getValue(), arg1, arg2 - 1.5D, arg3, 64);
            } else {
                renderNameTagLine(arg0, score.getScore() + WorldDecorator.decodeString("") + objective.getValue(), arg1, arg2, arg3, 64);
            }

            // lift the name above the score line
            arg2 += getFontRenderer().lineHeight * 1.15F * arg5;
        }

        super.renderNameTag(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    @Override
    public void preRenderModel(Mob arg0, float arg5) {
        renderPlayerScale((AbstractTexturedPlayer) arg0, arg5);
    }

    public void renderPlayerScale(AbstractTexturedPlayer arg0, float arg5) {
        // 0.9375 is 15/16, a uniform shrink applied before the model is drawn.
        GL11.glScalef(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public void applyRotations(Mob arg0, float arg1, float arg2, float arg3) {
        applyPlayerRotations((AbstractTexturedPlayer) arg0, arg1, arg2, arg3);
    }

    public void applyPlayerRotations(AbstractTexturedPlayer arg0, float arg1, float arg2, float arg3) {
        // Asleep in bed, the body turns by the bed orientation about Y, tilts by getBedAngle about
        // Z, then turns 270 degrees about Y; any other state uses the superclass rotations.
        if (arg0.isSleeping() && arg0.isInBed()) {
            GL11.glRotatef(arg0.getBedOrientation(), 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(getBedAngle(arg0), 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(270.0F, 0.0F, 1.0F, 0.0F);
        } else {
            super.applyRotations(arg0, arg1, arg2, arg3);
        }
    }

    @Override
    public void translateToPosition(Mob arg0, double arg1, double arg2, double arg3) {
        renderPlayerSneakOffset((AbstractTexturedPlayer) arg0, arg1, arg2, arg3);
    }

    public void renderPlayerSneakOffset(AbstractTexturedPlayer arg0, double arg1, double arg2, double arg3) {
        // The sleep offsets are added to the render position only when the player is both sleeping
        // and in bed.
        if (arg0.isSleeping() && arg0.isInBed()) {
            super.translateToPosition(arg0, arg1 + arg0.sleepOffsetX, arg2 + arg0.sleepOffsetY, arg3 + arg0.sleepOffsetZ);
        } else {
            super.translateToPosition(arg0, arg1, arg2, arg3);
        }
    }

    @Override
    public void prepareSlot(Mob arg0, int arg1, float arg2) {
        renderPlayerHeldItemSlot((AbstractTexturedPlayer) arg0, arg1, arg2);
    }

    @Override
    public int getSlotFlags(Mob arg0, int arg1, float arg2) {
        return renderPlayerHeldItemSlotIndex((AbstractTexturedPlayer) arg0, arg1, arg2);
    }

    @Override
    public void renderEntity(Entity arg0, double arg1, double arg2, double arg3, float arg4, float arg5) {
        // Uses the same path as doRender, so the pose flags are set and reset around this call
        // too.
        renderPlayerArmsAndHeldItems((AbstractTexturedPlayer) arg0, arg1, arg2, arg3, arg4, arg5);
    }

    // the right arm alone, posed at rest, for the first-person view
    public void renderFirstPersonArm(PlayerEntity3 player) {
        GL11.glColor3f(1.0F, 1.0F, 1.0F);
        this.model.swingProgress = 0.0F;
        this.model.drawLayer(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, player);
        this.model.rightArm.render(0.0625F);
    }

    // the body's tilt while lying in a bed: flat, as a dead body falls
    private float getBedAngle(AbstractTexturedPlayer player) {
        return this.getMaxTilt(player);
    }

    private void renderNameTagLine(AbstractTexturedPlayer player, String text, double x, double y, double z, int maxDistance) {
        // Passes the line straight to renderLabel; both callers give 64 as the maximum distance.
        this.renderLabel(player, text, x, y, z, maxDistance);
    }
}
