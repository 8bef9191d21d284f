package unnamed;
import java.util.List;
import java.util.Random;

public class BlockBase {
   private KeywordToken blockProperties;
   public boolean charFlag;
   public static final RegistryMap SHAPE_FACTORY = new SimpleRegistryMap(Wrapper.decodeString(""));
   public boolean renderable = true;
   public double minX;
   public double minY;
   public double minZ;
   public double maxX;
   public double maxY;
   public double maxZ;
   public int lightOpacity;
   public float tintRed;
   public float tintBlue;
   public String className;
   public boolean pistonPushable;

   public int getSignal(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
      return 0;
   }

   public void onPlaced(World world, int x, int y, int z, BlockBase neighbor) {
   }

   public void onBlockDestroyed(World world, int x, int y, int z) {
   }

   public int quantityDropped(Random random) {
      return 1;
   }

   public boolean isSameBlock(BlockBase other) {
      return this == other;
   }

   public BlockBase setLightOpacity(float opacity) {
      this.lightOpacity = (int)(15.0F * opacity);
      return this;
   }

   public int getStrongPower(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
      return 0;
   }

   public float getPlayerRelativeBlockHardness(PlayerEntity3 player, World world, int x, int y, int z) {
      float hardness = this.getTintBlue(world, x, y, z);
      return hardness < 0.0F?0.0F:(!player.canHarvestBlock(this)?player.getDigSpeed(this, false) / hardness / 100.0F:player.getDigSpeed(this, true) / hardness / 30.0F);
   }

   public final double getThrow() {
      return this.maxZ;
   }

   public BlockBase setClass(String name) {
      this.className = name;
      return this;
   }

   public BlockBase setEnum(float value) {
      this.tintBlue = value;
      if(this.tintRed < value * 5.0F) {
         this.tintRed = value * 5.0F;
      }

      return this;
   }

   public boolean canPlaceBlock(World world, int x, int y, int z, int side, ItemStack4 stack) {
      return this.canPlaceAt(world, x, y, z, side);
   }

   private boolean isWithinBounds(Vec3 vec) {
      return vec == null?false:vec.x >= this.minX && vec.x <= this.maxX && vec.z >= this.minZ && vec.z <= this.maxZ;
   }

   public boolean canDropFromExplosion(Explosion explosion) {
      return true;
   }

   public float getBlastResistance(Entity2 entity) {
      return this.tintRed / 5.0F;
   }

   public GameItem getDropItem(World world, int x, int y, int z) {
      return GameItem.getItemFromBlock(this);
   }

   public static BlockBase fromId(int id) {
      return (BlockBase)SHAPE_FACTORY.getById(id);
   }

   public static BlockBase fromString(String name) {
      if(SHAPE_FACTORY.containsName(name)) {
         return (BlockBase)SHAPE_FACTORY.getByName(name);
      }

      try {
         return (BlockBase)SHAPE_FACTORY.getById(Integer.parseInt(name));
      } catch (NumberFormatException e) {
         return null;
      }
   }

   public int getRenderType(int meta) {
      return 0;
   }

   public void onBlockClicked(ChunkGenerator4 blockAccess, int x, int y, int z) {
   }

   public boolean isOpaqueCube() {
      return true;
   }

   public Icon getBlockTexture(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
      return this.getIcon(side, blockAccess.getHeight(x, y, z));
   }

   public void randomTick(World world, int x, int y, int z, Random random) {
   }

   public boolean isFullCube() {
      return true;
   }

   public boolean isSolid() {
      return true;
   }

   public void addCollisionBoxesToList(World world, int x, int y, int z, BoundingBox mask, List boxes, Entity2 entity) {
      BoundingBox box = this.getBoundingBox(world, x, y, z);
      // listeners may replace the box or cancel the collision
      CollisionBoxEvent event = new CollisionBoxEvent(this, x, y, z, box);
      event.call();
      if(box != event.getBlock()) {
         box = event.getBlock();
         mask = box;
      }

      if(!event.isCancelled()) {
         if(box != null && mask.intersects(box)) {
            boxes.add(box);
         }

      }
   }

   public boolean isFinal() {
      return this.pistonPushable;
   }

   public BlockBase disableRendering() {
      this.renderable = false;
      return this;
   }

   public float getTintBlue(World world, int x, int y, int z) {
      return this.tintBlue;
   }

   public Icon getIconAt(int side, int meta) {
      return this.getIcon(side, meta);
   }

   public int getRenderPassOf() {
      return 0;
   }

   public BlockBase setBlockProperties(KeywordToken properties) {
      this.blockProperties = properties;
      return this;
   }

   public boolean shouldSideBeRendered(ChunkGenerator4 blockAccess, int x, int y, int z, int side) {
      // with the X-ray module on, only the listed block ids are drawn
      if(Client.getInstance().getModule(XRay.class).isEnabled()) {
         return XRay.blockIds.contains(getIdFromBlock(this));
      }
      if(side == 0 && this.minY > 0.0D) {
         return true;
      }
      if(side == 1 && this.maxY < 1.0D) {
         return true;
      }
      if(side == 2 && this.minZ > 0.0D) {
         return true;
      }
      if(side == 3 && this.maxZ < 1.0D) {
         return true;
      }
      if(side == 4 && this.minX > 0.0D) {
         return true;
      }
      if(side == 5 && this.maxX < 1.0D) {
         return true;
      }
      return !blockAccess.getBlock(x, y, z).isFullCube();
   }

   public MapColor getMapColor(int meta) {
      return this.getMaterial().getMaterialMapColor();
   }

   public void getSubBlocks(GameItem item, KeywordToken properties, List list) {
      list.add(new ItemStack4(item, 1, 0));
   }

   public BlockBase setChar(boolean value) {
      this.charFlag = value;
      return this;
   }

   public int getWeakPower(World world, int x, int y, int z, int side) {
      return 0;
   }

   public void onEntityCollided(World world, int x, int y, int z, Entity2 entity) {
   }

   public void onBlockAdded(World world, int x, int y, int z) {
   }
}
