/*
 * Draws a humanoid mob with armor layers, a head item and a held item, all attached to the parts
 * of a shared body model. Each armor layer is drawn on one of two extra humanoid models, built at
 * scales 1.0 and 0.5. updateFlags copies the held-item and sneak state onto all three models
 * before the superclass draws. renderFishingLine resets those flags afterwards, so each mob starts
 * from a clean pose. renderSlot picks the model, the visible parts, the texture and a return code
 * for an armor slot. Armor textures come from getModelWithLabel, which builds each formatted path
 * once into a ResourceLocation and reuses it from instanceCache.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;

import java.util.Map;

import org.lwjgl.opengl.GL11;

public class HeldItemRenderer3 extends BobberLineRenderer {
    /**
     * Indexed by PowerWireTile.typeIndex in getModelWithLabel, so a typeIndex outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] typeNames;
    /**
     * Built at scale 0.5 by initModels and used only for armor slot index 2; fullModel, at scale
     * 1.0, serves slot indexes 0, 1 and 3.
     */
    public ModelHumanoid halfModel;
    public ModelHumanoid fullModel;
    private static final String emptyText = "";
    public float scale;
    // resource locations already built, keyed by their formatted path
    private static final Map instanceCache = Maps.newHashMap();
    /**
     * The body model given to the constructor; its head and rightArm parts are the anchors for the
     * head item and the held item in renderArm.
     */
    public ModelHumanoid model;

    static {
        // Filled once when the class loads, with five decoded entries.
        typeNames = new String[]{StringDecoder.decodeString(""), AltStringDecoder.decodeString(""), StringDecoder.decodeString(""), AltStringDecoder.decodeString(""), StringDecoder.decodeString("")};
    }

    /**
     * Sets heldItemRight to 1 when arg1 is non-null, else 0, and sets isChild from
     * arg0.isSneaking(), on all three models so the armor poses match the body.
     */
    public void updateFlags(final Mob arg0, final ItemStack4 arg1) {
        final ModelHumanoid fullModel = this.fullModel;
        final ModelHumanoid halfModel = this.halfModel;
        final ModelHumanoid model = this.model;
        int n;
        if (arg1 != null) {
            n = 1;
        } else {
            n = 0;
        }
        halfModel.heldItemRight = (model.heldItemRight = n);
        fullModel.heldItemRight = n;
        final ModelHumanoid fullModel2 = this.fullModel;
        final ModelHumanoid halfModel2 = this.halfModel;
        final ModelHumanoid model2 = this.model;
        final boolean sneaking = arg0.isSneaking();
        halfModel2.isChild = (model2.isChild = sneaking);
        fullModel2.isChild = sneaking;
    }

    /**
     * Maps armor index arg1 to inventory slot 3 - arg1 (0→3, 1→2, 2→1, 3→0), then returns -1 when
     * that slot is empty or holds no PowerWireTile. Otherwise it binds the layer texture,
     * configures one model, sets the GL color and returns 1, 15, 16 or 31, depending on whether
     * the item is dyeable and whether the stack has an effect.
     */
    public int renderSlot(final Mob arg0, final int arg1, final float arg2) {
        final ItemStack4 stackInSlot;
        if ((stackInSlot = arg0.getStackInSlot(3 - arg1)) != null) {
            final Item item = stackInSlot.getItem();
            if (item instanceof PowerWireTile) {
                final PowerWireTile powerWireTile = (PowerWireTile) item;
                this.bindTexture(getCachedModel(powerWireTile, arg1));
                // Index 2 uses the half-scale model; this pairs with layer 2 in getModelWithLabel.
                // For example, arg1 = 2 shows the body and both legs on halfModel, while arg1 = 0
                // shows only the head and headwear on fullModel.
                final ModelHumanoid target = (arg1 == 2) ? this.halfModel : this.fullModel;
                target.head.visible = (arg1 == 0);
                target.headwear.visible = (arg1 == 0);
                target.body.visible = (arg1 == 1 || arg1 == 2);
                target.rightArm.visible = (arg1 == 1);
                target.leftArm.visible = (arg1 == 1);
                target.rightLeg.visible = (arg1 == 2 || arg1 == 3);
                target.leftLeg.visible = (arg1 == 2 || arg1 == 3);
                // Copies the pose, then swing progress and the visible and enabled flags, from
                // renderModel, so the armor moves with the body it covers.
                this.updateModelState(target);
                target.swingProgress = this.renderModel.swingProgress;
                target.visible = this.renderModel.visible;
                target.enabled = this.renderModel.enabled;
                if (powerWireTile.getKind() == ArmorMaterial.DYEABLE) {
                    final int n;
                    // Unpacks a 0xRRGGBB int into three 0..1 floats; for example, 0xA06540 gives
                    // 160/255≈0.627, 101/255≈0.396 and 64/255≈0.251.
                    GL11.glColor3f(((n = powerWireTile.getPowerLevel(stackInSlot)) >> 16 & 0xFF) / 255.0f, (n >> 8 & 0xFF) / 255.0f, (n & 0xFF) / 255.0f);
                    if (stackInSlot.hasEffect()) {
                        return 31;
                    }
                    return 16;
                } else {
                    // Resets the GL color to white, because GL color state persists and a dye tint
                    // from an earlier slot would otherwise tint this one.
                    GL11.glColor3f(1.0f, 1.0f, 1.0f);
                    if (stackInSlot.hasEffect()) {
                        return 15;
                    }
                    return 1;
                }
            }
        }
        return -1;
    }

    /**
     * arg1 goes only to the superclass, and arg2 is stored in scale. model is set before
     * initModels builds the two armor models.
     */
    public HeldItemRenderer3(final ModelHumanoid arg0, final float arg1, final float arg2) {
        super(arg0, arg1);
        this.model = arg0;
        this.scale = arg2;
        this.initModels();
    }

    @Override
    public void renderFishingLine(final Mob arg0, final double arg1, double n, final double arg2, final float arg3, final float arg4) {
        GL11.glColor3f(1.0f, 1.0f, 1.0f);
        this.updateFlags(arg0, arg0.getHeldItem());
        n -= arg0.lastTickPosY;
        if (arg0.isSneaking()) {
            n -= 0.125;
        }
        super.renderFishingLine(arg0, arg1, n, arg2, arg3, arg4);
        // After drawing, sets isSneak and isChild to false and heldItemRight to 0 on all three
        // models, so flags from this mob don't carry over to the next one.
        final ModelHumanoid fullModel = this.fullModel;
        final ModelHumanoid halfModel = this.halfModel;
        this.model.isSneak = false;
        halfModel.isSneak = false;
        fullModel.isSneak = false;
        final ModelHumanoid fullModel2 = this.fullModel;
        final ModelHumanoid halfModel2 = this.halfModel;
        this.model.isChild = false;
        halfModel2.isChild = false;
        fullModel2.isChild = false;
        final ModelHumanoid fullModel3 = this.fullModel;
        final ModelHumanoid halfModel3 = this.halfModel;
        this.model.heldItemRight = 0;
        halfModel3.heldItemRight = 0;
        fullModel3.heldItemRight = 0;
    }

    /**
     * Returns the unlabelled texture variant, because a null label adds no suffix to the path.
     */
    public static ResourceLocation getCachedModel(final PowerWireTile arg0, final int arg1) {
        return getModelWithLabel(arg0, arg1, null);
    }

    @Override
    public void renderEntity(final Entity arg0, final double arg1, final double arg2, final double arg3, final float arg4, final float arg5) {
        this.renderFishingLine((Mob) arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * Returns null for every mob; getEntityTexture forwards here.
     */
    public ResourceLocation getTexture(final Mob arg0) {
        return null;
    }

    /**
     * Defaults scale to 1.0f.
     */
    public HeldItemRenderer3(final ModelHumanoid arg0, final float arg1) {
        this(arg0, arg1, 1.0f);
    }

    @Override
    public void prepareSlot(final Mob arg0, final int arg1, final float arg2) {
        this.renderHeldItemOverlay((Mob) arg0, arg1, arg2);
    }

    /**
     * Used only by the full-3D branch of renderArm, where it runs before the 0.625 scale, so the
     * 0.1875 shift is not shrunk.
     */
    public void translateHand() {
        GL11.glTranslatef(0.0f, 0.1875f, 0.0f);
    }

    @Override
    public ResourceLocation getEntityTexture(final Entity arg0) {
        return this.getTexture((Mob) arg0);
    }

    /**
     * Uses the same slot mapping as renderSlot but binds the labelled texture variant and leaves
     * model visibility untouched; prepareSlot reaches it.
     */
    public void renderHeldItemOverlay(final Mob arg0, final int arg1, final float arg2) {
        final ItemStack4 stackInSlot;
        if ((stackInSlot = arg0.getStackInSlot(3 - arg1)) != null) {
            final Item item = stackInSlot.getItem();
            if (item instanceof PowerWireTile) {
                this.bindTexture(getModelWithLabel((PowerWireTile) item, arg1, AltStringDecoder.decodeString("")));
                final float shade = 1.0f;
                GL11.glColor3f(1.0f, 1.0f, 1.0f);
            }
        }
    }

    /**
     * Builds the key by formatting a type name, a layer number (2 when arg1 == 2, else 1) and a
     * suffix from arg2, or an empty suffix when arg2 is null. Indexes 0, 1 and 3 share one key for
     * a given type and label. Each distinct key creates its ResourceLocation once and returns the
     * cached one afterwards.
     */
    public static ResourceLocation getModelWithLabel(final PowerWireTile arg0, final int arg1, final String arg2) {
        final String s;
        ResourceLocation resourceLocation;
        if ((resourceLocation = (ResourceLocation) instanceCache.get(s = String.format(StringDecoder.decodeString(""), HeldItemRenderer3.typeNames[arg0.typeIndex], (arg1 == 2) ? 2 : 1, (arg2 == null) ? "" : String.format(AltStringDecoder.decodeString(""), arg2)))) == null) {
            instanceCache.put(s, resourceLocation = new ResourceLocation(s));
        }
        return resourceLocation;
    }

    /**
     * Replaces both armor models each time it is called.
     */
    public void initModels() {
        this.fullModel = new ModelHumanoid(1.0f);
        this.halfModel = new ModelHumanoid(0.5f);
    }

    @Override
    public void doRender(final Mob arg0, final double arg1, final double arg2, final double arg3, final float arg4, final float arg5) {
        this.renderFishingLine((Mob) arg0, arg1, arg2, arg3, arg4, arg5);
    }

    @Override
    public void beforeArmorRender(final Mob arg0, final float arg1) {
        this.renderArm((Mob) arg0, arg1);
    }

    /**
     * Resets the color and runs the superclass hook. It then draws the head-slot item in the
     * head's frame and the held item in the right arm's frame, each inside its own push/pop, so
     * neither transform leaks.
     */
    public void renderArm(final Mob arg0, final float arg1) {
        GL11.glColor3f(1.0f, 1.0f, 1.0f);
        super.beforeArmorRender(arg0, arg1);
        final ItemStack4 heldItem = arg0.getHeldItem();
        final ItemStack4 stackInSlot;
        // Slot 3 is the same slot that renderSlot reads for armor index 0.
        if ((stackInSlot = arg0.getStackInSlot(3)) != null) {
            GL11.glPushMatrix();
            // 0.0625 is 1/16, the unit the model parts are posed in.
            this.model.head.postRender(0.0625f);
            final Item item;
            if ((item = stackInSlot.getItem()) instanceof DelegatingTile) {
                // Blocks with a flipped render type are moved down 0.25, turned 90° about y and
                // scaled to 0.625, with y and z mirrored.
                if (BlockRenderer.isBlockFlipped(BlockBase.getBlockFromItem(item).getRenderType())) {
                    final float n = 0.625f;
                    GL11.glTranslatef(0.0f, -0.25f, 0.0f);
                    GL11.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);
                    GL11.glScalef(n, -n, -n);
                }
                this.renderManager.itemRenderer.renderItemModel(arg0, stackInSlot, 0);
            } else if (item == KeywordTokens2.headItem) {
                final float n2 = 1.0625f;
                GL11.glScalef(n2, -1.0625f, -n2);
                // Resolves the skull's profile from the tag: a compound entry (NBT type 10) goes
                // through the codec, else a non-empty string entry (type 8) makes a name-only
                // profile with a null id, else the profile stays null.
                GameProfile none = null;
                if (stackInSlot.hasTagCompound()) {
                    final CompoundTag tagCompound;
                    if ((tagCompound = stackInSlot.getTagCompound()).hasKey(StringDecoder.decodeString(""), 10)) {
                        none = GameProfileCodec.readGameProfile(tagCompound.getCompound(AltStringDecoder.decodeString("")));
                    } else if (tagCompound.hasKey(StringDecoder.decodeString(""), 8) && !TextUtils.isNullOrEmpty(tagCompound.getString(AltStringDecoder.decodeString("")))) {
                        none = new GameProfile(null, tagCompound.getString(StringDecoder.decodeString("")));
                    }
                }
                SkullRenderer.instance.renderSkull(-0.5f, 0.0f, -0.5f, 1, 180.0f, stackInSlot.getRotation(), none);
            }
            GL11.glPopMatrix();
        }
        if (heldItem != null && heldItem.getItem() != null) {
            final Item item2 = heldItem.getItem();
            GL11.glPushMatrix();
            // When renderModel.enabled is set, the held item is raised 0.625, tilted 20° and
            // halved in size before it follows the arm.
            if (this.renderModel.enabled) {
                final float n4 = 0.5f;
                GL11.glTranslatef(0.0f, 0.625f, 0.0f);
                GL11.glRotatef(-20.0f, -1.0f, 0.0f, 0.0f);
                GL11.glScalef(n4, n4, n4);
            }
            this.model.rightArm.postRender(0.0625f);
            GL11.glTranslatef(-0.0625f, 0.4375f, 0.0625f);
            final ItemStack4 itemStack;
            // The four branches are tested in order: flipped block, the angled item, full 3D, then
            // the default. An item that matches more than one takes the first transform. Each
            // branch sets itemStack to heldItem.
            if (item2 instanceof DelegatingTile && BlockRenderer.isBlockFlipped(BlockBase.getBlockFromItem(item2).getRenderType())) {
                final float n7 = 0.5f;
                GL11.glTranslatef(0.0f, 0.1875f, -0.3125f);
                // The block scale is 0.5 × 0.75 = 0.375, and the x and y axes are mirrored.
                final float n8 = n7 * 0.75f;
                GL11.glRotatef(20.0f, 1.0f, 0.0f, 0.0f);
                GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
                GL11.glScalef(-n8, -n8, n8);
                itemStack = heldItem;
            } else if (item2 == KeywordTokens2.angledItem) {
                final float n10 = 0.625f;
                GL11.glTranslatef(0.0f, 0.125f, 0.3125f);
                GL11.glRotatef(-20.0f, 0.0f, 1.0f, 0.0f);
                GL11.glScalef(n10, -n10, n10);
                GL11.glRotatef(-100.0f, 1.0f, 0.0f, 0.0f);
                GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
                itemStack = heldItem;
            } else if (item2.isFull3D()) {
                final float n14 = 0.625f;
                if (item2.isSpecial()) {
                    GL11.glRotatef(180.0f, 0.0f, 0.0f, 1.0f);
                    GL11.glTranslatef(0.0f, -0.125f, 0.0f);
                }
                this.translateHand();
                GL11.glScalef(n14, -n14, n14);
                GL11.glRotatef(-100.0f, 1.0f, 0.0f, 0.0f);
                GL11.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
                itemStack = heldItem;
            } else {
                final float n18 = 0.375f;
                GL11.glTranslatef(0.25f, 0.1875f, -0.1875f);
                GL11.glScalef(n18, n18, n18);
                GL11.glRotatef(60.0f, 0.0f, 0.0f, 1.0f);
                GL11.glRotatef(-90.0f, 1.0f, 0.0f, 0.0f);
                GL11.glRotatef(20.0f, 0.0f, 0.0f, 1.0f);
                itemStack = heldItem;
            }
            // Asks getColor for each pass index and draws the model once per pass with alpha 1;
            // other items take one pass, index 0.
            if (itemStack.getItem().isStackable()) {
                // two passes, each tinted with its own color
                for (int i = 0; i <= 1; ++i) {
                    final int n22;
                    GL11.glColor4f(((n22 = heldItem.getItem().getColor(heldItem, i)) >> 16 & 0xFF) / 255.0f, (n22 >> 8 & 0xFF) / 255.0f, (n22 & 0xFF) / 255.0f, 1.0f);
                    this.renderManager.itemRenderer.renderItemModel(arg0, heldItem, i);
                }
            } else {
                final int n23;
                GL11.glColor4f(((n23 = heldItem.getItem().getColor(heldItem, 0)) >> 16 & 0xFF) / 255.0f, (n23 >> 8 & 0xFF) / 255.0f, (n23 & 0xFF) / 255.0f, 1.0f);
                this.renderManager.itemRenderer.renderItemModel(arg0, heldItem, 0);
            }
            GL11.glPopMatrix();
        }
    }

    @Override
    public int getSlotFlags(final Mob arg0, final int arg1, final float arg2) {
        return this.renderSlot((Mob) arg0, arg1, arg2);
    }
}
