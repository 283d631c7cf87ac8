/*
 * Declares the contract for carving lookups and changes. Groups and single variations are found by
 * block state or item stack, groups also by name, and a group yields its variations, items and
 * sound. Mutators add or remove whole groups or single variations; removals optionally limit the
 * search to one named group. Per-group sounds and ore names are set by group name or by group
 * object, and several older mutators are deprecated.
 */
package team.chisel.api.carving;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Registry maintaining all of the variations and groups. Provides utility
 * methods for retrieving data regarding carving variations.
 */
public interface ICarvingRegistry {

	/**
	 * Get the group for the given state. This group should have the requested state as a variation
	 * @param state The state
	 * @return The group for the specified type
	 */
	ICarvingGroup getGroup(BlockState state);
	
	/**
	 * Get the group for the given stack. This group should have the requested stack as a variation
	 * @param stack The stack
	 * @return The group for the specified type
	 */
	ICarvingGroup getGroup(ItemStack stack);
	
	/**
	 * Get the group with the given name
	 * @param name The group name
	 * @return The group with the given name
	 */
	ICarvingGroup getGroup(String name);

	/**
	 * Returns the single variation matching the state, whereas getGroup returns the whole group
	 * that contains it.
	 */
	ICarvingVariation getVariation(BlockState state);

	/**
	 * Item-stack counterpart of getVariation(BlockState).
	 */
	ICarvingVariation getVariation(ItemStack stack);

	/**
	 * Gets all variations from the group of the given state
	 * 
	 * @param state The state
	 * @return The list of variations
	 */
	List<ICarvingVariation> getGroupVariations(BlockState state);
	
	/**
	 * Ore-name lookup by state, deprecated like the group ore-name accessors.
	 */
	@Deprecated
	String getOreName(BlockState state);

	/**
	 * Gets all the items eligible for chiseling with the supplied item stack
	 * 
	 * @param from
	 *            The stack to base the result items on, could be a block or item
	 * @return List of possible chisel targets
	 */
	List<ItemStack> getItemsForChiseling(ItemStack from);

	/**
	 * Gets all the items in the supplied group.
	 * 
	 * @param group
	 *            The group to get the items from
	 * @return List of items in the supplied group
	 */
	List<ItemStack> getItemsForChiseling(ICarvingGroup group);

	/**
	 * Gets the sound to be played when chiseling the provided state
	 * 
	 * @param state
	 *            The state to get the sound for
	 * @return The sound effect for the provided state
	 */
	SoundEvent getVariationSound(BlockState state);

	/**
	 * Gets the sound to be played when chiseling the provided item stack
	 * 
	 * @param from
	 *            The item stack to get the sound for, could be block or item.
	 * @return The sound effect for the provided item stack
	 */
	SoundEvent getVariationSound(ItemStack from);
	
	/**
	 * Gets the sound to be played when chiseling the provided variation
	 * 
	 * @param var
	 *            The variation for which to get the sound
	 * @return The sound effect for the provided variation
	 */
	SoundEvent getVariationSound(ICarvingVariation var);

	/**
	 * Get list of all group names
	 * 
	 * @return A sorted list of group names.
	 */
	List<String> getSortedGroupNames();
	
	/**
	 * Adds a state as a variation to the {@link ICarvingGroup} with the given name.
	 * 
	 * @param groupName The name of the group
	 * @param state The state to add
	 * @param variation The variation order
	 */
	@Deprecated
	void addVariation(String groupName, BlockState state, int variation);
	

	/**
	 * Add a new variation to the group with the given name
	 * @param groupName The name of the group
	 * @param var The variation to add
	 */
	void addVariation(String groupName, ICarvingVariation var);

	/**
	 * Add the given group to the registry.
	 * @param grp The group
	 */
	void addGroup(ICarvingGroup grp);

	/**
	 * Remove a {@link ICarvingGroup} from the registry.
	 * @param name The name of the group to remove
	 * @return The removed group, if any
	 */
	ICarvingGroup removeGroup(String name);

	/**
	 * Removes the variation for the state from whichever group holds it, searching every group,
	 * and returns the removed variation.
	 */
	ICarvingVariation removeVariation(BlockState state);
	
	/**
	 * Like {@link #removeVariation(BlockState)}, except limits the search to only the group with the provided name.
	 */
	ICarvingVariation removeVariation(BlockState state, String name);

	/**
	 * Stack-based counterpart of removeVariation(BlockState), with the same search across every
	 * group.
	 */
	ICarvingVariation removeVariation(ItemStack stack);
	
	/**
	 * Like {@link #removeVariation(ItemStack)}, except limits the search to only the group with the provided name.
	 */
	ICarvingVariation removeVariation(ItemStack stack, String name);

	/**
	 * Deprecated; it links an ore name to a group identified by name, while setOreName below takes
	 * the group object.
	 */
	@Deprecated
	void registerOre(String oreName, String groupName);

	/**
	 * Sets the carving sound for the group found by name; ICarvingGroup.setSound does the same
	 * when given the group itself.
	 */
	void setVariationSound(String groupName, SoundEvent sound);
	
	/**
	 * Sets the ore name for a group passed as an object; it parallels the deprecated ore-name
	 * methods on ICarvingGroup.
	 */
	void setOreName(ICarvingGroup group, String oreName);
}
