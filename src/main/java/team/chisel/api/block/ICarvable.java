package team.chisel.api.block;

import team.chisel.common.init.Catalog;

/**
 * Interface that identifies a block's {@link Catalog.Variant}.
 */
public interface ICarvable {

	/**
	 * Should return the variation of this instance
	 */
	Catalog.Variant variation();
	
}
