/* Stand-in for the texture library's ITextureContext. */
package team.chisel.ctm.api.texture;

public interface ITextureContext {
    long getCompressedData();
}
