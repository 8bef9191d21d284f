/*
 * Renders skull block entities. renderSkull receives the block entity's masked type, its rotation
 * converted to degrees, its profile version and its owner. It binds a texture for the head kind,
 * places the head on the floor or against a wall, and draws one of two head models at
 * one-sixteenth scale. setOwner also publishes the renderer in two static fields.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;

import org.lwjgl.opengl.GL11;

public final class SkullRenderer
  extends RenderHolder
{

  private static final ResourceLocation DEFAULT_TEXTURE = new ResourceLocation(TextTable.decode("")); private HeadModel3 model;
  private static final ResourceLocation TEXTURE_1;
  
  @Override
  public void renderAt(TileEntityBase tileEntity, double x, double y, double z, float partialTicks) {
    renderAt((SkullBlockEntity)tileEntity, x, y, z, partialTicks);
  }
  private static final ResourceLocation TEXTURE_2;
  public static SkullRenderer instance;
  public static SkullRenderer INSTANCE;
  private HeadModel3 modelBox = new HeadModel3(0, 0, 64, 32);
  
  public SkullRenderer() {
    this.model = new HeadModel3(0, 0, 64, 64);
  }
  private static final ResourceLocation TEXTURE_4;
  
  public void renderAt(SkullBlockEntity blockEntity, double x, double y, double z, float partialTicks) {
    // Rotation is stored in sixteenths of a turn, so 4 becomes 90 degrees; the type is masked to
    // its low three bits, giving 0 to 7.
    renderSkull((float)x, (float)y, (float)z, blockEntity.getSkullType() & 0x7, (blockEntity.getRotation() * 360) / 16.0F, blockEntity.getProfileVersion(), blockEntity.getOwner());
  }
  
  @Override
  public void setOwner(RenderOwner renderHolder) {
    super.setOwner(renderHolder);
    instance = this;
    INSTANCE = this;
  }
  
  public void renderSkull(float x, float y, float z, int facing, float rotation, int skullType, GameProfile profile) {
    // The 64x32 model draws every kind except 2, which uses the 64x64 model.
    HeadModel3 headModel = this.modelBox;
    switch (skullType) {
      case 1:
        bindTexture(TEXTURE_1);
        break;
      
      case 2:
        bindTexture(TEXTURE_2);
        headModel = this.model;
        break;

      case 3: {
          // Kind 3 uses the owner's skin when a profile is given and its textures include a skin;
          // otherwise it uses the default player texture.
          ResourceLocation skin = AbstractTexturedPlayer.DEFAULT_TEXTURE;
          DrawContext context;
          Map<?, ?> textures;
          if (profile != null && (textures = (context = DrawContext.getInstance()).getSkinLoader().fetchProfileTextures(profile)).containsKey(MinecraftProfileTexture.Type.SKIN)) {
            skin = context.getSkinLoader().loadSkin((MinecraftProfileTexture)textures.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN);
          }
          
          bindTexture(skin);
          break;
        } 
      
      case 4:
        bindTexture(TEXTURE_4);
        break;

      default:
        bindTexture(DEFAULT_TEXTURE);
        break;
    } 
    GL11.glPushMatrix();
    GL11.glDisable(GL11.GL_CULL_FACE);
    // Facing 1 stands the head at the block's centre and keeps the given rotation. Other facings
    // move it 0.24 from the centre toward one side, raise it 0.25, and fix the rotation, except
    // facing 2, which keeps the given rotation.
    if (facing != 1)
      switch (facing) {
        case 3:
          GL11.glTranslatef(x + 0.5F, y + 0.25F, z + 0.26F);
          rotation = 180.0F;
          break;
        case 4:
          GL11.glTranslatef(x + 0.74F, y + 0.25F, z + 0.5F);
          rotation = 270.0F;
          break;
        case 2:
          GL11.glTranslatef(x + 0.5F, y + 0.25F, z + 0.74F);
          break;
        default:
          GL11.glTranslatef(x + 0.26F, y + 0.25F, z + 0.5F);
          rotation = 90.0F;
          break;
      }  
    else {
      GL11.glTranslatef(x + 0.5F, y, z + 0.5F);
    } 
    
    // 0.0625 is 1/16, which turns model pixels into block units.
    float scale = 0.0625F;
    GL11.glEnable(32826);
    GL11.glScalef(-1.0F, -1.0F, 1.0F);
    GL11.glEnable(GL11.GL_ALPHA_TEST);
    headModel.applyBrush(null, 0.0F, 0.0F, 0.0F, rotation, 0.0F, scale);
    GL11.glPopMatrix();
  }
  private static final String EMPTY_TEXT = "";
  
  static {
    TEXTURE_1 = new ResourceLocation(ComponentHolder.decodeString(""));
    TEXTURE_2 = new ResourceLocation(TextTable.decode(""));
    TEXTURE_4 = new ResourceLocation(ComponentHolder.decodeString(""));
  }
}
