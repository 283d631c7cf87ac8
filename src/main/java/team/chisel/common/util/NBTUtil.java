/*
 * Reads and writes the chisel's state in the custom data of the chisel stack itself: the chisel
 * target (an item stack saved with the registries), the mode by name, and the hitech selection,
 * target index, preview type and rotation. Writers replace the stack's tag with a changed copy.
 */
package team.chisel.common.util;

import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

import team.chisel.api.carving.CarvingUtils;
import team.chisel.api.carving.IChiselMode;
import team.chisel.common.item.ChiselMode;

/**
 * Every reader goes through tag(), so a chisel with no custom data reads as an empty tag and each
 * getter falls back to its own default.
 */
public final class NBTUtil {
  /**
   * The result may be the tag stored on the stack, so callers only read it; changes go through
   * update, which works on a copy.
   */
  private static CompoundTag tag(ItemStack stack) {
    CompoundTag tag = stack.get(DataComponents.CUSTOM_DATA);
    return tag == null ? new CompoundTag() : tag;
  }

  /**
   * The stack keeps its old tag if change throws, because set runs only after change returns, e.g.
   * when setChiselTarget fails to encode.
   */
  private static void update(ItemStack stack, Consumer<CompoundTag> change) {
    CompoundTag tag = tag(stack).copy();
    change.accept(tag);
    stack.set(DataComponents.CUSTOM_DATA, tag);
  }

  /**
   * An absent key gives EMPTY, and a stored value that fails to decode also gives EMPTY rather
   * than an error. The codec runs in the same registry-aware context as setChiselTarget, so what
   * one writes the other reads.
   */
  public static ItemStack getChiselTarget(ItemStack chisel, HolderLookup.Provider registries) {
    Tag target = tag(chisel).get("chiselTarget");
    return target == null ? ItemStack.EMPTY : ItemStack.OPTIONAL_CODEC.parse(registries.createSerializationContext(NbtOps.INSTANCE), target).result().orElse(ItemStack.EMPTY);
  }

  public static void setChiselTarget(ItemStack chisel, ItemStack target, HolderLookup.Provider registries) {
    // Unlike the reader, an encoding failure here throws through getOrThrow.
    update(chisel, tag -> tag.put("chiselTarget", ItemStack.OPTIONAL_CODEC.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), target).getOrThrow()));
  }

  /** An unknown or missing name reads as SINGLE. */
  public static IChiselMode getChiselMode(ItemStack chisel) {
    IChiselMode mode = CarvingUtils.getModeRegistry().getModeByName(tag(chisel).getStringOr("mode", ""));
    return mode == null ? ChiselMode.SINGLE : mode;
  }

  /**
   * The mode is saved by mode.name() and found again by name in the mode registry, so a name must
   * match its registered name to round-trip.
   */
  public static void setChiselMode(ItemStack chisel, IChiselMode mode) { update(chisel, tag -> tag.putString("mode", mode.name())); }

  /**
   * A missing hitech selection or target reads as -1, a missing type as 0 and a missing rotate
   * flag as false.
   */
  public static int getHitechSelection(ItemStack chisel) { return tag(chisel).getIntOr("hitechSelection", -1); }

  /**
   * Each setter replaces the whole tag with a changed copy, so setting two fields makes two
   * copies.
   */
  public static void setHitechSelection(ItemStack chisel, int slot) { update(chisel, tag -> tag.putInt("hitechSelection", slot)); }

  public static int getHitechTarget(ItemStack chisel) { return tag(chisel).getIntOr("hitechTarget", -1); }

  public static void setHitechTarget(ItemStack chisel, int index) { update(chisel, tag -> tag.putInt("hitechTarget", index)); }

  public static int getHitechType(ItemStack chisel) { return tag(chisel).getIntOr("hitechType", 0); }

  public static void setHitechType(ItemStack chisel, int type) { update(chisel, tag -> tag.putInt("hitechType", type)); }

  public static boolean getHitechRotate(ItemStack chisel) { return tag(chisel).getBooleanOr("hitechRotate", false); }

  public static void setHitechRotate(ItemStack chisel, boolean rotate) { update(chisel, tag -> tag.putBoolean("hitechRotate", rotate)); }

  private NBTUtil() {}
}
