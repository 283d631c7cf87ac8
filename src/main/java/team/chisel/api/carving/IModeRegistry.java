/*
 * Holds the chisel modes: modes are added with registerMode, listed all at once with getAllModes,
 * and fetched one at a time by name with getModeByName.
 */
package team.chisel.api.carving;

import java.util.Collection;

public interface IModeRegistry {

	/**
	 * Register a {@link IChiselMode} mode.
	 * 
	 * @param mode
	 *            An IChiselMode instance to register.
	 */
	void registerMode(IChiselMode mode);

	/**
	 * @return A collection of the available IChiselMode modes.
	 */
	Collection<IChiselMode> getAllModes();

	/**
	 * Get a chisel mode by name
	 * 
	 * @param modeName The name of the mode
	 * @return the mode with the given name
	 */
	IChiselMode getModeByName(String modeName);

}
