/*
 * Turns blocks into textured quads on the shared VertexBuilder: renderBlockByType picks a shape
 * for a world position, and renderBlock with meta and brightness draws an item form through GL11.
 * Every box reads the current bounds, which setupBlock copies from the block unless setBounds
 * pinned them, and every shape uses overrideTexture first when it is set. World shapes only add
 * vertices, so the caller begins and draws that batch; the two renderBlock methods begin and draw
 * their own.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class BlockRenderer {

    /**
     * Block access for colour, light and culling; the world renderBlock replaces it with the World
     * it receives, and later calls keep using that world.
     */
    public ChunkGenerator4 world;
    /**
     * When non-null, replaces every face texture; endBlock clears it.
     */
    private Icon overrideTexture;
    /**
     * Set by setBounds and cleared only by endAll; while it is set, setupBlock leaves the bounds
     * untouched.
     */
    private boolean fixedBounds;
    protected boolean renderAllFaces;
    /**
     * Reverses the vertex order of each drawFace quad, which turns the face to the other side.
     */
    protected boolean flipFaces;
    public boolean useTint = true;
    /**
     * Current bounds in block space; the defaults are the full unit cube.
     */
    private double minX;
    private double minY;
    private double minZ;
    private double maxX = 1.0D;
    private double maxY = 1.0D;
    private double maxZ = 1.0D;

    private static final float[] SIDE_SHADE = {0.55F, 1.0F, 0.85F, 0.85F, 0.7F, 0.7F};
    /**
     * Neighbour offset per side: 0 below, 1 above, 2 toward -z, 3 toward +z, 4 toward -x, 5 toward
     * +x; SIDE_SHADE and the switch in drawFace use the same numbering.
     */
    private static final int[][] SIDE_OFFSET = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

    public BlockRenderer() {
    }

    public BlockRenderer(ChunkGenerator4 world) {
        this.world = world;
    }

    // render types whose item form is the block model itself rather than a flat icon
    public static boolean shouldRenderBlockModel(int renderType) {
        return renderType == 0 || renderType == 22;
    }

    public static boolean isBlockFlipped(int renderType) {
        return shouldRenderBlockModel(renderType);
    }

    /**
     * Pins these bounds for every following block until endAll; e.g. maxY 0.5 draws every block as
     * a lower half.
     */
    public void setBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
        this.fixedBounds = true;
    }

    public void setTexture(Icon texture) {
        this.overrideTexture = texture;
    }

    public void endBlock() {
        this.overrideTexture = null;
    }

    public void endAll() {
        this.fixedBounds = false;
    }

    /**
     * Copies the block's bounds fields as they stand, so any per-position bounds must be set on
     * the block first, as renderBlockByType does with updateBounds.
     */
    public void setupBlock(BlockBase block) {
        if (!this.fixedBounds) {
            this.minX = block.minX;
            this.minY = block.minY;
            this.minZ = block.minZ;
            this.maxX = block.maxX;
            this.maxY = block.maxY;
            this.maxZ = block.maxZ;
        }
    }

    // draws a block at the world position of a falling block entity, with the light of that position
    public void renderBlock(BlockBase block, World world, int x, int y, int z, int meta) {
        // Stored in the field, so later world rendering with this renderer also uses this world.
        this.world = world;
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        builder.beginQuads();
        // Shifts the block at x, y, z so that its centre lands on the origin; e.g. x 10 puts the
        // face at x 10 at -0.5.
        builder.setOffset((double)(-x) - 0.5D, (double)(-y) - 0.5D, (double)(-z) - 0.5D);
        this.setupBlock(block);
        int light = block.getLightValue(world, x, y, z);
        for (int side = 0; side < 6; ++side) {
            float shade = SIDE_SHADE[side];
            builder.setColorValue(light);
            builder.setColor3f(shade, shade, shade);
            this.drawFace(builder, side, x, y, z, this.getTexture(block, side, meta));
        }
        // Reset before draw so that later users of the shared builder do not inherit the shift.
        builder.setOffset(0.0D, 0.0D, 0.0D);
        builder.draw();
    }

    public boolean renderDirectional(DirectionalBlock block, int x, int y, int z, int meta) {
        return this.renderStandardBlock(block, x, y, z);
    }

    public boolean renderPlant(PlantBlock4 block, int x, int y, int z) {
        return this.renderStandardBlock(block, x, y, z);
    }

    // chooses the shape by the block's render type; true when any face was drawn
    public boolean renderBlockByType(BlockBase block, int x, int y, int z) {
        int type = block.getRenderType();
        // Types -1 and 22 add nothing in the world and return false; type 22 is drawn only in item
        // form, through InventoryRenderer.
        if (type == -1 || type == 22) {
            return false;
        }
        // Called before the shape is chosen, so the box drawn uses whatever bounds the block holds
        // after this call.
        block.updateBounds(this.world, x, y, z);
        if (type == 1) {
            return this.renderCross(block, x, y, z);
        }
        if (type == 6) {
            return this.renderHash(block, x, y, z);
        }
        return this.renderStandardBlock(block, x, y, z);
    }

    public boolean renderStandardBlock(BlockBase block, int x, int y, int z) {
        this.setupBlock(block);
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        // The colour is 0xRRGGBB; e.g. 0x80FF00 gives red 0.502, green 1.0, blue 0.
        int color = block.getBlockColor(this.world, x, y, z);
        float red = (float)(color >> 16 & 255) / 255.0F;
        float green = (float)(color >> 8 & 255) / 255.0F;
        float blue = (float)(color & 255) / 255.0F;
        boolean drawn = false;
        for (int side = 0; side < 6; ++side) {
            int[] offset = SIDE_OFFSET[side];
            int nx = x + offset[0];
            int ny = y + offset[1];
            int nz = z + offset[2];
            // Culling asks the block about the neighbour cell the face looks at, passing the side
            // index.
            if (!this.renderAllFaces && !block.shouldSideBeRendered(this.world, nx, ny, nz, side)) {
                continue;
            }
            // A face set back from its cell boundary, such as the top of a box with maxY 0.5,
            // takes light from the block's own cell; a face on the boundary takes the neighbour's
            // light.
            boolean inside = side == 0 ? this.minY > 0.0D : side == 1 ? this.maxY < 1.0D : side == 2 ? this.minZ > 0.0D
                    : side == 3 ? this.maxZ < 1.0D : side == 4 ? this.minX > 0.0D : this.maxX < 1.0D;
            builder.setColorValue(inside ? block.getLightValue(this.world, x, y, z) : block.getLightValue(this.world, nx, ny, nz));
            float shade = SIDE_SHADE[side];
            // Block colour times side shade; e.g. red 1.0 on side 4 gives 0.7.
            builder.setColor3f(red * shade, green * shade, blue * shade);
            Icon icon = this.overrideTexture != null ? this.overrideTexture : block.getBlockTexture(this.world, x, y, z, side);
            this.drawFace(builder, side, x, y, z, icon);
            drawn = true;
        }
        return drawn;
    }

    // two crossed planes, each drawn from both sides
    public boolean renderCross(BlockBase block, int x, int y, int z) {
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        this.setPlantColor(builder, block, x, y, z);
        Icon icon = this.overrideTexture != null ? this.overrideTexture : block.getBlockTexture(this.world, x, y, z, 0);
        // Keeps both diagonals 0.05 inside the cell edges; the planes span full height and ignore
        // the current bounds.
        double inset = 0.05D;
        this.drawPlane(builder, icon, x + inset, z + inset, x + 1 - inset, z + 1 - inset, y, y + 1);
        this.drawPlane(builder, icon, x + inset, z + 1 - inset, x + 1 - inset, z + inset, y, y + 1);
        return true;
    }

    // four planes in a grid, as crops stand
    public boolean renderHash(BlockBase block, int x, int y, int z) {
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        this.setPlantColor(builder, block, x, y, z);
        Icon icon = this.overrideTexture != null ? this.overrideTexture : block.getBlockTexture(this.world, x, y, z, 0);
        // Height comes from the block's maxY, not the current bounds, and the planes stand a
        // quarter in from each edge along x and along z.
        double top = y + this.maxYOf(block);
        this.drawPlane(builder, icon, x + 0.25D, z, x + 0.25D, z + 1, y, top);
        this.drawPlane(builder, icon, x + 0.75D, z, x + 0.75D, z + 1, y, top);
        this.drawPlane(builder, icon, x, z + 0.25D, x + 1, z + 0.25D, y, top);
        this.drawPlane(builder, icon, x, z + 0.75D, x + 1, z + 0.75D, y, top);
        return true;
    }

    private double maxYOf(BlockBase block) {
        // A maxY of zero or less counts as full height; e.g. 0.25 gives a quarter-tall plane,
        // while 0 gives 1.
        return block.maxY > 0.0D ? block.maxY : 1.0D;
    }

    private void setPlantColor(VertexBuilder builder, BlockBase block, int x, int y, int z) {
        builder.setColorValue(block.getLightValue(this.world, x, y, z));
        int color = block.getBlockColor(this.world, x, y, z);
        builder.setColor3f((float)(color >> 16 & 255) / 255.0F, (float)(color >> 8 & 255) / 255.0F, (float)(color & 255) / 255.0F);
    }

    /**
     * Eight vertices: the quad, then the same quad in reverse order so one copy faces each way;
     * the back copy swaps u so the image is not mirrored when seen from behind.
     */
    private void drawPlane(VertexBuilder builder, Icon icon, double x0, double z0, double x1, double z1, double y0, double y1) {
        double u0 = icon.getMinU();
        double u1 = icon.getMaxU();
        double v0 = icon.getMinV();
        double v1 = icon.getMaxV();
        builder.addVertexWithUV(x0, y1, z0, u0, v0);
        builder.addVertexWithUV(x0, y0, z0, u0, v1);
        builder.addVertexWithUV(x1, y0, z1, u1, v1);
        builder.addVertexWithUV(x1, y1, z1, u1, v0);
        builder.addVertexWithUV(x1, y1, z1, u0, v0);
        builder.addVertexWithUV(x1, y0, z1, u0, v1);
        builder.addVertexWithUV(x0, y0, z0, u1, v1);
        builder.addVertexWithUV(x0, y1, z0, u1, v0);
    }

    // draws a block as an item at the origin, centred on it, lit by the given brightness
    public void renderBlock(BlockBase block, int meta, float brightness) {
        int type = block.getRenderType();
        // The -0.5 and +0.5 translations must match so the matrix is left as it was found.
        if (type == 22) {
            GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
            InventoryRenderer.INSTANCE.drawInventory(block, meta, brightness);
            GL11.glTranslatef(0.5F, 0.5F, 0.5F);
            return;
        }
        // The colour is scaled by brightness; e.g. white at brightness 0.5 gives grey 0.5.
        int color = this.useTint ? block.getRenderColor(meta) : 0xFFFFFF;
        float red = (float)(color >> 16 & 255) / 255.0F * brightness;
        float green = (float)(color >> 8 & 255) / 255.0F * brightness;
        float blue = (float)(color & 255) / 255.0F * brightness;
        GL11.glColor4f(red, green, blue, 1.0F);
        VertexBuilder builder = VertexBuilder.defaultBuilder;
        // Plant shapes become the two diagonals of the unit square centred on the origin, with x
        // and z from -0.5 to 0.5 at full height.
        if (type == 1 || type == 6) {
            Icon icon = this.overrideTexture != null ? this.overrideTexture : block.getIcon(0, meta);
            builder.beginQuads();
            builder.setNormal(0.0F, -1.0F, 0.0F);
            this.drawPlane(builder, icon, -0.5D, -0.5D, 0.5D, 0.5D, -0.5D, 0.5D);
            this.drawPlane(builder, icon, -0.5D, 0.5D, 0.5D, -0.5D, -0.5D, 0.5D);
            builder.draw();
            return;
        }
        block.setBlockBoundsForItemRender();
        this.setupBlock(block);
        // Centres the 0 to 1 box on the origin; the matching +0.5 comes after draw, so the drawn
        // vertices still see this shift.
        GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
        builder.beginQuads();
        for (int side = 0; side < 6; ++side) {
            int[] offset = SIDE_OFFSET[side];
            builder.setNormal((float)offset[0], (float)offset[1], (float)offset[2]);
            this.drawFace(builder, side, 0, 0, 0, this.getTexture(block, side, meta));
        }
        builder.draw();
        GL11.glTranslatef(0.5F, 0.5F, 0.5F);
    }

    public void renderSingleBlock(BlockBase block, int meta, float brightness) {
        this.renderBlock(block, meta, brightness);
    }

    private Icon getTexture(BlockBase block, int side, int meta) {
        return this.overrideTexture != null ? this.overrideTexture : block.getIcon(side, meta);
    }

    private static double lerp(double from, double to, double t) {
        return from + (to - from) * t;
    }

    // one face of the current bounds; texture coordinates follow the face so textures keep their scale
    private void drawFace(VertexBuilder builder, int side, double x, double y, double z, Icon icon) {
        double x0 = x + this.minX;
        double x1 = x + this.maxX;
        double y0 = y + this.minY;
        double y1 = y + this.maxY;
        double z0 = z + this.minZ;
        double z1 = z + this.maxZ;
        double uMin = icon.getMinU();
        double uMax = icon.getMaxU();
        double vMin = icon.getMinV();
        double vMax = icon.getMaxV();
        double[][] corners;
        double[][] uv;
        switch (side) {
            case 0:
                corners = new double[][] {{x0, y0, z1}, {x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}};
                // Texture fractions come from the bounds, so a partial face shows the matching
                // part of the icon rather than the whole icon squeezed.
                uv = new double[][] {{this.minX, this.maxZ}, {this.minX, this.minZ}, {this.maxX, this.minZ}, {this.maxX, this.maxZ}};
                break;
            case 1:
                corners = new double[][] {{x1, y1, z1}, {x1, y1, z0}, {x0, y1, z0}, {x0, y1, z1}};
                uv = new double[][] {{this.maxX, this.maxZ}, {this.maxX, this.minZ}, {this.minX, this.minZ}, {this.minX, this.maxZ}};
                break;
            case 2:
                corners = new double[][] {{x0, y1, z0}, {x1, y1, z0}, {x1, y0, z0}, {x0, y0, z0}};
                // On side faces v uses 1 minus y, so the top of the face meets the top of the
                // icon; e.g. maxY 0.5 spans v fractions 0.5 to 1, which is the lower half.
                uv = new double[][] {{1.0D - this.minX, 1.0D - this.maxY}, {1.0D - this.maxX, 1.0D - this.maxY}, {1.0D - this.maxX, 1.0D - this.minY}, {1.0D - this.minX, 1.0D - this.minY}};
                break;
            case 3:
                corners = new double[][] {{x0, y1, z1}, {x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}};
                uv = new double[][] {{this.minX, 1.0D - this.maxY}, {this.minX, 1.0D - this.minY}, {this.maxX, 1.0D - this.minY}, {this.maxX, 1.0D - this.maxY}};
                break;
            case 4:
                corners = new double[][] {{x0, y1, z1}, {x0, y1, z0}, {x0, y0, z0}, {x0, y0, z1}};
                uv = new double[][] {{this.maxZ, 1.0D - this.maxY}, {this.minZ, 1.0D - this.maxY}, {this.minZ, 1.0D - this.minY}, {this.maxZ, 1.0D - this.minY}};
                break;
            default:
                corners = new double[][] {{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}};
                uv = new double[][] {{1.0D - this.maxZ, 1.0D - this.minY}, {1.0D - this.minZ, 1.0D - this.minY}, {1.0D - this.minZ, 1.0D - this.maxY}, {1.0D - this.maxZ, 1.0D - this.maxY}};
                break;
        }
        for (int i = 0; i < 4; ++i) {
            // Flipping walks the corners 3, 2, 1, 0 and so reverses the winding.
            int k = this.flipFaces ? 3 - i : i;
            builder.addVertexWithUV(corners[k][0], corners[k][1], corners[k][2], lerp(uMin, uMax, uv[k][0]), lerp(vMin, vMax, uv[k][1]));
        }
    }
}
