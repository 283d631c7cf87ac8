/*
 * Defines a named group of carving variations that can be iterated directly and carries a carving
 * sound plus a deprecated ore name. Its add and remove mutators are deprecated in favor of the
 * registry's.
 */
package team.chisel.api.carving;

import java.util.Iterator;
import java.util.List;

import net.minecraft.sounds.SoundEvent;

/**
 * Represents a group of carving variations. Each group has a Variation Sound as well
 * as an Ore name.
 */
public interface ICarvingGroup extends Iterable<ICarvingVariation> {

	/**
	 * @return The name of this variation group
	 */
	String getName();
	
	/**
	 * @return The sound to play when carving with this group
	 */
	SoundEvent getSound();
	
	/**
	 * Set the sound to play when carving with this group
	 */
	void setSound(SoundEvent sound);
	
	/**
	 * @return The ore name of this group.
	 */
	@Deprecated
	String getOreName();
	
	/**
	 * Set the ore name of this group.
	 */
	@Deprecated
	void setOreName(String oreName);

	/**
	 * Get a List view of the variations in this group.
	 */
	List<ICarvingVariation> getVariations();

	/**
	 * Iteration delegates to getVariations, so a for-each over a group walks that list view in the
	 * list's own order.
	 */
	@Override
	default Iterator<ICarvingVariation> iterator() {
		return getVariations().iterator();
	}

	/**
	 * Adds a {@link ICarvingVariation} to this group.
	 * 
	 * @param var
	 *            ICarvingVariation
	 */
	@Deprecated
	void addVariation(ICarvingVariation var);

	/**
	 * Removes a {@link ICarvingVariation} from this group.
	 */
	@Deprecated
	boolean removeVariation(ICarvingVariation var);
}
