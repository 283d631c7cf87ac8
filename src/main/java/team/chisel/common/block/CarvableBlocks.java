/*
 * Defines the block kinds a carvable variant can be: full cubes, panes, carpets and ice. Each one
 * keeps its Variant and returns it through variation(). The variant's fields drive the behaviour.
 * Opacity sets light dampening, and the feature string turns on redstone output, a fire source on
 * top or an enchanting bonus. The dragon_proof flag stops the ender dragon from breaking the
 * block. Private static helpers hold the logic that several block classes share.
 */
package team.chisel.common.block;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.IceBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;

import team.chisel.api.block.ICarvable;
import team.chisel.common.init.Catalog.Variant;

public final class CarvableBlocks {
			
	/**
	 * Compares blocks rather than states, so two different states of the same block still count as
	 * the same.
	 */
	private static boolean same(BlockState state, BlockState other) {
		return state.getBlock() == other.getBlock();
	}
		
	/**
	 * Returns true for any entity other than an ender dragon. For a dragon it returns true only
	 * when the variant is not dragon proof.
	 */
	private static boolean destroy(Variant v, Entity entity) {
		return !(entity instanceof EnderDragon) || !v.properties().dragon_proof();
	}
	
	/**
	 * For example, family "glassdyedlightblue" becomes "lightblue", then "light_blue", then
	 * "LIGHT_BLUE", which gives DyeColor.LIGHT_BLUE. Families without the prefix return -1. A
	 * suffix naming no DyeColor makes valueOf throw IllegalArgumentException.
	 */
	private static int beacon(Variant v) {
		if (!v.family().startsWith("glassdyed")) {
			return -1;
		}
		DyeColor color = DyeColor.valueOf(v.family().substring("glassdyed".length()).replace("lightgray", "light_gray").replace("lightblue", "light_blue").toUpperCase(Locale.ROOT));
		return color.getTextureDiffuseColor();
	}
	
	private CarvableBlocks() { }
	
	/**
	 * Carvable blocks that generally take up a whole space
	 */
	public static final class Full extends Block implements ICarvable {		
		private final Variant variant;
		
		public Full(Properties properties, Variant variant) {
			super(properties);
			this.variant = variant;			
		}
		
		@Override
		public Variant variation() {
			return variant;
		}
		
		@SuppressWarnings("deprecation")
		protected int getLightDampening(BlockState pState) {
			// An opaque variant blocks all 15 levels of light, and any other variant lets light
			// pass unchanged.
			return variant.opaque() ? 15 : 0;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected boolean skipRendering(BlockState pState, BlockState pAdjacentBlockState, Direction pSide) {
			// Faces between two blocks of the same Block instance are skipped, so adjacent copies
			// render as one surface.
			return same(pState, pAdjacentBlockState) || super.skipRendering(pState, pAdjacentBlockState, pSide);
		}
		
		@SuppressWarnings("deprecation")
		protected boolean isSignalSource(BlockState pState) {
			return variant.feature().equals("REDSTONE");
		}

		@SuppressWarnings("deprecation")
		protected int getSignal(BlockState pBlockState, BlockGetter getter, BlockPos pos, Direction direction) {
			// Outputs full strength 15 toward every direction whenever the feature is REDSTONE,
			// and 0 otherwise.
			return isSignalSource(pBlockState) ? 15 : 0;
		}

		@SuppressWarnings("deprecation")
		public boolean isFireSource(BlockState state, LevelReader world, BlockPos pos, Direction face) {
			// Only the upward face burns indefinitely, and only for the NETHERRACK feature.
			return variant.feature().equals("NETHERRACK") && face == Direction.UP;
		}

		@Override
		public boolean canEntityDestroy(BlockState state, BlockGetter world, BlockPos pos, Entity entity) {
			return destroy(variant, entity) && super.canEntityDestroy(state, world, pos, entity);
		}


		@SuppressWarnings("deprecation")
		public float getEnchantPowerBonus(BlockState state, LevelReader world, BlockPos pos) {
			// A BOOKSHELF feature adds one unit of enchanting power, and every other variant adds
			// none.
			return variant.feature().equals("BOOKSHELF") ? 1.0F : 0.0F;
		}

        public int getBeaconColorMultiplier(BlockState state, LevelReader world, BlockPos pos, BlockPos beaconPos)
        {
        	// Dyed glass tints beacon beams with its dye colour, and other variants return -1 from
        	// the helper.
        	return beacon(variant);
        }
	}
	
	public static final class Pane extends IronBarsBlock implements ICarvable {
		private final Variant variant;
		
		public Pane(Properties properties, Variant variant) {
			super(properties);
			this.variant = variant;			
		}
		
		@Override
		public Variant variation() {
			return variant;
		}
		
		@Override
		public boolean canEntityDestroy(BlockState state, BlockGetter world, BlockPos pos, Entity entity) {
			return destroy(variant, entity) && super.canEntityDestroy(state, world, pos, entity);
		}
	}
	
	public static final class Carpet extends CarpetBlock implements ICarvable {
		private final Variant variant;
		
		public Carpet(Properties properties, Variant variant) {
			super(properties);
			this.variant = variant;			
		}
		
		@Override
		public Variant variation() {
			return variant;
		}
		
		protected boolean canSurvive(BlockState pState, LevelReader pLevel, BlockPos pPos) {
			// The carpet stays in place on any block below it that is not air.
			return !pLevel.getBlockState(pPos.below()).isAir();
		}
	}
	
	public static final class Ice extends IceBlock implements ICarvable {
		private final Variant variant;
		
		public Ice(Properties properties, Variant variant) {
			super(properties);
			this.variant = variant;			
		}
		
		@Override
		public Variant variation() {
			return variant;
		}
		
		@SuppressWarnings("deprecation")
		protected int getLightDampening(BlockState pState) {
			return variant.opaque() ? 15 : 0;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected boolean skipRendering(BlockState pState, BlockState pAdjacentBlockState, Direction pSide) {
			// The match is by legacy_block_id rather than by Block. Separate ice blocks that share
			// that id therefore hide the faces they have in common, while ice next to a
			// non-carvable block falls back to vanilla culling.
			if (pAdjacentBlockState.getBlock() instanceof ICarvable other && other.variation().legacy_block_id().equals(variant.legacy_block_id())) {
		         return true;
		    }
			return super.skipRendering(pState, pAdjacentBlockState, pSide);
		}
    }
}
